/*
 * Holds per-process session state: user info, a server clock offset, a login flag, the session
 * key, named boolean flags and PlayState callbacks by key. User info and the session key are
 * written encrypted to PrefsStore when set and reloaded lazily when the in-memory value is
 * missing, so they survive a restart. Flags, callbacks, the login flag and the offset live only in
 * memory. Server time is the local clock plus the offset captured by setServerTime.
 */
package com.selmedex.util;

import com.selmedex.activity.classes.InClassesBaseActivity.PlayState;
import com.selmedex.entity.RhAccount;
import com.selmedex.entity.UserInfo;
import com.cynovia.App;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class UserSession {
    private static UserSession instance = null;
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
    private UserInfo userInfo = null;
    private Date serverTime = null;
    /**
     * Server clock minus local clock, in milliseconds; it stays 0 until setServerTime receives a
     * non-null date.
     */
    private long timeOffset = 0;
    private boolean isLoggedIn = false;
    private String sessionKey;

    public RhAccount findAccount(String agentNum) {
        // Returns the first account whose agent number equals agentNum, or null when there is no
        // user info or no account.
        if (userInfo == null || !EmptyUtil.isNotEmpty(userInfo.getAccountList())) return null;
        for (RhAccount account : userInfo.getAccountList()) {
            if (account.getAgent_num().equals(agentNum)) return account;
        }
        return null;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        PrefsStore.getInstance(App.getContext()).putEncryptedString("userInfo", JsonUtil.toJson(userInfo));
    }

    public Boolean getFlag(String key) {
        // An empty key or an absent flag reads as false.
        if (!EmptyUtil.isEmpty(key) && flags.containsKey(key)) {
            return flags.get(key);
        }
        return false;
    }

    private ConcurrentHashMap<String, PlayState> callbacks = new ConcurrentHashMap<>();
    public void registerCallback(String key, PlayState callback) {
        if (key != null) {
            callbacks.put(key, callback);
        }
    }
    public void removeCallback(String key) {
        if (key != null) {
            callbacks.remove(key);
        }
    }
    public PlayState getCallback(String key) {
        if (key == null) return null;
        return callbacks.get(key);
    }


    private ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    public void setFlag(String key, Boolean flag) {
        if (!EmptyUtil.isEmpty(key)) {
            flags.put(key, flag);
        }
    }
    public void removeFlag(String key) {
        if (!EmptyUtil.isEmpty(key)) {
            flags.remove(key);
        }
    }


    public void clearUserInfo() {
        // The stored copy is removed too; clearing only the field would let getUserInfo reload it
        // from preferences.
        PrefsStore.getInstance(App.getContext()).remove2("userInfo");
        this.userInfo = null;
    }
    public UserInfo getUserInfo() {
        // Reloads from encrypted preferences only while the field is null; nothing is set when the
        // stored string is empty.
        if (this.userInfo == null) {
            String s = PrefsStore.getInstance(App.getContext()).getDecryptedString("userInfo");
            if (EmptyUtil.isNotEmpty(s)) {
                this.userInfo = JsonUtil.fromJson(s, UserInfo.class);
            }
        }
        return this.userInfo;
    }


    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
        if (this.serverTime != null) {
            // For example, server 10,000 ms and local 9,000 ms give an offset of 1,000, so
            // getServerTime later returns local now plus 1,000. A null date keeps the previous
            // offset.
            timeOffset = this.serverTime.getTime() - System.currentTimeMillis();
        }
    }
    public Date getServerTime() {
        return new Date(System.currentTimeMillis() + timeOffset);
    }
    public String getServerTimeText() {
        return DateUtils.formatDate(getServerTime(), DateUtils.dateTimePattern);
    }

    public String getCurrentTime() {
        return getServerTimeText();
    }

    public UserInfo getUser() {
        return getUserInfo();
    }


    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
    public boolean isLoggedIn() {
        return isLoggedIn;
    }


    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        PrefsStore.getInstance(App.getContext()).putEncryptedString("sessionKey", this.sessionKey);
    }
    public String getSessionKey() {
        // While the cached key is empty, each call reads preferences again.
        if (EmptyUtil.isEmpty(sessionKey)) {
            this.sessionKey = PrefsStore.getInstance(App.getContext()).getDecryptedString("sessionKey");
        }
        return sessionKey;
    }


    public Date getExpiryTime() {
        // Goes back from server time by getMt4Timeout seconds; a value of 60 gives a time 60,000
        // ms earlier.
        return new Date(getServerTime().getTime() - (AppUtils.getMt4Timeout() * 1000));
    }
}
