/*
 * Serializable holder for one Laba item: display content, an id, an operator name, a play count
 * and a URL, all set and read through plain accessors with no validation.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 腊叭实体对象
 */
public class Laba  implements Serializable{
    private static final long serialVersionUID = 711785752640777713L;

    private String content;  //显示内容
    private String id;
    private String oporater;     //运营商
    /**
     * An int count that defaults to 0 and changes only through setPlay_count.
     */
    private int play_count;      //播放数目
    private  String url;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getOporater() {
        return oporater;
    }

    public int getPlay_count() {
        return play_count;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOporater(String oporater) {
        this.oporater = oporater;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
