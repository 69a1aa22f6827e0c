/*
 * Serializable set of four trade switches for one agent_num, stored as raw strings and read
 * through boolean helpers. Each is* method compares its string with "1", so only exactly "1"
 * counts as on.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class BrokerTradeSetting implements Serializable {
	private String agent_num;
	private String auto_trade;
	private String hand_trade;
	private String tradit_auto_trade;
	private String tradit_hand_trade;

	public String getAgent_num() {
		return agent_num;
	}

	public String getAuto_trade() {
		return auto_trade;
	}

	public String getHand_trade() {
		return hand_trade;
	}

	public String getTradit_auto_trade() {
		return tradit_auto_trade;
	}

	public String getTradit_hand_trade() {
		return tradit_hand_trade;
	}

	/**
	 * Putting the "1" literal first means a null field returns false instead of throwing; values
	 * such as "true", " 1" or "01" also give false.
	 */
	public boolean isAutoTrade() {
		return "1".equals(getAuto_trade());
	}

	/**
	 * The Fx pair reads the tradit_* fields, while isAutoTrade and isHandTrade read auto_trade and
	 * hand_trade.
	 */
	public boolean isFxAutoTrade() {
		return "1".equals(getTradit_auto_trade());
	}

	public boolean isFxHandTrade() {
		return "1".equals(getTradit_hand_trade());
	}

	public boolean isHandTrade() {
		return "1".equals(getHand_trade());
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public void setAuto_trade(String auto_trade) {
		this.auto_trade = auto_trade;
	}

	public void setHand_trade(String hand_trade) {
		this.hand_trade = hand_trade;
	}

	public void setTradit_auto_trade(String tradit_auto_trade) {
		this.tradit_auto_trade = tradit_auto_trade;
	}

	public void setTradit_hand_trade(String tradit_hand_trade) {
		this.tradit_hand_trade = tradit_hand_trade;
	}
}
