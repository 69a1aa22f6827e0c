/*
 * Represents a live room record with agent_*, docent_* and broadcast_* details, two stream URL
 * strings, pearl totals, status and timing, exposed through one plain getter and setter per field
 * with no logic.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class LiveRoomEntity implements Serializable{

	/**
	 * Keep this ID unchanged when fields are added compatibly, so previously serialized instances
	 * still deserialize.
	 */
	private static final long serialVersionUID = 7944200431219616581L;

	private String agent_id;
	private String agent_name;
	private String agent_num;
	/**
	 * broadcast_count is an int while broadcast_num is a String. They are separate values, and
	 * neither is derived from the other here.
	 */
	private int broadcast_count;
	private String broadcast_num;
	/**
	 * create_time, start_time and end_time are unparsed strings, so ordering or duration checks
	 * need parsing by the caller. whenlong is a separate int and is not computed from them.
	 */
	private String create_time;
	private String docent_account;
	private String docent_id;
	private String docent_nickname;
	private String end_time;
	/**
	 * fmsurl and playurl are two independent URL strings; setting one does not update the other.
	 */
	private String fmsurl;
	private String head_img;
	private String id;
	private String image_url;
	private String name;
	private String playurl;
	/**
	 * realpearl and rewardpearl are separate int counts defaulting to 0. Nothing here sums or
	 * reconciles them.
	 */
	private int realpearl;
	private int rewardpearl;
	private String start_time;
	/**
	 * status is a raw int code with no validation; an unset status reads as 0.
	 */
	private int status;
	private int whenlong;
	
	public String getAgent_id() {
		return agent_id;
	}
	public String getAgent_name() {
		return agent_name;
	}
	public String getAgent_num() {
		return agent_num;
	}
	public int getBroadcast_count() {
		return broadcast_count;
	}
	public String getBroadcast_num() {
		return broadcast_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDocent_account() {
		return docent_account;
	}
	public String getDocent_id() {
		return docent_id;
	}
	public String getDocent_nickname() {
		return docent_nickname;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getFmsurl() {
		return fmsurl;
	}
	public String getHead_img() {
		return head_img;
	}
	public String getId() {
		return id;
	}
	public String getImage_url() {
		return image_url;
	}
	public String getName() {
		return name;
	}
	public String getPlayurl() {
		return playurl;
	}
	public int getRealpearl() {
		return realpearl;
	}
	public int getRewardpearl() {
		return rewardpearl;
	}
	public String getStart_time() {
		return start_time;
	}
	public int getStatus() {
		return status;
	}
	public int getWhenlong() {
		return whenlong;
	}
	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}
	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public void setBroadcast_count(int broadcast_count) {
		this.broadcast_count = broadcast_count;
	}
	public void setBroadcast_num(String broadcast_num) {
		this.broadcast_num = broadcast_num;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDocent_account(String docent_account) {
		this.docent_account = docent_account;
	}
	public void setDocent_id(String docent_id) {
		this.docent_id = docent_id;
	}
	public void setDocent_nickname(String docent_nickname) {
		this.docent_nickname = docent_nickname;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setFmsurl(String fmsurl) {
		this.fmsurl = fmsurl;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
	public void setRealpearl(int realpearl) {
		this.realpearl = realpearl;
	}
	public void setRewardpearl(int rewardpearl) {
		this.rewardpearl = rewardpearl;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setWhenlong(int whenlong) {
		this.whenlong = whenlong;
	}

}
