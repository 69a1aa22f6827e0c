/*
 * Groups six string fields for a live push address, each set and read through a plain accessor
 * with no validation.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class LivePushURL implements Serializable{
	/**
	 * The five short-named fields and protocol are kept as opaque strings. Nothing here checks
	 * their format or fills a default, so any of them may be null.
	 */
	private String hd;
	private String ld;
	private String or;
	private String protocol;
	private String sd;
	private String ud;
	
	public String getHd() {
		return hd;
	}
	public String getLd() {
		return ld;
	}
	public String getOr() {
		return or;
	}
	public String getProtocol() {
		return protocol;
	}
	public String getSd() {
		return sd;
	}
	public String getUd() {
		return ud;
	}
	public void setHd(String hd) {
		this.hd = hd;
	}
	public void setLd(String ld) {
		this.ld = ld;
	}
	public void setOr(String or) {
		this.or = or;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	public void setSd(String sd) {
		this.sd = sd;
	}
	public void setUd(String ud) {
		this.ud = ud;
	}

}
