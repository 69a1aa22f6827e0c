/*
 * Serializable bundle that joins a Broker with two strings, accountMoney and mt4Account, so all
 * three travel together as one value.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class BrokerInfo implements Serializable{
    private String accountMoney;
    /**
     * Serializing this object also writes the nested Broker, which is Serializable too; a null
     * broker is allowed and simply stays null.
     */
    private Broker broker;
    private String mt4Account;

    public String getAccountMoney() {
        return accountMoney;
    }

    public Broker getBroker() {
        return broker;
    }

    public String getMt4Account() {
        return mt4Account;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public void setMt4Account(String mt4Account) {
        this.mt4Account = mt4Account;
    }
}
