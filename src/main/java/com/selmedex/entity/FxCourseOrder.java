/*
 * Holds one commission order record as flat fields: user, course, major, prices, and times and
 * statuses for each stage such as commit, open, close, confirmation and settlement. Every field
 * except count_down is a String, so prices, times and statuses reach callers exactly as stored.
 * They must be parsed before any arithmetic or comparison. There are only getters and setters,
 * with no checks and no links between fields, so callers must keep the stages consistent.
 */
package com.selmedex.entity;

/**
 * description:返佣订单
 */

public class FxCourseOrder {

	/**
	 * Stored apart from commit_status. Setting either one leaves the other untouched.
	 */
	private String	commit_fail_desc;
//业务协议状态
	private String	commit_status;
//协议下发时间
	private String	commit_time;
//买确认结算时间
	private String				confirm_sett_time;
//确认时间
	private String				confirm_time;
	/**
	 * A boxed Integer, so an unset value stays null.
	 */
	private Integer				count_down;
	//课程id
	private String				course_id;
	// 创建时间（购买时间）
	private String				create_time;

//管理员通过时间
	private String	gd_result_time;
	private String				icon;
	/**
	 * Any string, including null or empty, is accepted.
	 */
	private String				id;
	/**
	 * major_id and majorname are set separately, so they can disagree.
	 */
	private String				major_id;
	private String				majorname;
	//开仓委托时间
	private String				open_order_time;
	//订单价格
	private String				order_price;
	/**
	 * Nothing here derives this from order_price or trade_volume. Each must be set on its own.
	 */
	private String				order_sum_price;
	//订单时间
	private String				order_time;
	//订单类型
	private String				order_type;
	/**
	 * Free text; no set of methods is checked.
	 */
	private String				pay_method;
	//平仓佣金
	private String				payoff_money;
	//平仓价格
	private String				payoff_price;
	//开仓价格
	private String				payon_price;
	/**
	 * Like the other prices, a string such as "1.2345" must be converted, for example with
	 * BigDecimal, before it is used in a calculation.
	 */
	private String				putup_price;
//发送时间
	private String				send_time;
	//结算类型
	private String				sett_method;
	/**
	 * Stored apart from sett_status and sett_time. Setting one does not update the others.
	 */
	private String				sett_price;
	/** 平仓操作状态 */
	private String sett_status;
	//平仓时间
	private String				sett_time;
//现货时间
	private String				spot_time;
	//状态
	private String				status;
	private String				symbolbo;
//ticket
	private String ticket;
//手数
	private String				trade_volume;
//开仓操作失败描述
	private String	trans_fail_desc;
//开仓操作结果
	private String	trans_status;
	/**
	 * Timestamps here are strings. Comparing two with compareTo orders them correctly only if both
	 * use one fixed-width pattern such as yyyy-MM-dd HH:mm:ss.
	 */
	private String				trans_time;
	//用户id
	private String				userid;
	//用户名
	private String				username;

	/**
	 * Reads the avaterurl field declared at the end of the class. Java resolves fields across the
	 * whole class body, so that placement doesn't matter.
	 */
	public String getAvaterurl() {
		return avaterurl;
	}

	public String getCommit_fail_desc() {
		return commit_fail_desc;
	}

	public String getCommit_status() {
		return commit_status;
	}

	public String getCommit_time() {
		return commit_time;
	}

	public String getConfirm_sett_time() {
		return confirm_sett_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	/**
	 * May return null. Assigning the result to an int then throws NullPointerException.
	 */
	public Integer getCount_down() {
		return count_down;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getGd_result_time() {
		return gd_result_time;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getMajor_id() {
		return major_id;
	}

	public String getMajorname() {
		return majorname;
	}

	public String getOpen_order_time() {
		return open_order_time;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getOrder_sum_price() {
		return order_sum_price;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getPay_method() {
		return pay_method;
	}

	public String getPayoff_money() {
		return payoff_money;
	}

	public String getPayoff_price() {
		return payoff_price;
	}

	public String getPayon_price() {
		return payon_price;
	}

	public String getPutup_price() {
		return putup_price;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getSett_method() {
		return sett_method;
	}

	public String getSett_price() {
		return sett_price;
	}

	/**
	 * Kept as text, and its meaning is left to callers.
	 */
	public String getSett_status() {
		return sett_status;
	}

	public String getSett_time() {
		return sett_time;
	}

	public String getSpot_time() {
		return spot_time;
	}

	public String getStatus() {
		return status;
	}

	public String getSymbolbo() {
		return symbolbo;
	}

	public String getTicket() {
		return ticket;
	}

	public String getTrade_volume() {
		return trade_volume;
	}

	public String getTrans_fail_desc() {
		return trans_fail_desc;
	}

	public String getTrans_status() {
		return trans_status;
	}

	public String getTrans_time() {
		return trans_time;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setAvaterurl(String avaterurl) {
		this.avaterurl = avaterurl;
	}

	public void setCommit_fail_desc(String commit_fail_desc) {
		this.commit_fail_desc = commit_fail_desc;
	}

	public void setCommit_status(String commit_status) {
		this.commit_status = commit_status;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	public void setConfirm_sett_time(String confirm_sett_time) {
		this.confirm_sett_time = confirm_sett_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	/**
	 * Accepts null, which clears the countdown.
	 */
	public void setCount_down(Integer count_down) {
		this.count_down = count_down;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setGd_result_time(String gd_result_time) {
		this.gd_result_time = gd_result_time;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}

	public void setMajorname(String majorname) {
		this.majorname = majorname;
	}

	public void setOpen_order_time(String open_order_time) {
		this.open_order_time = open_order_time;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public void setOrder_sum_price(String order_sum_price) {
		this.order_sum_price = order_sum_price;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public void setPayoff_money(String payoff_money) {
		this.payoff_money = payoff_money;
	}

	public void setPayoff_price(String payoff_price) {
		this.payoff_price = payoff_price;
	}

	public void setPayon_price(String payon_price) {
		this.payon_price = payon_price;
	}

	public void setPutup_price(String putup_price) {
		this.putup_price = putup_price;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setSett_method(String sett_method) {
		this.sett_method = sett_method;
	}

	public void setSett_price(String sett_price) {
		this.sett_price = sett_price;
	}

	public void setSett_status(String sett_status) {
		this.sett_status = sett_status;
	}

	public void setSett_time(String sett_time) {
		this.sett_time = sett_time;
	}

	public void setSpot_time(String spot_time) {
		this.spot_time = spot_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSymbolbo(String symbolbo) {
		this.symbolbo = symbolbo;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * The lot count is kept as a string. A value like "0.5" needs parsing to a decimal type, not
	 * an int.
	 */
	public void setTrade_volume(String trade_volume) {
		this.trade_volume = trade_volume;
	}

	public void setTrans_fail_desc(String trans_fail_desc) {
		this.trans_fail_desc = trans_fail_desc;
	}

	public void setTrans_status(String trans_status) {
		this.trans_status = trans_status;
	}

	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Declared after the accessors. Like every other object field here it is null until its setter
	 * runs.
	 */
	private String avaterurl;

}
