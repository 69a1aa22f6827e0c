/*
 * Holds one tradable symbol: its ID, Chinese name, the symbol used for its closing price, a type
 * code, point size, digit precision, contract size and multiplier. It only stores and returns
 * these values.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 品种实体
 *
 */
public class TradeSymbol implements Serializable {

	/**
	 * Fixed, so Java serialization keeps the same class identifier across recompiles, and adding
	 * or removing fields does not change it.
	 */
	private static final long serialVersionUID = -9040470011331870443L;

	private String symbol;//品种ID
	private String namecn;//品种名称
	private String closesymbol;//品种对应的收盘价
	private int tp;//类型
	/**
	 * A float, so a decimal point size such as 0.0001 is stored as the nearest binary float.
	 */
	private float point;//基点
	private int digits;//精确度
	private int contract_size;//合约大小
	private float multiply;//倍数
	public String getClosesymbol() {
		return closesymbol;
	}
	public int getContract_size() {
		return contract_size;
	}
	public int getDigits() {
		return digits;
	}
	public float getMultiply() {
		return multiply;
	}
	public String getNamecn() {
		return namecn;
	}
	public float getPoint() {
		return point;
	}

	public String getSymbol() {
		return symbol;
	}
	public int getTp() {
		return tp;
	}
	public void setClosesymbol(String closesymbol) {
		this.closesymbol = closesymbol;
	}
	public void setContract_size(int contract_size) {
		this.contract_size = contract_size;
	}
	public void setDigits(int digits) {
		this.digits = digits;
	}
	public void setMultiply(float multiply) {
		this.multiply = multiply;
	}
	public void setNamecn(String namecn) {
		this.namecn = namecn;
	}
	public void setPoint(float point) {
		this.point = point;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTp(int tp) {
		this.tp = tp;
	}


}
