/*
 * Serializable bean holding course_id, month, msg, pay_price and sms_date as strings and an int
 * type; every value is stored and returned unchanged.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class PushPay implements Serializable {
	private String course_id;
	private String month;
	private String msg;
	/**
	 * Kept as a String, so any arithmetic on the price needs parsing by the caller.
	 */
	private String pay_price;
	private String sms_date;
	/**
	 * Reads 0 until setType is called, since no constructor assigns it.
	 */
	private int type;

	public String getCourse_id() {
		return course_id;
	}

	public String getMonth() {
		return month;
	}

	public String getMsg() {
		return msg;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getSms_date() {
		return sms_date;
	}

	public int getType() {
		return type;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public void setSms_date(String sms_date) {
		this.sms_date = sms_date;
	}

	public void setType(int type) {
		this.type = type;
	}

}
