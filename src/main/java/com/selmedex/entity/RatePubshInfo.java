/*
 * Holds one quote as plain fields: a symbol text, a Date time stamp, and bid and ask as floats.
 * The accessors store and return values without any checks.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Quote published over the trade socket: symbol, time stamp, bid and ask.
 */
public class RatePubshInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String symbol;
	/**
	 * The setter stores the caller's Date object itself, so later changes to that object show
	 * through getTimeStamp.
	 */
	private Date timeStamp;
	private float bid;
	private float ask;

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public float getBid() {
		return bid;
	}

	public void setBid(float bid) {
		this.bid = bid;
	}

	public float getAsk() {
		return ask;
	}

	public void setAsk(float ask) {
		this.ask = ask;
	}
}
