/*
 * Carries one short-interval trade order as plain data: user, agent number, MT4 account, order ID,
 * direction, amount, symbol and interval. All state sits in the fields, which are filled either
 * through the eight-argument constructor or through setters after the no-argument one. The only
 * derived value is the trade type, which PacketCipher looks up from the agent number each time it
 * is asked for.
 */
package com.selmedex.entity;

import com.selmedex.trade.PacketCipher;

import java.io.Serializable;

public class ShortTradeBean implements Serializable{

    //交易开多开空
    public enum ShortAction{
        /**
         * Each constant carries an explicit code, 0 for UP and 1 for DOWN, so getValue stays fixed
         * even if the constants are reordered.
         */
        UP(0), DOWN(1);
        private int value;
        ShortAction(int value){
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    private String userID;		//用户ID
    private String agentNum;	//代理商号
    private String mt4Account;	//MT4账号
    private String orderID;		//订单号
    private ShortAction action;			//交易方向
    private int amount;		//超短交易金额
    private String symbol;		//交易品种ID
    private int interval;		//超短玩法间隔

    public ShortTradeBean() {

    }

    public ShortTradeBean(String userID, String agentNum, String mt4Account,
                          String orderID, ShortAction action,
                          int amount, String symbol, int interval){
        this.agentNum = agentNum;
        this.orderID = orderID;
        this.action = action;
        this.amount = amount;
        this.symbol = symbol;
        this.interval = interval;
        this.mt4Account = mt4Account;
        this.userID = userID;
    }

    public ShortAction getAction() {
        return action;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public int getAmount() {
        return amount;
    }

    public int getInterval() {
        return interval;
    }

    public String getMt4Account() {
        return mt4Account;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * 根据交易商号判断交易类型
     */
    public int getTradeType(){
        // Computed on every call rather than stored, so it follows the current agentNum, including
        // any change made through setAgentNum after construction.
        return PacketCipher.brokerTypeOf(agentNum).getCode();
    }

    public String getUserID() {
        return userID;
    }

    public void setAction(ShortAction action) {
        this.action = action;
    }


    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMt4Account(String mt4Account) {
        this.mt4Account = mt4Account;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
