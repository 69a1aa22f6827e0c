/*
 * Pairs a double balance with a list of RHCourseInfo records; the list is stored and returned by
 * reference and stays null until setTradeList is called.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

public class RHExchangeInfo implements Serializable {
	private double balance;
	private List<RHCourseInfo> tradeList;

	public double getBalance() {
		return this.balance;
	}

	public List<RHCourseInfo> getTradeList() {
		return this.tradeList;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setTradeList(List<RHCourseInfo> tradeList) {
		this.tradeList = tradeList;
	}

}
