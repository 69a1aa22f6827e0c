/*
 * Serializable record of four string fields, id, reward_pearl, sort_weight and sourse, set and
 * read through plain accessors with no parsing or validation.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class Bounty implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible field
	 * changes; change it only when old data must be rejected.
	 */
	private static final long serialVersionUID = 1049782511453420567L;
	private String id;
	private String reward_pearl;
	/**
	 * Stored as a String, so comparing two values orders them lexically: "10" sorts before "9"
	 * unless the caller parses them first.
	 */
	private String sort_weight;
	private String sourse;

	public String getId() {
		return id;
	}

	public String getReward_pearl() {
		return reward_pearl;
	}

	public String getSort_weight() {
		return sort_weight;
	}

	public String getSourse() {
		return sourse;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReward_pearl(String reward_pearl) {
		this.reward_pearl = reward_pearl;
	}

	public void setSort_weight(String sort_weight) {
		this.sort_weight = sort_weight;
	}

	public void setSourse(String sourse) {
		this.sourse = sourse;
	}
}
