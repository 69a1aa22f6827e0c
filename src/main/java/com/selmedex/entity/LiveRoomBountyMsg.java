/*
 * Holds a live-room bounty message: an outcome (code, msg, success), a user (userid, nickname),
 * the broadcast id, a reward key and a pearl count, all as plain fields with accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class LiveRoomBountyMsg implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible across builds as long as field
	 * changes stay compatible. Without it the JVM derives an ID from the class shape.
	 */
	private static final long serialVersionUID = 4732578510993644180L;

	private String broadcast_id;
	/**
	 * code, msg and success are independent fields. Nothing here derives success from code, so
	 * callers must read whichever one the producer fills.
	 */
	private int code;
	private String msg;
	private String nickname;
	private int pearl;
	private String reward_key;
	private boolean success;
	private String userid;
	
	public String getBroadcast_id() {
		return broadcast_id;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPearl() {
		return pearl;
	}
	public String getReward_key() {
		return reward_key;
	}
	public String getUserid() {
		return userid;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPearl(int pearl) {
		this.pearl = pearl;
	}
	public void setReward_key(String reward_key) {
		this.reward_key = reward_key;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
