/*
 * Serializable record of a courseID, an int state and a desc text, read and written through plain
 * accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class ClassesState implements Serializable {
	private String courseID;
	/**
	 * An unset state is 0, the int default, so 0 cannot be told apart from "never set".
	 */
	private int state;
	private String desc;

	public String getCourseID() {
		return courseID;
	}

	public String getDesc() {
		return desc;
	}

	public int getState() {
		return state;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setState(int state) {
		this.state = state;
	}
}
