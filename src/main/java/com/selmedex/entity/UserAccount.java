/*
 * Holds a user's account figures as a bean: an income account name and several integer pearl and
 * money counters. Each field is only stored and returned, with no checks or arithmetic.
 */
package com.selmedex.entity;

/**
 * 用户账户信息
 */
public class UserAccount {
     //盈利账户
     private String incomeAccount;
    //账户珠子
    private int pearl;
    //账户今日新增
    private int total_pearl;
    //收益总成交量
    private int total_exchange_money;
    //已存珠子收益
    private int unpearl;

    /**
     * Returns null when no income account has been set, because the string field starts out null.
     */
    public String getIncomeAccount() {
        return incomeAccount;
    }

    public int getPearl() {
        return pearl;
    }

    public int getTotal_exchange_money() {
        return total_exchange_money;
    }

    public int getTotal_pearl() {
        return total_pearl;
    }

    public int getUnpearl() {
        return unpearl;
    }

    public void setIncomeAccount(String incomeAccount) {
        this.incomeAccount = incomeAccount;
    }

    public void setPearl(int pearl) {
        this.pearl = pearl;
    }

    public void setTotal_exchange_money(int total_exchange_money) {
        this.total_exchange_money = total_exchange_money;
    }

    public void setTotal_pearl(int total_pearl) {
        this.total_pearl = total_pearl;
    }

    public void setUnpearl(int unpearl) {
        this.unpearl = unpearl;
    }
}
