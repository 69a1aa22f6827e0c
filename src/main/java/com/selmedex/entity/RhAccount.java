/*
 * Account record read from JSON through Gson, where each @SerializedName maps a snake_case key
 * onto its field. Most getters return their field unchanged. getAgentName fills agentName on
 * demand by looking up agent_num in the BrokerManager singleton and caching the broker's name, and
 * getAgent_account replaces an empty account with "".
 */
package com.selmedex.entity;

import com.google.gson.annotations.SerializedName;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;

import java.io.Serializable;

public class RhAccount implements Serializable {
	private String agentName;
	@SerializedName("agent_account")
	private String agent_account;
	@SerializedName("agent_num")
	private String agent_num;
	@SerializedName("auth_pwd")
	private String auth_pwd;
	@SerializedName("auth_status")
	private String auth_status;
	@SerializedName("create_time")
	private String create_time;
	@SerializedName("id")
	private String id;
	@SerializedName("mt4_account")
	private String mt4_account;
	/**
	 * total_order_money and user_order_count are ints, so a JSON key that is absent leaves them at
	 * 0.
	 */
	@SerializedName("total_order_money")
	private int total_order_money;
	@SerializedName("user_order_count")
	private int user_order_count;
	@SerializedName("user_sourse")
	private String user_sourse;
	@SerializedName("userid")
	private String userid;

	/**
	 * Looks up only while agentName is empty, so a name from setAgentName, JSON or an earlier
	 * lookup takes precedence. If findBroker returns null, or the broker's name is empty, nothing
	 * useful is cached and the next call searches again.
	 */
	public String getAgentName() {
		if (EmptyUtil.isEmpty(this.agentName)) {
			Broker bk = BrokerManager.getInstance().findBroker(this.agent_num);
			if (bk != null) {
				this.agentName = bk.getAgent_name();
			}
		}
		return this.agentName;
	}

	public String getAgent_account() {
		// Returns "" whenever EmptyUtil reports agent_account empty, and the stored value
		// otherwise.
		return EmptyUtil.isEmpty(this.agent_account).booleanValue() ? "" : this.agent_account;
	}

	public String getAgent_num() {
		return this.agent_num;
	}

	public String getAuth_pwd() {
		return this.auth_pwd;
	}

	public String getAuth_status() {
		return this.auth_status;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getId() {
		return this.id;
	}

	public String getMt4_account() {
		return this.mt4_account;
	}

	public int getTotal_order_money() {
		return this.total_order_money;
	}

	public int getUser_order_count() {
		return this.user_order_count;
	}

	public String getUser_sourse() {
		return this.user_sourse;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgent_account(String agent_account) {
		this.agent_account = agent_account;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setAuth_pwd(String auth_pwd) {
		this.auth_pwd = auth_pwd;
	}

	public void setAuth_status(String auth_status) {
		this.auth_status = auth_status;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMt4_account(String mt4_account) {
		this.mt4_account = mt4_account;
	}

	public void setTotal_order_money(int total_order_money) {
		this.total_order_money = total_order_money;
	}

	public void setUser_order_count(int user_order_count) {
		this.user_order_count = user_order_count;
	}

	public void setUser_sourse(String user_sourse) {
		this.user_sourse = user_sourse;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
