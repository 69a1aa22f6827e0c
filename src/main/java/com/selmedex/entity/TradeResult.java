package com.selmedex.entity;

import java.io.Serializable;

/**
 * Result of an order sent over the trade socket: status 0 is success, id is the ticket and
 * description holds the error code text on failure.
 */
public class TradeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;
	private Long id;
	private String description;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
