/*
 * Extends BaseModel with a string id, an int create value, major type and start time strings, and
 * a nested Course, each stored and returned unchanged by its accessor.
 */
package com.selmedex.entity;

import com.cynovia.base.model.BaseModel;
import com.cynovia.base.model.Course;

public class MyCourse extends BaseModel {
	private String id;
	private int create;
	private String major_type;
	private String start_time;
	/**
	 * Held by reference, so getCourse returns the same object that setCourse stored, and changes
	 * made through it show here.
	 */
	private Course course;

	public Course getCourse() {
		return course;
	}

	public int getCreate() {
		return create;
	}

	public String getId() {
		return id;
	}

	public String getMajor_type() {
		return major_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public void setCreate(int create) {
		this.create = create;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMajor_type(String major_type) {
		this.major_type = major_type;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

}
