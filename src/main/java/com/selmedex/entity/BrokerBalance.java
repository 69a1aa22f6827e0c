/*
 * Serializable pair of agent_num and balance strings with plain getters and setters.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class BrokerBalance implements Serializable {
    private String agent_num;
    /**
     * Kept as text, so any sum or comparison must parse it and handle null first.
     */
    private String balance;

    public String getAgent_num() {
        return agent_num;
    }

    public String getBalance() {
        return balance;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
