/*
 * FindContent.getFindMsgModeEntity parses dataText into this type when the item's type is 0. Field
 * names are snake_case and carry no annotations, so they must equal the JSON keys exactly. The
 * content and link data travel alongside an imgList of FindImage objects.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description：发现图文实体类
 */

public class FindMsgModeEntity implements Serializable {

    /**
     * A fixed value, so a stored serialized form still matches this class while its fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5482370336145876716L;

    private String id;
    private String agent_id;
    private String agent_num;
    /**
     * An int, so if the JSON lacks the key it parses as 0 rather than null.
     */
    private int link_type;
    private String link_info;
    private String content;
    private String status;
    private String create_time;
    /**
     * Null when the JSON has no imgList key. It is not an empty list.
     */
    private List<FindImage> imgList;

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public List<FindImage> getImgList() {
        return imgList;
    }

    public String getLink_info() {
        return link_info;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getStatus() {
        return status;
    }


    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference it is given. Later edits by the caller show up here.
     */
    public void setImgList(List<FindImage> imgList) {
        this.imgList = imgList;
    }

    public void setLink_info(String link_info) {
        this.link_info = link_info;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
