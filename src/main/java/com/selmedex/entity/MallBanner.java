/*
 * Pairs a banner picture URL with an int index. index defaults to 0 and picUrl to null when unset.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MallBanner implements Serializable{
	
	private int index;
	
	private String picUrl;

	public int getIndex() {
		return index;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
