/*
 * Holds one version record as Gson maps it from JSON, with the highest and lowest supported
 * versions as ints and the version label, content and download url as strings. The class only
 * stores and returns these values and compares nothing, so checking a running version against
 * hightv and lowv is left to callers.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

public class VersionModel extends BaseModel {

    /**
     * Each JSON key must match its SerializedName value exactly, including the key vesion further
     * down, or the field stays null or 0.
     */
    @SerializedName(value = "id")
    private String id;
    //最高支持版本
    @SerializedName(value = "hightv")
    private int hightv;
    //最低支持版本
    @SerializedName(value = "lowv")
    private int lowv;
    //内容
    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "create_time")
    private String create_time;
    //版本
    @SerializedName(value = "vesion")
    private String vesion;
    //安卓下载URl
    @SerializedName(value = "url")
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setHightv(int hightv) {
        this.hightv = hightv;
    }

    public void setLowv(int lowv) {
        this.lowv = lowv;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setVesion(String vesion) {
        this.vesion = vesion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public int getHightv() {
        return hightv;
    }

    public int getLowv() {
        return lowv;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getVesion() {
        return vesion;
    }

    public String getUrl() {
        return url;
    }
}
