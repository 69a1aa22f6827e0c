/*
 * Records one mall exchange order with these parts: who redeemed it (user and agent identifiers),
 * which goods and how many, the integral spent, the audit outcome and times, and the delivery
 * contact. Every field is set and read through plain accessors with no checks. Keeping the fields
 * consistent with each other is left to whoever fills the object.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class MallConsumeInfo implements Serializable{
	private String agent_account;	
	private String agent_id;
	private String agent_num;
	/**
	 * audit_status is a String code, so tests must use string equality such as "1".equals(status).
	 * Comparing with an int literal won't compile, and == on Strings only checks identity.
	 */
	private String audit_status;	/*兑换状态：0待审核  1通过 2拒绝*/
	/**
	 * The times are unparsed strings. This class does not tie audit_time to audit_status, so
	 * either can be set without the other.
	 */
	private String audit_time;	/*审核时间*/ 
	private String create_time;	/*兑换时间*/ 
	private String goods_id;	/*兑换物品id*/
	private String goods_name;	/*兑换物品名称*/
	/**
	 * goods_num is a String count that callers must parse. It is not linked to integral, which is
	 * held separately as an int.
	 */
	private String goods_num;	/*兑换数量*/
	private String id;
	private String img_url;	/*图片URL*/
	private String img_url_detail_app;	/*app详情图片*/
	private String img_url_detail_pc;	/*PC详情图片*/
	/**
	 * MallUserInfo holds integral as a String, but here it is an int. Comparing a balance against
	 * this cost means parsing the user's value first, e.g. "500" becomes 500, checked against 120.
	 */
	private int integral;	/*消耗福米数*/
	private String memo;	/*管理员审查未通过备注*/ 
	private String mt4_account;	/*用户mt4账号*/
	private String nickname;	/*用户昵称*/
	private String order_num;	/*订单编号*/  
	/**
	 * The three receiving_* fields are independent strings with no format check on phone or
	 * address, and any of them may be null if unset.
	 */
	private String receiving_address;	/*收货地址*/
	private String receiving_name;	/*收货人姓名*/
	private String receiving_phone;	/*收货人电话*/
	/**
	 * type is an unlabelled String, and its values are not checked here.
	 */
	private String type;
	private String user_account;	/*用户账号*/ 
	private String userid;
	/**
	 * Each getter below returns the stored reference, and each setter overwrites it with no
	 * validation.
	 */
	public String getAgent_account() {
		return agent_account;
	}
	public String getAgent_id() {
		return agent_id;
	}
	public String getAgent_num() {
		return agent_num;
	}
	public String getAudit_status() {
		return audit_status;
	}
	public String getAudit_time() {
		return audit_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_name() {
		return goods_name;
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
	public String getMemo() {
		return memo;
	}
	public String getMt4_account() {
		return mt4_account;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOrder_num() {
		return order_num;
	}
	public String getReceiving_address() {
		return receiving_address;
	}
	public String getReceiving_name() {
		return receiving_name;
	}
	public String getReceiving_phone() {
		return receiving_phone;
	}
	public String getType() {
		return type;
	}
	public String getUser_account() {
		return user_account;
	}
	public String getUserid() {
		return userid;
	}
	public void setAgent_account(String agent_account) {
		this.agent_account = agent_account;
	}
	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}
	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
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
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setMt4_account(String mt4_account) {
		this.mt4_account = mt4_account;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setReceiving_address(String receiving_address) {
		this.receiving_address = receiving_address;
	}
	public void setReceiving_name(String receiving_name) {
		this.receiving_name = receiving_name;
	}
	public void setReceiving_phone(String receiving_phone) {
		this.receiving_phone = receiving_phone;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUser_account(String user_account) {
		this.user_account = user_account;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
