/*
 * Serializable record of one recharge order, holding a string id, order number and success time
 * plus int money and three pearl counts. Values are stored and returned unchanged, so the ints
 * read 0 and the strings null until set. No relation between pearl_count, unpearl_count and
 * total_pearl is enforced.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class Recharge implements Serializable {
	private String id;
	private int money;
	private String order_num;
	private int pearl_count;
	/**
	 * A raw string that is never parsed or validated here.
	 */
	private String success_time;
	private int total_pearl;
	private int unpearl_count;

	public String getId() {
		return id;
	}

	public int getMoney() {
		return money;
	}

	public String getOrder_num() {
		return order_num;
	}

	public int getPearl_count() {
		return pearl_count;
	}

	public String getSuccess_time() {
		return success_time;
	}

	public int getTotal_pearl() {
		return total_pearl;
	}

	public int getUnpearl_count() {
		return unpearl_count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setPearl_count(int pearl_count) {
		this.pearl_count = pearl_count;
	}

	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}

	public void setTotal_pearl(int total_pearl) {
		this.total_pearl = total_pearl;
	}

	public void setUnpearl_count(int unpearl_count) {
		this.unpearl_count = unpearl_count;
	}

}
