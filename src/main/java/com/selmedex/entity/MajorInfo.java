/*
 * Describes a major with its id, type, name, icon and agent number, all plain strings with
 * accessors. LecturerCenterStatics holds one of these.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MajorInfo implements Serializable{
	private String agent_num;
	private String icon;
	private String major_id;
	/**
	 * major_type is a String, so comparing it with a code needs equals rather than ==. A missing
	 * type reads as null.
	 */
	private String major_type;
	private String majorname;

	public String getAgent_num() {
		return agent_num;
	}
	public String getIcon() {
		return icon;
	}
	public String getMajor_id() {
		return major_id;
	}
	public String getMajor_type() {
		return major_type;
	}
	public String getMajorname() {
		return majorname;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}
	public void setMajor_type(String major_type) {
		this.major_type = major_type;
	}
	public void setMajorname(String majorname) {
		this.majorname = majorname;
	}
}
