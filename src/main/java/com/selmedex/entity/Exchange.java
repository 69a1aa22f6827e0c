/*
 * Serializable record of an exchange with an id, app_time and audit_time strings, int count,
 * counter_fee and exchange_money, and inaccount, memo and status strings, all behind plain
 * accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or changing a field changes the computed one and
 * breaks reading older serialized copies.
 */
public class Exchange implements Serializable {
	private String app_time;
	private String audit_time;
	private int count;
	/**
	 * counter_fee and exchange_money are ints, so they hold whole numbers only, read 0 until set,
	 * and wrap if a sum passes 2147483647.
	 */
	private int counter_fee;
	private int exchange_money;

	/** 兑换id */
	private String id;
	private String inaccount;
	private String memo;
	/**
	 * status is free text here; compare it with equals, not ==.
	 */
	private String status;

	public String getApp_time() {
		return app_time;
	}

	public String getAudit_time() {
		return audit_time;
	}

	public int getCount() {
		return count;
	}

	public int getCounter_fee() {
		return counter_fee;
	}

	public int getExchange_money() {
		return exchange_money;
	}

	public String getId() {
		return id;
	}

	public String getInaccount() {
		return inaccount;
	}

	public String getMemo() {
		return memo;
	}

	public String getStatus() {
		return status;
	}

	public void setApp_time(String app_time) {
		this.app_time = app_time;
	}

	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCounter_fee(int counter_fee) {
		this.counter_fee = counter_fee;
	}

	public void setExchange_money(int exchange_money) {
		this.exchange_money = exchange_money;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInaccount(String inaccount) {
		this.inaccount = inaccount;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
