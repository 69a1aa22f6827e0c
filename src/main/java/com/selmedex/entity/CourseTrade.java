/*
 * Serializable record of order_id, course_id, a content string and the int codes major_type and
 * type, read and written through plain accessors. It matches CourseFxTrade field for field, but
 * the separate class and serialVersionUID mean a serialized copy of one cannot be read as the
 * other.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 课堂交易类型, 支持作为参数传输
 */
public class CourseTrade implements Serializable {
    private static final long serialVersionUID = -4448578936961335858L;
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
     * Both int codes read 0 until set, and nothing here restricts their range.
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
