/*
 * Serializable holder for one symbol with its group and user ids, a RatePublishListener, string
 * price, margin rate and volume, an int trade type and an untyped tragetObject. The four-argument
 * constructor sets the symbol, group, uid and listener, and the other fields arrive through
 * setters. getMarginRate turns the margin rate into a float and falls back to the price when the
 * margin rate is empty.
 */
package com.selmedex.entity;

import com.selmedex.trade.RatePublishListener;
import com.selmedex.util.EmptyUtil;

import java.io.Serializable;

public class NewsetSymbol implements Serializable {
	private static final long serialVersionUID = 6377505151068733698L;
	private int fxTradeType;
	private String groupID;
	private RatePublishListener listener;
	private String margin_rate;
	private String price;
	private String symbol;
	private Object tragetObject;
	private String uid;
	private String vol;

	public NewsetSymbol() {
		super();
	}

	/**
	 * Leaves price, margin_rate, vol and tragetObject at null and fxTradeType at 0 until their
	 * setters run.
	 */
	public NewsetSymbol(String symbol, String gid, String uid, RatePublishListener listener) {
		this.symbol = symbol;
		this.groupID = gid;
		this.uid = uid;
		this.listener = listener;
	}

	public int getFxTradeType() {
		return this.fxTradeType;
	}

	public String getGroupID() {
		return this.groupID;
	}

	public RatePublishListener getListener() {
		return this.listener;
	}

	/**
	 * Has a side effect: an empty margin_rate is overwritten with price, so later getMargin_rate
	 * calls return the price too. For example, an empty margin_rate with price "0.5" gives 0.5f,
	 * and if both are empty the result is 1.0f. A non-numeric string makes Float.valueOf throw
	 * NumberFormatException.
	 */
	public float getMarginRate() {
		if (EmptyUtil.isEmpty(this.margin_rate)) {
			this.margin_rate = this.price;
		}
		return EmptyUtil.isNotEmpty(this.margin_rate).booleanValue() ? Float.valueOf(this.margin_rate).floatValue() : 1.0f;
	}

	public String getMargin_rate() {
		return this.margin_rate;
	}

	public String getPrice() {
		return this.price;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public Object getTragetObject() {
		return this.tragetObject;
	}

	public String getUid() {
		return this.uid;
	}

	public String getVol() {
		return this.vol;
	}

	public void setFxTradeType(int fxTradeType) {
		this.fxTradeType = fxTradeType;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setListener(RatePublishListener listener) {
		this.listener = listener;
	}

	public void setMargin_rate(String margin_rate) {
		this.margin_rate = margin_rate;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTragetObject(Object tragetObject) {
		this.tragetObject = tragetObject;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVol(String vol) {
		this.vol = vol;
	}

}
