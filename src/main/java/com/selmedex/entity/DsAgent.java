/*
 * Serializable profile of an agent holding agent_num and id, a name and simple_desc, a head image,
 * app and PC backgrounds, customer email and phone, and two int status fields. All accessors pass
 * values through unchanged, so any format check on the email or phone is up to the caller.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes with any field edit and older
 * serialized copies then fail to load with InvalidClassException.
 */
public class DsAgent implements Serializable {
	private String agent_num;
	private String app_bg;
	/**
	 * broadcast_status and shopping_status are ints that read 0 until set; this class gives no
	 * meaning to any value.
	 */
	private int broadcast_status;
	private String customer_email;
	private String customer_phone;
	private String head_img;
	private String id;
	private String name;
	private String pc_bg;
	private int shopping_status;
	private String simple_desc;

	public String getAgent_num() {
		return agent_num;
	}

	public String getApp_bg() {
		return app_bg;
	}

	public int getBroadcast_status() {
		return broadcast_status;
	}

	public String getCustomer_email() {
		return customer_email;
	}

	public String getCustomer_phone() {
		return customer_phone;
	}

	public String getHead_img() {
		return head_img;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPc_bg() {
		return pc_bg;
	}

	public int getShopping_status() {
		return shopping_status;
	}

	public String getSimple_desc() {
		return simple_desc;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setApp_bg(String app_bg) {
		this.app_bg = app_bg;
	}

	public void setBroadcast_status(int broadcast_status) {
		this.broadcast_status = broadcast_status;
	}

	public void setCustomer_email(String customer_email) {
		this.customer_email = customer_email;
	}

	public void setCustomer_phone(String customer_phone) {
		this.customer_phone = customer_phone;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPc_bg(String pc_bg) {
		this.pc_bg = pc_bg;
	}

	public void setShopping_status(int shopping_status) {
		this.shopping_status = shopping_status;
	}

	public void setSimple_desc(String simple_desc) {
		this.simple_desc = simple_desc;
	}
}
