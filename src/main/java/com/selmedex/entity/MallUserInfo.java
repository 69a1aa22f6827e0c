/*
 * Holds a mall user's profile, integral balance and a query_status flag as plain fields with
 * accessors. MallQueryInfo carries one of these.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MallUserInfo implements Serializable {

	private String agent_account; /* 代理商账号 */
	private String agent_num; /* 代理商编号 */
	private String id; /* id */
	/**
	 * The balance is a String here, although goods and orders hold integral as an int. Parse it,
	 * for example with Integer.parseInt, before comparing it with a cost; a null or non-numeric
	 * value makes that parse throw NumberFormatException.
	 */
	private String integral; /* 用户总福米 */
	private String level; /* 用户等级 */
	private String mt4_account; /* 用户mt4账号 */
	private String nickname; /* 用户昵称 */
	/**
	 * query_status is a primitive boolean defaulting to false, so an unset flag cannot be told
	 * apart from an explicit false.
	 */
	private boolean query_status;
	private String square_head;

	public String getAgent_account() {
		return agent_account;
	}

	public String getAgent_num() {
		return agent_num;
	}

	public String getId() {
		return id;
	}

	public String getIntegral() {
		return integral;
	}

	public String getLevel() {
		return level;
	}

	public String getMt4_account() {
		return mt4_account;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSquare_head() {
		return square_head;
	}

	public boolean isQuery_status() {
		return query_status;
	}

	public void setAgent_account(String agent_account) {
		this.agent_account = agent_account;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMt4_account(String mt4_account) {
		this.mt4_account = mt4_account;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setQuery_status(boolean query_status) {
		this.query_status = query_status;
	}

	public void setSquare_head(String square_head) {
		this.square_head = square_head;
	}

}
