/*
 * Holds three lecture-center earnings and withdrawal totals as plain strings, set and read through
 * accessors with no checks or conversion.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class LectureCenterInfo implements Serializable{
	/**
	 * All three amounts are Strings, so callers must parse them before doing arithmetic. A field
	 * that is never set stays null.
	 */
	private String careerEarnsNum;//累计可提现福米
	private String currentEarnsNum;//交易期间收益
	private String totalExchangeNum;//提现总金额
	
	public String getCareerEarnsNum() {
		return careerEarnsNum;
	}
	public String getCurrentEarnsNum() {
		return currentEarnsNum;
	}
	public String getTotalExchangeNum() {
		return totalExchangeNum;
	}
	public void setCareerEarnsNum(String careerEarnsNum) {
		this.careerEarnsNum = careerEarnsNum;
	}
	public void setCurrentEarnsNum(String currentEarnsNum) {
		this.currentEarnsNum = currentEarnsNum;
	}
	public void setTotalExchangeNum(String totalExchangeNum) {
		this.totalExchangeNum = totalExchangeNum;
	}
}
