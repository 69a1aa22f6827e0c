/*
 * Plain mutable holder that pairs an integer code with an untyped data object through two public
 * fields.
 */
package com.cynovia.base.entity;

/**
 * 二元组模型
 *
 */

public class CodeDataTuple {

    public int code;
    public Object data;

    public CodeDataTuple(){}

    public CodeDataTuple(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
