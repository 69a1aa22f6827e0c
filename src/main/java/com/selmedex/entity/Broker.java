/*
 * Serializable description of an agent with an id and agent_num, display values (logos, background
 * card and colour, name, description), two links (registration site and trade URL), and limits
 * held as paired min and max diffpoint values with matching currency fields. Every field is a
 * String with a matching getter and setter, so no value is parsed, defaulted or validated here.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes with any field edit and breaks
 * reading older serialized copies.
 */
public class Broker implements Serializable {
	private String agent_bg_card;
	private String agent_bg_color;
	private String agent_bg_logo;
	private String agent_desc;
	private String agent_logo;
	private String agent_name;
	private String agent_num;
	private String agent_reg_site;
	private String control;
	private String id;
	/**
	 * max_diffpoint and min_diffpoint each pair with a *_currency field; keep both halves of a
	 * pair in step when setting one, since nothing here links them.
	 */
	private String max_diffpoint;
	private String max_diffpoint_currency;
	/**
	 * Held as text like the other amounts, so arithmetic needs parsing first, and a null or blank
	 * value makes that parse fail.
	 */
	private String min_bail_money;
	private String min_diffpoint;
	private String min_diffpoint_currency;
	/**
	 * Sorting by sort_num as a String compares lexically: "10" comes before "2", so parse it to a
	 * number for numeric order.
	 */
	private String sort_num;
	/**
	 * status, control and trade_type are free strings; this class defines no allowed values for
	 * them.
	 */
	private String status;
	private String trade_type;
	private String trade_url;

	public String getAgent_bg_card() {
		return agent_bg_card;
	}

	public String getAgent_bg_color() {
		return agent_bg_color;
	}

	public String getAgent_bg_logo() {
		return agent_bg_logo;
	}

	public String getAgent_desc() {
		return agent_desc;
	}

	public String getAgent_logo() {
		return agent_logo;
	}

	public String getAgent_name() {
		return agent_name;
	}

	public String getAgent_num() {
		return agent_num;
	}

	public String getAgent_reg_site() {
		return agent_reg_site;
	}

	public String getControl() {
		return control;
	}

	public String getId() {
		return id;
	}

	public String getMax_diffpoint() {
		return max_diffpoint;
	}

	public String getMax_diffpoint_currency() {
		return max_diffpoint_currency;
	}

	public String getMin_bail_money() {
		return min_bail_money;
	}

	public String getMin_diffpoint() {
		return min_diffpoint;
	}

	public String getMin_diffpoint_currency() {
		return min_diffpoint_currency;
	}

	public String getSort_num() {
		return sort_num;
	}

	public String getStatus() {
		return status;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public String getTrade_url() {
		return trade_url;
	}

	public void setAgent_bg_card(String agent_bg_card) {
		this.agent_bg_card = agent_bg_card;
	}

	public void setAgent_bg_color(String agent_bg_color) {
		this.agent_bg_color = agent_bg_color;
	}

	public void setAgent_bg_logo(String agent_bg_logo) {
		this.agent_bg_logo = agent_bg_logo;
	}

	public void setAgent_desc(String agent_desc) {
		this.agent_desc = agent_desc;
	}

	public void setAgent_logo(String agent_logo) {
		this.agent_logo = agent_logo;
	}

	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setAgent_reg_site(String agent_reg_site) {
		this.agent_reg_site = agent_reg_site;
	}

	public void setControl(String control) {
		this.control = control;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMax_diffpoint(String max_diffpoint) {
		this.max_diffpoint = max_diffpoint;
	}

	public void setMax_diffpoint_currency(String max_diffpoint_currency) {
		this.max_diffpoint_currency = max_diffpoint_currency;
	}

	public void setMin_bail_money(String min_bail_money) {
		this.min_bail_money = min_bail_money;
	}

	public void setMin_diffpoint(String min_diffpoint) {
		this.min_diffpoint = min_diffpoint;
	}

	public void setMin_diffpoint_currency(String min_diffpoint_currency) {
		this.min_diffpoint_currency = min_diffpoint_currency;
	}

	public void setSort_num(String sort_num) {
		this.sort_num = sort_num;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public void setTrade_url(String trade_url) {
		this.trade_url = trade_url;
	}
}
