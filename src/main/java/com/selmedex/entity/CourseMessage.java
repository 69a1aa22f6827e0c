/*
 * Serializable record for a course with its id, title and content, plus int fields colok_type,
 * order_count, payoff_money and status, all set and read through plain accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes whenever fields change.
 */
public class CourseMessage implements Serializable {
	private int colok_type;
	private String content;
	private String course_title;
	private String course_id;
	private int order_count;
	/**
	 * payoff_money is an int, so it holds whole numbers only and wraps past 2147483647; every int
	 * field here reads 0 until set.
	 */
	private int payoff_money;
	private int status;

	public int getColok_type() {
		return colok_type;
	}

	public String getContent() {
		return content;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getCourse_title() {
		return course_title;
	}

	public int getOrder_count() {
		return order_count;
	}

	public int getPayoff_money() {
		return payoff_money;
	}

	public int getStatus() {
		return status;
	}

	public void setColok_type(int colok_type) {
		this.colok_type = colok_type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setCourse_title(String course_title) {
		this.course_title = course_title;
	}

	public void setOrder_count(int order_count) {
		this.order_count = order_count;
	}

	public void setPayoff_money(int payoff_money) {
		this.payoff_money = payoff_money;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
