/*
 * Carries profile and statistics values that Gson parses from JSON, adding them to what UserMode
 * holds. Each field maps one JSON key through @SerializedName, except accountList, which Gson
 * matches under its own field name. The getters and setters only read and write fields, with no
 * conversion or defaults.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.selmedex.entity.RhAccount;

import java.util.List;

public class MineModel extends UserMode {

    @SerializedName("icon")
    private String icon;
    @SerializedName("majorname")
    private String majorname;
    /**
     * Profit rates stay as strings, so any formatting or parsing is left to the caller.
     */
    @SerializedName("total_profitrate")
    private String total_profitrate;
    @SerializedName("near_profitrate")
    private String near_profitrate;
    /**
     * From here down, rates and totals are int fields, so Gson accepts only whole JSON numbers
     * within int range for them; a missing key leaves 0.
     */
    @SerializedName("attention_rate")
    private int attention_rate;
    @SerializedName("pay_rate")
    private int pay_rate;
    @SerializedName("total_payment")
    private int total_payment;
    @SerializedName("total_refund")
    private int total_refund;
    @SerializedName("total_commission")
    private int total_commission;
    @SerializedName("total_exchange_money")
    private int total_exchange_money;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("commission_time")
    private String commission_time;
    private List<RhAccount> accountList;


    /**
     * Returns the stored list reference itself; it is null when the JSON has no accountList key
     * and no setter was called.
     */
    public List<RhAccount> getAccountList() {
        return accountList;
    }

    public int getAttention_rate() {
        return attention_rate;
    }

    public String getCommission_time() {
        return commission_time;
    }

    public String getIcon() {
        return icon;
    }

    public String getMajorname() {
        return majorname;
    }

    public String getNear_profitrate() {
        return near_profitrate;
    }

    public int getPay_rate() {
        return pay_rate;
    }

    public int getTotal_commission() {
        return total_commission;
    }

    public int getTotal_exchange_money() {
        return total_exchange_money;
    }

    public int getTotal_payment() {
        return total_payment;
    }

    public String getTotal_profitrate() {
        return total_profitrate;
    }

    public int getTotal_refund() {
        return total_refund;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setAccountList(List<RhAccount> accountList) {
        this.accountList = accountList;
    }

    public void setAttention_rate(int attention_rate) {
        this.attention_rate = attention_rate;
    }

    public void setCommission_time(String commission_time) {
        this.commission_time = commission_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setNear_profitrate(String near_profitrate) {
        this.near_profitrate = near_profitrate;
    }

    public void setPay_rate(int pay_rate) {
        this.pay_rate = pay_rate;
    }

    public void setTotal_commission(int total_commission) {
        this.total_commission = total_commission;
    }

    public void setTotal_exchange_money(int total_exchange_money) {
        this.total_exchange_money = total_exchange_money;
    }

    public void setTotal_payment(int total_payment) {
        this.total_payment = total_payment;
    }

    public void setTotal_profitrate(String total_profitrate) {
        this.total_profitrate = total_profitrate;
    }

    public void setTotal_refund(int total_refund) {
        this.total_refund = total_refund;
    }


}
