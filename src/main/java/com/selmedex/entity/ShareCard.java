/*
 * Serializable share-card data, holding a string account, id and nickname with int
 * nearProfitratePrice and totalPayment, each kept unchanged by its getter and setter.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class ShareCard implements Serializable {
	private String account;
	private String id;
	/**
	 * The two amount fields are ints, so they hold whole numbers only and read 0 until set.
	 */
	private int nearProfitratePrice;
	private String nickname;
	private int totalPayment;

	public String getAccount() {
		return account;
	}

	public String getId() {
		return id;
	}

	public int getNearProfitratePrice() {
		return nearProfitratePrice;
	}

	public String getNickname() {
		return nickname;
	}

	public int getTotalPayment() {
		return totalPayment;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNearProfitratePrice(int nearProfitratePrice) {
		this.nearProfitratePrice = nearProfitratePrice;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTotalPayment(int totalPayment) {
		this.totalPayment = totalPayment;
	}

}
