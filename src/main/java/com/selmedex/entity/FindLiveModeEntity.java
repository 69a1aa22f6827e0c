/*
 * Holds the display fields of a live entry: title, logo, name, start time, status, online count
 * and stream URL. Each is a String with a plain setter and getter and no validation.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * @Description 发现直播实体类
 */

public class FindLiveModeEntity implements Serializable {
    /**转播标题*/
    private String repulishTitle;
    /**转播头像*/
    private String repulishLogo;
    /**转播名称*/
    private String repulishName;
    /**直播开始开始*/
    private String repulishTime;
    /**直播状态*/
    private String liveStatus;
    /**直播在线人数*/
    private String onlineNum;
    /**直播地址*/
    private String liveUrl;

    public void setRepulishTitle(String repulishTitle) {
        this.repulishTitle = repulishTitle;
    }

    public void setRepulishLogo(String repulishLogo) {
        this.repulishLogo = repulishLogo;
    }

    public void setRepulishName(String repulishName) {
        this.repulishName = repulishName;
    }

    /**
     * The time is kept as text, and its format is whatever the caller stores.
     */
    public void setRepulishTime(String repulishTime) {
        this.repulishTime = repulishTime;
    }

    /**
     * The status is kept as text. No values are defined or checked here.
     */
    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * The count is a String, so it must be parsed before arithmetic. Null or non-numeric text
     * fails at that parse.
     */
    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    /**
     * Stored exactly as given. Nothing checks that it is a URL.
     */
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getRepulishTitle() {
        return repulishTitle;
    }

    public String getRepulishLogo() {
        return repulishLogo;
    }

    public String getRepulishName() {
        return repulishName;
    }

    public String getRepulishTime() {
        return repulishTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

}
