/*
 * Holds one mall advertisement entry that links a goods id to separate app and PC image URLs,
 * along with agent fields, a creation time and a sort number. MallQueryInfo keeps a list of these.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MallAdInfo implements Serializable{
	private String agent_id;
	private String agent_num;
	private String app_img;/*app广告图片url*/
	private String create_time;/*菜单创建的时间*/
	/**
	 * goods_id is the only link to a product; this class holds no goods details itself.
	 */
	private String goods_id;
	private String id;
	private String pc_img; /*pc广告图片url*/
	/**
	 * sort_num is a String, so sorting on it directly compares text: "10" sorts before "9" unless
	 * callers parse it to a number first.
	 */
	private String sort_num;
	
	public String getAgent_id() {
		return agent_id;
	}
	public String getAgent_num() {
		return agent_num;
	}
	public String getApp_img() {
		return app_img;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getId() {
		return id;
	}
	public String getPc_img() {
		return pc_img;
	}
	public String getSort_num() {
		return sort_num;
	}
	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public void setApp_img(String app_img) {
		this.app_img = app_img;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPc_img(String pc_img) {
		this.pc_img = pc_img;
	}

	public void setSort_num(String sort_num) {
		this.sort_num = sort_num;
	}

}
