/*
 * Adds no members of its own; all fields and methods come from BaseModel.
 */
package com.cynovia.base.model;

public class NoticeModel extends BaseModel{
}
