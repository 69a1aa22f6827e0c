package com.selmedex.entity;

import java.io.Serializable;

/**
 * Notice of the notice list: title, push time and the page it opens.
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String push_time;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
