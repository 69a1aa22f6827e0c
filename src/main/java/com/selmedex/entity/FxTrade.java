/*
 * Serializable carrier for one forex trade instruction. It is built either from separate fields
 * (type code, symbol, volume, price, stop-loss, take-profit) or from a single instruction string
 * in the "volume,direction@price" form. The two constructors fill different details: the first
 * leaves tradeOrder null, and the second leaves symbol and the prices null and tradeType and
 * volume at 0. Neither constructor sets type, which stays 0 until setType is called.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 外汇交易pojo
 **/
public class FxTrade implements Serializable
{

	private static final long serialVersionUID = -1600855801784364923L;
	private String userID;//用户id
	private String orderID;//订单编号
	private String agentNum;//代理商账号
	private String mt4Account;//mt4账号
	/**
	 * Stored as given, with no check that the value is one of the six listed codes.
	 */
	private int tradeType;//交易指令类型1：BUY 2：BUYLIMIT 3：BUYSTOP 4：SELL 5：SELLLIMIT 6：SELLSTOP
	private String symbol;//外汇品种
	/**
	 * A float, unlike the string price fields, so callers format it themselves.
	 */
	private float volume;//手数
	private String price;
	private String stoploss;//止损
	private String takeProfit;//止盈
	private String tradeOrder;//交易指令字符串，格式：手数,方向@价格
	/**
	 * Defaults to 0, which is none of the listed codes, because no constructor sets it.
	 */
	private int type;//类型 1:发送交易信息 2:平仓 3:修改交易内容

	/**
	 * Used for a trade given as separate fields. tradeOrder stays null.
	 */
	public FxTrade(String userID, String orderID, String agentNum, String mt4Account, int tradeType, String symbol,float volume, String price, String stoploss, String takeProfit)
	{
		super();
		this.userID = userID;
		this.orderID = orderID;
		this.agentNum = agentNum;
		this.mt4Account = mt4Account;
		this.tradeType = tradeType;
		this.symbol = symbol;
		this.volume = volume;
		this.price = price;
		this.stoploss = stoploss;
		this.takeProfit = takeProfit;
	}

	/**
	 * Used for a trade given as one instruction string. The string is stored without parsing, so
	 * getSymbol, getVolume and the other detail getters return null or 0.
	 */
	public FxTrade(String userID, String orderID, String agentNum, String mt4Account, String tradeOrder)
	{
		super();
		this.userID = userID;
		this.orderID = orderID;
		this.agentNum = agentNum;
		this.mt4Account = mt4Account;
		this.tradeOrder = tradeOrder;

	}

	public String getAgentNum()
	{
		return agentNum;
	}

	public String getMt4Account()
	{
		return mt4Account;
	}

	public String getOrderID()
	{
		return orderID;
	}

	public String getPrice()
	{
		return price;
	}

	public String getStoploss()
	{
		return stoploss;
	}

	public String getSymbol()
	{
		return symbol;
	}

	public String getTakeProfit()
	{
		return takeProfit;
	}
	public String getTradeOrder()
	{
		return tradeOrder;
	}

	public int getTradeType()
	{
		return tradeType;
	}

	public int getType()
	{
		return type;
	}

	public String getUserID()
	{
		return userID;
	}

	public float getVolume()
	{
		return volume;
	}

	public void setAgentNum(String agentNum)
	{
		this.agentNum = agentNum;
	}

	public void setMt4Account(String mt4Account)
	{
		this.mt4Account = mt4Account;
	}

	public void setOrderID(String orderID)
	{
		this.orderID = orderID;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setStoploss(String stoploss)
	{
		this.stoploss = stoploss;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

	public void setTakeProfit(String takeProfit)
	{
		this.takeProfit = takeProfit;
	}

	public void setTradeOrder(String tradeOrder)
	{
		this.tradeOrder = tradeOrder;
	}

	public void setTradeType(int tradeType)
	{
		this.tradeType = tradeType;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public void setVolume(float volume)
	{
		this.volume = volume;
	}

}
