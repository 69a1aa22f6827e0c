/*
 * Wraps a list of TradeSymbol entries; the getter returns the stored list itself, so the list is
 * null until setList is called.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 品种列表结果封装类
 *
 */
public class TradeSymbolResult implements Serializable{


	private List<TradeSymbol> list;//品种信息

	public List<TradeSymbol> getList() {
		return list;
	}

	public void setList(List<TradeSymbol> list) {
		this.list = list;
	}


}
