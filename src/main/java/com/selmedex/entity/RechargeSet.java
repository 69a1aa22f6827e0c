/*
 * Non-serializable bean for one recharge option, holding a string id and sourse alongside int
 * money, recharge and give pearl counts, and a sort weight. Every accessor stores or returns its
 * field unchanged.
 */
package com.selmedex.entity;

public class RechargeSet {
	private int give_pearl_count;
	private String id;
	private int money;
	private int recharge_pearl_count;
	/**
	 * Only stored and returned here; any ordering by this weight happens outside this class.
	 */
	private int sort_weight;
	private String sourse;

	public int getGive_pearl_count() {
		return give_pearl_count;
	}

	public String getId() {
		return id;
	}

	public int getMoney() {
		return money;
	}

	public int getRecharge_pearl_count() {
		return recharge_pearl_count;
	}

	public int getSort_weight() {
		return sort_weight;
	}

	public String getSourse() {
		return sourse;
	}

	public void setGive_pearl_count(int give_pearl_count) {
		this.give_pearl_count = give_pearl_count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setRecharge_pearl_count(int recharge_pearl_count) {
		this.recharge_pearl_count = recharge_pearl_count;
	}

	public void setSort_weight(int sort_weight) {
		this.sort_weight = sort_weight;
	}

	public void setSourse(String sourse) {
		this.sourse = sourse;
	}
}
