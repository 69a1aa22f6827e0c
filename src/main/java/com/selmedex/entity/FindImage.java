/*
 * Serializable bean for one image: its id, a msg_id, full and thumbnail URLs, and a sort number,
 * all strings with plain accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class FindImage implements Serializable{

	private static final long	serialVersionUID	= -6405676884335522163L;
	private String				id;
	private String				msg_id;
	private String				url;
	/**
	 * A string, so comparing values as text puts "10" before "9" unless they are converted to
	 * numbers first.
	 */
	private String				sort_num;
	private String thumbnail_url;

	public String getId() {
		return id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getSort_num() {
		return sort_num;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getUrl() {
		return url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setSort_num(String sort_num) {
		this.sort_num = sort_num;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
