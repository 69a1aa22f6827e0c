package com.selmedex.entity;

import java.io.Serializable;

/**
 * Reply to a reward (bounty) given in a course: the message id and its text.
 */
public class BountyMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
