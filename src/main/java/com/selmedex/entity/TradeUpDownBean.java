/*
 * Carries one up/down order request: direction, amount, symbol, interval, payout rate, a mobile
 * flag, app type, fx_rate and an mt4tm string. Values come in through the nine-argument
 * constructor or through the setters after the no-argument one, and toString renders them on one
 * line.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 下单实体bean
 */
public class TradeUpDownBean implements Serializable{

    /**
     * Fixed, so Java serialization keeps the same class identifier across recompiles.
     */
    private static final long serialVersionUID = 7497488719022796009L;
    private String action;//交易方向
    /**
     * A double, unlike the int amount in ShortTradeBean, so fractional amounts are kept.
     */
    private double amount; //金额
    private String symbol;//品种
    /**
     * A long, while ShortTradeBean keeps its interval as an int.
     */
    private long interval;//间隔
    private double payout;//收益率
    private boolean ismobile;//系统类型
    /**
     * Starts as "HApp" only when the no-argument constructor is used; the nine-argument
     * constructor overwrites it with its argument, null included.
     */
    private String appType = "HApp";//手机系统类型
    private double fx_rate;//返水率
    private String mt4tm;

    public TradeUpDownBean() {
    }

    public TradeUpDownBean(String action, double amount, String symbol, long interval, double payout,
                           boolean ismobile, String appType, double fx_rate, String mt4tm) {
        this.action = action;
        this.amount = amount;
        this.symbol = symbol;
        this.interval = interval;
        this.payout = payout;
        this.ismobile = ismobile;
        this.appType = appType;
        this.fx_rate = fx_rate;
        this.mt4tm = mt4tm;
    }

    public String getAction() {
        return action;
    }

    public double getAmount() {
        return amount;
    }

    public String getAppType() {
        this.appType="HApp";
        return appType;
    }

    public double getFx_rate() {
        return fx_rate;
    }

    public long getInterval() {
        return interval;
    }

    public String getMt4tm() {
        return mt4tm;
    }

    public double getPayout() {
        return payout;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean ismobile() {
        return ismobile;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setFx_rate(double fx_rate) {
        this.fx_rate = fx_rate;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setIsmobile(boolean ismobile) {
        this.ismobile = ismobile;
    }

    public void setMt4tm(String mt4tm) {
        this.mt4tm = mt4tm;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters; ismobile is not part of the
        // output.
        return "TradeUpDownBean{" +
                "action='" + action + '\'' +
                ", amount=" + amount +
                ", symbol='" + symbol + '\'' +
                ", interval=" + interval +
                ", payout=" + payout +
                ", appType='" + appType + '\'' +
                ", fx_rate=" + fx_rate +
                ", mt4tm='" + mt4tm + '\'' +
                '}';
    }
}
