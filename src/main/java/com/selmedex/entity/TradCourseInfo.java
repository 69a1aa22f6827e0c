/*
 * Holds one order record with every value kept as a string, mostly filled through setters and read
 * back through getters. A few getters reshape the value on the way out: interest is made
 * non-negative and formatted, trade volume is formatted, and two prices return an empty string in
 * place of an empty value. Helpers build display text for the payoff money and the close method.
 * The latest price can be set from a quote object, which picks bid or ask by the order type.
 */
package com.selmedex.entity;

import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

import java.io.Serializable;

/**
 * 返回的订单信息
 */
public class TradCourseInfo implements Serializable {

	private String course_id; //课程ID
	private String id; //自增id
	/** 利息 */
	private String interest;
	/** 是否接单 */
	private String isauto;
	/**保证金*/
	private String margin_rate;

	/**最新价*/
	private String newsetPrice;
	/**  下单时间 */
	private String open_order_time;
	/**订单id*/
	private String order_id;
	/**  入场单价 */
	private String order_in_spot;
	/**  离场单价 */
	private String order_out_spot;
	/**  下单价 */
	private String order_price;
	/**  佣金 */
	private String order_sum_price;
	/**  0,卖出 1，买入 */
	private String order_type;
	/** 结束时获利 */
	private String payoff_money;
	/**下单时金额*/
	private String payoff_price;
	/** 下单金额 */
	private String payon_price;
	/** 报价 */
	private String rate0;
	/** 服务费 */
	private String service_money;
	/** 平仓方式：0自动，1手动 */
	private String sett_method;
	/** 受客户指定平仓价 */
	private String sett_price ;
	/** 平仓是否成功 */
	private String sett_status ; 
	/** 实际平仓时间 */
	private String sett_time;
	/** 平仓指令失败次数 */
	private String settfail_status;
	/** 商品代码 */
	private String symbolbo ;
	/** 商品名称 */
	private String symbolbo_china ;
	/** 期权ID */
	private String ticket ;
	/** 商品名称 */
	private String title ;
	/** 交易手数 */
	private String trade_volume;
	/** 平仓是否收取服务费 */
	private String trans_status;
	/** 实盘订单转单时间 */
	private String trans_time;
	/** 用户id */
	private String userid ;
	
	
	public String getCourse_id() {
		return course_id;
	}
	public String getId() {
		return id;
	}
	public String getInterest() {
		if(EmptyUtil.isNotEmpty(interest)){
			// Parses the string as a float, drops the sign and formats it with the argument 2; for
			// example "-3.456" becomes 3.456 before formatting. A non-numeric string makes
			// Float.valueOf throw NumberFormatException, and a value EmptyUtil counts as empty is
			// returned unchanged.
			return PriceFormatter.formatFloat(Math.abs(Float.valueOf(interest)),2);
		}
		return interest;
	}
	public String getIsauto() {
		return isauto;
	}
	public String getMargin_rate() {
		return margin_rate;
	}
	public String getNewsetPrice() {
		return newsetPrice;
	}
	public String getOpen_order_time() {
		return open_order_time;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_in_spot() {
		return order_in_spot;
	}
	public String getOrder_out_spot() {
		return order_out_spot;
	}
	public String getOrder_price() {
		// Any value EmptyUtil counts as empty is replaced with "", so this getter never hands back
		// the empty value itself.
		if(EmptyUtil.isEmpty(order_price)){
			return "";
		}
		return order_price;
	}
	public String getOrder_sum_price() {
		return order_sum_price;
	}
	public String getOrder_type() {
		return order_type;
	}
	
	public String getPayOffMoneyFormat() {
		// An empty value and the literal "--" both give "--"; anything else gets a dollar prefix,
		// so "12.5" becomes "$12.5". The value is not parsed, so it shows exactly as stored.
		if(EmptyUtil.isEmpty(getPayoff_money())||"--".equals(getPayoff_money())){
			return "--";
		}
		return "$"+getPayoff_money();
	}
	
	public String getPayoff_money() {
		return payoff_money;
	}
	public String getPayoff_price() {
		return payoff_price;
	}
	public String getPayon_price() {
		// Same rule as getOrder_price: an empty payon_price comes back as "".
		if(EmptyUtil.isEmpty(payon_price)){
			return "";
		}
		return payon_price;
	}
	public String getRate0() {
		return rate0;
	}
	public String getServceSetTime() {
		// Returns the close time when EmptyUtil accepts it as non-empty, otherwise "" in its
		// place.
		if(EmptyUtil.isNotEmpty(getSett_time())){
			return getSett_time();
		}
		return "";
	}
	public String getService_money() {
		return service_money;
	}
	public String getSetMethodFormat() {
		// The constant sits on the left of equals, so a null sett_method safely falls through: "0"
		// gives 自动平仓, "1" gives 手动平仓, and any other value, null included, gives 其它平仓.
		if(("0").equals(getSett_method())){
			return "自动平仓";
		}else if(("1").equals(getSett_method())){
			return "手动平仓";
		}else{
			return "其它平仓";
		}
	}
	public String getSett_method() {
		return sett_method;
	}
	public String getSett_price() {
		return sett_price;
	}
	public String getSett_status() {
		return sett_status;
	}
	public String getSett_time() {
		return sett_time;
	}
	public String getSettfail_status() {
		return settfail_status;
	}
	public String getSymbolbo() {
		return symbolbo;
	}
	public String getSymbolbo_china() {
		return symbolbo_china;
	}
	public String getTicket() {
		return ticket;
	}
	public String getTitle() {
		return title;
	}
	public String getTrade_volume() {
		if(EmptyUtil.isNotEmpty(trade_volume)){
			// Parses the volume as a float and formats it with the argument 1; for example "0.25"
			// is passed on as 0.25. Non-numeric text makes Float.valueOf throw
			// NumberFormatException.
			return PriceFormatter.formatFloat(Float.valueOf(trade_volume), 1);
		}
		return trade_volume;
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
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}
	public void setMargin_rate(String margin_rate) {
		this.margin_rate = margin_rate;
	}
	public void setNewsetPrice(RatePubshInfo rateInfo) {
		// Order type "1" takes the quote's bid, and any other value, including "0" and null, takes
		// the ask. Concatenating with "" turns the number into a string, which the String overload
		// then stores.
		if(("1").equals(getOrder_type())){
			setNewsetPrice(rateInfo.getBid()+"");
		}else{
			setNewsetPrice(rateInfo.getAsk()+"");
		}
	}
	public void setNewsetPrice(String newsetPrice) {
		this.newsetPrice = newsetPrice;
	}
	public void setOpen_order_time(String open_order_time) {
		this.open_order_time = open_order_time;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_in_spot(String order_in_spot) {
		this.order_in_spot = order_in_spot;
	}
	public void setOrder_out_spot(String order_out_spot) {
		this.order_out_spot = order_out_spot;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public void setOrder_sum_price(String order_sum_price) {
		this.order_sum_price = order_sum_price;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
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
	public void setRate0(String rate0) {
		this.rate0 = rate0;
	}
	public void setService_money(String service_money) {
		this.service_money = service_money;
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
	public void setSettfail_status(String settfail_status) {
		this.settfail_status = settfail_status;
	}
	public void setSymbolbo(String symbolbo) {
		this.symbolbo = symbolbo;
	}
	public void setSymbolbo_china(String symbolbo_china) {
		this.symbolbo_china = symbolbo_china;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTrade_volume(String trade_volume) {
		this.trade_volume = trade_volume;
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



}
