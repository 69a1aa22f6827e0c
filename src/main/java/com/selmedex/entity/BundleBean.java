/*
 * Serializable carrier pairing an RhAccount with a loginKey string, passed around as one value
 * through plain accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class BundleBean implements Serializable {

    /**
     * Java serialization writes this field too, so it throws NotSerializableException unless the
     * RhAccount object is serializable.
     */
    private RhAccount account;
    private String loginKey;

    public RhAccount getAccount() {
        return account;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setAccount(RhAccount account) {
        this.account = account;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
