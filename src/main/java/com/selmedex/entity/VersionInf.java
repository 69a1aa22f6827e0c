/*
 * Holds app version data as a bean: id, release notes, download url, version label, creation time
 * and the current highest and lowest version numbers. The two version bounds are integers, while
 * the label is kept as text.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * App版本信息
 */
public class VersionInf implements Serializable {


    private String id;
    //版本内容
    private String content;
    //版本的url地址
    private String url;
    /**
     * Version label kept as text; the field name is spelled vesion, and the getter and setter use
     * the same spelling.
     */
    private String vesion;
    //更新时间
    private String create_time;

    //当前最高版本v
    private int hightv;
    //当前最低版本v
    private int lowv;



    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Highest current version as an int, defaulting to 0 when never set.
     */
    public int getHightv() {
        return hightv;
    }

    public String getId() {
        return id;
    }

    /**
     * Lowest current version as an int, also 0 when never set.
     */
    public int getLowv() {
        return lowv;
    }

    public String getUrl() {
        return url;
    }

    public String getVesion() {
        return vesion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHightv(int hightv) {
        this.hightv = hightv;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowv(int lowv) {
        this.lowv = lowv;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVesion(String vesion) {
        this.vesion = vesion;
    }
}
