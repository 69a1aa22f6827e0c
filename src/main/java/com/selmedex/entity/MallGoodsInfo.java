/*
 * Describes one mall goods item: identity and agent, images for app and PC detail views, cost in
 * integral, stock and sales counts, listing status, type and publish time. It is a plain holder,
 * and every setter stores its argument directly.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MallGoodsInfo implements Serializable{
	private String agent_id;	/*代理商id*/
	private String agent_num;	/*代理商编号*/
	private String create_time;	/*创建时间*/
	/**
	 * Stock goods_num is a String but sale_count is an int. Nothing here updates stock when sales
	 * change, so callers must keep the two consistent.
	 */
	private String goods_num;	/*物品库存*/
	private String id;		/*产品id*/
	private String img_url;	/*图片URL*/
	private String img_url_detail_app;	/*app详情图片*/
	private String img_url_detail_pc;	/*PC详情图片*/
	/**
	 * integral is an int defaulting to 0, so an unset cost reads as 0. It matches the int type of
	 * MallConsumeInfo.integral.
	 */
	private int integral;	/*消耗福米数*/
	private String name;	/*物品名称*/ 
	/**
	 * publish_time and create_time are unparsed strings, so ordering by them needs parsing.
	 */
	private String publish_time;	/*上架日期*/  
	private int sale_count;	/*购买数量*/
	private String simple_desc;	 		/*简单描述*/
	/**
	 * status and type are String codes, so check them with equals, e.g. "1".equals(getStatus()),
	 * not with ==, which compares references.
	 */
	private String status; /*0:下架  1:上架*/
	private String type;	/*产品种类，0为裸钻  1为戒托  2为主石*/
	public String getAgent_id() {
		return agent_id;
	}
	public String getAgent_num() {
		return agent_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public String getId() {
		return id;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getImg_url_detail_app() {
		return img_url_detail_app;
	}
	public String getImg_url_detail_pc() {
		return img_url_detail_pc;
	}
	public int getIntegral() {
		return integral;
	}
	public String getName() {
		return name;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public int getSale_count() {
		return sale_count;
	}
	public String getSimple_desc() {
		return simple_desc;
	}
	public String getStatus() {
		return status;
	}
	public String getType() {
		return type;
	}
	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setImg_url_detail_app(String img_url_detail_app) {
		this.img_url_detail_app = img_url_detail_app;
	}
	public void setImg_url_detail_pc(String img_url_detail_pc) {
		this.img_url_detail_pc = img_url_detail_pc;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
	public void setSimple_desc(String simple_desc) {
		this.simple_desc = simple_desc;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}
}
