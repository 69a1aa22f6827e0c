/*
 * Serializable record of order_id, course_id, a content string and two int codes, major_type and
 * type. It has the same fields as CourseTrade but is a separate class with its own
 * serialVersionUID, so a serialized copy of one cannot be read as the other.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 课堂交易类型, 支持作为参数传输
 */
public class CourseFxTrade implements Serializable {
    private static final long serialVersionUID = -8936996706087592875L;
    /**
     * 订单id
     */
    private String order_id;
    /**
     * 课程id
     */
    private String course_id;
    private String content;
    /**
     * major_type and type read 0 until set; no allowed values are defined here.
     */
    private int major_type;
    private int type;

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getMajor_type() {
        return major_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setMajor_type(int major_type) {
        this.major_type = major_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
