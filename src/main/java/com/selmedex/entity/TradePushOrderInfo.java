/*
 * Holds one pushed position update: agent, MT4 account, user, order number and ID, symbol, volume,
 * open and close price and time, stop-loss and take-profit, two quote strings, fees, profit,
 * status and timestamp. Almost every value, prices and amounts included, is kept as the string it
 * arrived as, so any arithmetic needs the caller to parse it first. Only cmd and status are int,
 * and reversed is a long. The class just stores and returns these values through getters and
 * setters.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 持仓推送信息
 *
 */
public class TradePushOrderInfo implements Serializable{

	/**
	 * Fixed, so Java serialization keeps the same class identifier across recompiles, and adding
	 * or removing fields does not change it.
	 */
	private static final long serialVersionUID = 7118959081537839985L;
	/**
	 * Kept as a string, the same form that TradeAgent and ShortTradeBean pass to
	 * PacketCipher.brokerTypeOf.
	 */
	private String agentNum; //代理商号
	/** 平仓价 */
	private String closePrice;
	/** 平仓时间 */
	private String closeTime;
	/** 交易类型 */
	private int cmd;
	/** 手续费 */
	private String commission;
	/** 代理佣金 */
	private String commissionAgent;
	private String mt4Account;
	/** 开仓价 */
	private String openPrice;
	/** 开仓时间 */
	private String openTime;
	/** 订单 */
	private String order;
	/** 订单号 */
	private String orderID;
	/** 收益 */
	private String profit;
	/** 交易报价 */
	private String rates0;
	/** 交易报价 */
	private String rates1;
	/**
	 * Kept as a long while the neighbouring numeric values are strings; the stored number is
	 * returned unchanged.
	 */
	private long reversed;
	/** 订单状态 */
	private int status;
	/** 止损价 */
	private String stopLoss;
	/**
	 * Like the other amounts, a string as received; empty or non-numeric text is not checked here.
	 */
	private String storage;
	/** 品种ID */
	private String symbol;
	/** 止盈价 */
	private String takeProfit;
	private String taxes;
	/** 推送时间戳 */
	private String timestamp;
	/** 用户ID */
	private String uid;
	/** 交易手数 */
	private String vol;
	public String getAgentNum() {
		return agentNum;
	}
	public String getClosePrice() {
		return closePrice;
	}
	public String getCloseTime() {
		return closeTime;
	}
	public int getCmd() {
		// Returns the raw int; no mapping to a direction or order kind happens in this class.
		return cmd;
	}
	public String getCommission() {
		return commission;
	}
	public String getCommissionAgent() {
		return commissionAgent;
	}
	public String getMt4Account() {
		return mt4Account;
	}
	public String getOpenPrice() {
		return openPrice;
	}
	public String getOpenTime() {
		return openTime;
	}
	public String getOrder() {
		return order;
	}
	public String getOrderID() {
		return orderID;
	}
	public String getProfit() {
		return profit;
	}
	public String getRates0() {
		return rates0;
	}
	public String getRates1() {
		return rates1;
	}
	public long getReversed() {
		return reversed;
	}
	public int getStatus() {
		return status;
	}
	public String getStopLoss() {
		return stopLoss;
	}
	public String getStorage() {
		return storage;
	}
	public String getSymbol() {
		return symbol;
	}
	public String getTakeProfit() {
		return takeProfit;
	}
	public String getTaxes() {
		return taxes;
	}
	public String getTimestamp() {
		// Returns the push timestamp as the stored string; no parsing or time-zone handling
		// happens here.
		return timestamp;
	}
	public String getUid() {
		return uid;
	}
	public String getVol() {
		return vol;
	}
	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}
	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public void setCommissionAgent(String commissionAgent) {
		this.commissionAgent = commissionAgent;
	}
	public void setMt4Account(String mt4Account) {
		this.mt4Account = mt4Account;
	}
	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public void setRates0(String rates0) {
		this.rates0 = rates0;
	}
	public void setRates1(String rates1) {
		this.rates1 = rates1;
	}
	public void setReversed(long reversed) {
		this.reversed = reversed;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStopLoss(String stopLoss) {
		this.stopLoss = stopLoss;
	}
	public void setStorage(String storage) {
		this.storage = storage;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTakeProfit(String takeProfit) {
		this.takeProfit = takeProfit;
	}
	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setVol(String vol) {
		this.vol = vol;
	}

}
