/*
 * Serializable bean describing a course record, where int pearl counts, a rate and order counts
 * sit beside string identifiers, names, times, status and title. Every field is private and
 * reached only through a getter and setter that store and return the value with no conversion or
 * check. The ints therefore read 0, and the strings null, until they are set.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class RHCourse implements Serializable {
	/**
	 * commission_pearl, course_pearl, get_reward_pearl and total_pearl are separate ints, and
	 * nothing here keeps total_pearl in step with the others, so callers set each one.
	 */
	private int commission_pearl;
	private String course_num;
	private int course_pearl;
	/**
	 * A plain int with no range check, so any value, including a negative one, is stored as given.
	 */
	private int course_rate;
	/**
	 * end_time and start_time are raw strings with no parsing here, and no check that start comes
	 * before end.
	 */
	private String end_time;
	private int get_reward_pearl;
	private String id;
	private String majorname;
	private String majortype;
	private String nickname;
	/**
	 * order_count and sett_order are unbounded ints, so negative values pass through unchanged.
	 */
	private int order_count;
	/**
	 * Unlike the int pearl fields, payoff_money is a String, so arithmetic on it needs parsing
	 * first.
	 */
	private String payoff_money;
	private int sett_order;
	private String square_head;
	private String start_time;
	/**
	 * Stored as an uninterpreted string; any meaning of its values lies with the caller.
	 */
	private String status;
	private String title;
	private int total_pearl;

	public int getCommission_pearl() {
		return commission_pearl;
	}

	public String getCourse_num() {
		return course_num;
	}

	public int getCourse_pearl() {
		return course_pearl;
	}

	public int getCourse_rate() {
		return course_rate;
	}

	public String getEnd_time() {
		return end_time;
	}

	public int getGet_reward_pearl() {
		return get_reward_pearl;
	}

	public String getId() {
		return id;
	}

	public String getMajorname() {
		return majorname;
	}

	public String getMajortype() {
		return majortype;
	}

	public String getNickname() {
		return nickname;
	}

	public int getOrder_count() {
		return order_count;
	}

	public String getPayoff_money() {
		return payoff_money;
	}

	public int getSett_order() {
		return sett_order;
	}

	public String getSquare_head() {
		return square_head;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal_pearl() {
		return total_pearl;
	}

	public void setCommission_pearl(int commission_pearl) {
		this.commission_pearl = commission_pearl;
	}

	public void setCourse_num(String course_num) {
		this.course_num = course_num;
	}

	public void setCourse_pearl(int course_pearl) {
		this.course_pearl = course_pearl;
	}

	public void setCourse_rate(int course_rate) {
		this.course_rate = course_rate;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setGet_reward_pearl(int get_reward_pearl) {
		this.get_reward_pearl = get_reward_pearl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMajorname(String majorname) {
		this.majorname = majorname;
	}

	public void setMajortype(String majortype) {
		this.majortype = majortype;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOrder_count(int order_count) {
		this.order_count = order_count;
	}

	public void setPayoff_money(String payoff_money) {
		this.payoff_money = payoff_money;
	}

	public void setSett_order(int sett_order) {
		this.sett_order = sett_order;
	}

	public void setSquare_head(String square_head) {
		this.square_head = square_head;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_pearl(int total_pearl) {
		this.total_pearl = total_pearl;
	}

}
