/*
 * Serializable pair of an agent_num and its balance, both kept as strings with plain accessors; it
 * has the same shape as BrokerBalance but no tie to it.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class BrokerAccountMoney implements Serializable {
	private String agent_num;
	private String balance;

	public String getAgent_num() {
		return agent_num;
	}

	public String getBalance() {
		return balance;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
