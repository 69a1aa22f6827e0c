/*
 * Holds a pushed room change as three fields that are set and read only through accessors; nothing
 * is validated, so the texts stay null and status stays 0 until set.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * Live room change pushed over the IM socket.
 */
public class LiveRoomPushMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String agent_num;
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgent_num() {
		return agent_num;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
