/*
 * Two float amounts, balance and credit, stored and returned as set. Both read 0 until set, and a
 * float keeps only about seven significant digits.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * Account balance and credit read from the trade socket.
 */
public class TradeBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	private float balance;
	private float credit;

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public float getCredit() {
		return credit;
	}

	public void setCredit(float credit) {
		this.credit = credit;
	}
}
