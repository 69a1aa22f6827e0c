/*
 * Carries one push as plain fields: an int type code plus texts. content is kept as an unparsed
 * string, so its fields must be read in a second step once type is known. Nothing is checked on
 * set.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * Push message received over the IM socket; content is a JSON string for most types.
 */
public class PushBody implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A body that never sets type reads as 0 here.
	 */
	private int type;
	private String title;
	private String desc;
	private String content;
	private String msg_id;
	private String x_classId;
	/**
	 * The time is kept as raw text and is never parsed in this class.
	 */
	private String time;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getX_classId() {
		return x_classId;
	}

	public void setX_classId(String x_classId) {
		this.x_classId = x_classId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
