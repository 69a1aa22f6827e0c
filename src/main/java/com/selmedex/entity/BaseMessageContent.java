package com.selmedex.entity;

import java.io.Serializable;

/**
 * Common base of the parsed contents of a chat message.
 */
public class BaseMessageContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
