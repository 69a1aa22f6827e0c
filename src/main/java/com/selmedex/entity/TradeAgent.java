/*
 * Holds the agent number and the MT4 account and password for one trading agent. It compares two
 * such records field by field and derives the agent type from the agent number through
 * PacketCipher.
 */
package com.selmedex.entity;

import com.selmedex.trade.PacketCipher;

import java.io.Serializable;

/**
 * 代理商Entity
 *
 */
public class TradeAgent implements Serializable{

	private String agentNum;	//代理商号
	private String mt4Account;	//MT4账号
	private String mt4Pwd;		//MT4密码

	public TradeAgent(){

	}

	public TradeAgent(String agentNum, String mt4Account, String mt4Pwd){
		this.mt4Account = mt4Account;
		this.mt4Pwd = mt4Pwd;
		this.agentNum = agentNum;
	}

	public boolean equalsAgent(TradeAgent agent){
		// Calls equals on the argument's fields, so agent and its three fields must be non-null;
		// this instance's fields may be null, which simply yields false.
		return agent.getAgentNum().equals(agentNum)&&agent.getMt4Account().equals(mt4Account)&&agent.getMt4Pwd().equals(mt4Pwd);
	}

	public String getAgentNum() {
		return agentNum;
	}

	/**
	 * 根据交易商号判断交易类型
	 */
	public int getAgentType(){
		return PacketCipher.brokerTypeOf(agentNum).getCode();
	}

	public String getMt4Account() {
		return mt4Account;
	}

	public String getMt4Pwd() {
		return mt4Pwd;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public void setMt4Account(String mt4Account) {
		this.mt4Account = mt4Account;
	}

	public void setMt4Pwd(String mt4Pwd) {
		this.mt4Pwd = mt4Pwd;
	}

}
