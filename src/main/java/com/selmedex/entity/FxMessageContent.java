/*
 * Holds one trade message shown in chat, with string fields filled through setters and getters
 * that turn them into display text. Several getters fill an empty field from another field and
 * store the result, so the first read can change later reads: getNewsetPrice falls back to the
 * order price, getStuOrderVol to the trade volume, and getNewsetUpdateTime to the settlement or
 * quote time. A settlement status of "1" switches the price and time display from live quote data
 * to settlement data. isShowStuLayout decides whether the follow-order layout appears. It uses the
 * manual flag, the settlement status and a deadline five minutes after the quote time, compared
 * with the session's server time.
 */
package com.selmedex.entity;

import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.share.format.PriceFormatter;

import java.util.Date;

/**
 * 聊天系统消息内容类
 */
public class FxMessageContent extends BaseMessageContent
{
	private static final long serialVersionUID = 7069347871568290177L;
	private String avaterurl;  //头像地址
	private String confirm_time;  //交易接单时间[消息创建时的系统当前时间]
	private String course_id;        //课程id
	private String create_time;   //挂单时间
	private String icon;     //交易品种图标
	private String major_id;    //专业id
	private String majorname;  //专业名
	/**
	 * Only values above 1 count as manual in isManualOrder, so the default 0 and the value 1 both
	 * read as not manual.
	 */
	private int manualOrder;   //是否手动平仓(1:不手动,2:手动)
	private String margin_rate;  //保证金比例
	/**
	 * Empty until a quote arrives through either setNewsetPrice overload. getNewsetPrice then
	 * copies the order price in here and keeps it.
	 */
	private String newsetPrice;      //最新价格
	private String newsetUpdateTime;    //最新价格更新时间
	private String open_order_time;     //开单时间
	private String order_price;   //开单价格
	private String order_sum_price;     //止盈止损建议价格
	private String order_time;     //挂单时间
	private String order_type;     //买卖类型
	private String pay_method;     //收益  或  赔本
	private String payoff_money;    // 赔付金额
	private String payoff_price;    //  赔付金额
	private String payon_price;      //  应赔付金额
	private String putup_price;    //     手续费
	private String rate0;       //保证金比例
	private String sendMsgTime;
	private String send_time;    //开单时间
	private String sett_price;    //结单时价格
	/**
	 * A null or empty value reads as "0" through getSett_status, so a missing status counts as
	 * unsettled everywhere it is checked.
	 */
	private String sett_status;    //结单状态(1:结算中,0:未结算)
	private String sett_time;     //结单时间
	private String status;   //交易状态(平仓,平仓失败,结算中)
	/**
	 * When empty, getStuOrderVol fills this with the formatted trade volume and keeps it, so a
	 * later setTrade_volume no longer changes it.
	 */
	private String stuOrderVol;//跟单手数
	/**
	 * -1 means not yet computed. getStuOrderBtnEndTime replaces it once with an epoch-millisecond
	 * deadline and keeps that value.
	 */
	private long stuOrderBtnEndTime=-1;
	private String symbolbo;   //品种简称   
	private String symbolbo_china; //品种名称(中文)
	private String ticket;
	private String title;//标题
	private String trade_volume;//交易手数
	private String tradeorderDesc;//跟单指令，手数,方向@价格
	private String trans_status;//交易结果
	private String trans_time;//报价时间，系统会根据这个判断是否滞后来控制允许客户跟单的时间
	private String userid;
	private String username;

	/**
	 * Defaults to false and changes only through setTradeOrder.
	 */
	private boolean isTradeOrder;//是否交易单

	public String getAvaterurl()
	{

		return avaterurl;
	}

	public String getConfirm_time()
	{
		return confirm_time;
	}

	public String getCourse_id()
	{
		return course_id;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getMajor_id()
	{
		return major_id;
	}

	public String getMajorname()
	{
		return majorname;
	}

	public int getManualOrder()
	{
		return manualOrder;
	}

	public String getMargin_rate()
	{
		return margin_rate;
	}

	/**
	 * With no live price set, the raw order price is stored as the live price so that later calls
	 * reuse it. The value is formatted for the symbol by AppUtils.formatPrice. If both prices are
	 * empty the result is an empty string.
	 */
	public String getNewsetPrice()
	{
		if(EmptyUtil.isEmpty(newsetPrice))
		{
			newsetPrice=getOrder_price();
		}
		return EmptyUtil.isNotEmpty(newsetPrice)?AppUtils.formatPrice(symbolbo,newsetPrice):"";
	}

	/**
	 * A settled order ("1") shows "@" followed by the raw settlement price. Any other status,
	 * including a missing one (read as "0"), shows "市价: " followed by the formatted live or
	 * fallback price.
	 */
	public String getNewsetPriceFormat()
	{
		return "1".equals(getSett_status())?"@"+getSett_price():"市价: "+getNewsetPrice();
	}

	/**
	 * Once the order is settled, every call overwrites the stored time with the settlement time.
	 * Before that, an empty stored time is filled once from the quote time. The date is dropped
	 * and only HH:mm:ss is returned, or an empty string if there is no time at all.
	 */
	public String getNewsetUpdateTime()
	{
		if("1".equals(getSett_status()))
		{
			newsetUpdateTime=getSett_time();
		}else if(EmptyUtil.isEmpty(newsetUpdateTime))
		{
			newsetUpdateTime=getTrans_time();
		}

		String sf="";
		if(EmptyUtil.isNotEmpty(newsetUpdateTime)){
			Date d= DateUtils.parseDateTime(newsetUpdateTime);
			// Settled times are shifted by the session user's mt4second value, in seconds. For
			// example, 3600 turns 10:00:00 into 11:00:00. This line reads UserSession, so it needs
			// a logged-in user.
			if("1".equals(getSett_status())){
				d=new Date(d.getTime()+UserSession.getInstance().getUserInfo().getMt4second()*1000L);
			}
			sf=DateUtils.formatTime(d.getTime(),"HH:mm:ss");
		}

		return sf;
	}

	public String getNewsetUpdateTimeFormat()
	{
		return "更新于:"+getNewsetUpdateTime();
	}

	public String getOpen_order_time()
	{
		return open_order_time;
	}

	public String getOrder_price()
	{
		return order_price;
	}

	public String getOrder_sum_price()
	{
		return order_sum_price;
	}

	public String getOrder_time()
	{
		return order_time;
	}

	public String getOrder_type()
	{
		return order_type;
	}

	public String getPay_method()
	{
		return pay_method;
	}

	/**
	 * An empty value gives "--", a literal "--" is returned unchanged, and anything else gets a
	 * "$" prefix, so "12.5" becomes "$12.5".
	 */
	public String getPayoffMoneyFormat()
	{
		return EmptyUtil.isEmpty(payoff_money)?"--":payoff_money.equals("--")?payoff_money:"$"+payoff_money;
	}

	public String getPayoff_money()
	{
		return payoff_money;
	}

	public String getPayoff_price()
	{
		return payoff_price;
	}

	public String getPayon_price()
	{
		return payon_price;
	}

	public String getPutup_price()
	{
		return putup_price;
	}

	public String getRate0()
	{
		return rate0;
	}

	public String getSendMsgTime()
	{
		return sendMsgTime;
	}

	public String getSend_time()
	{
		return send_time;
	}

	public String getSett_price()
	{
		return sett_price;
	}

	/**
	 * Mapping empty to "0" keeps the "1".equals and "0".equals checks in the other getters from
	 * having to handle null.
	 */
	public String getSett_status()
	{
		return EmptyUtil.isEmpty(sett_status)?"0":sett_status;
	}

	public String getSett_time()
	{
		return sett_time;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * Margin is rate0 × follow volume × 1000, formatted to two places. For example, rate0 "0.01"
	 * with volume "0.5" gives 5 before formatting. An empty rate0 gives "0". A rate0 that is not
	 * numeric makes Float.valueOf throw NumberFormatException.
	 */
	public String getStuDeposit()
	{
		return EmptyUtil.isEmpty(getRate0())?"0":EmptyUtil.isEmpty(getStuOrderVol())||getStuOrderVol().equals("--")?"--":
				PriceFormatter.formatFloat(Float.valueOf(getRate0())*Float.valueOf(getStuOrderVol())*1000,2);
	}

	public String getStuDepositFormat()
	{
		return "保证金:$"+getStuDeposit();
	}

	public String getStuDepositNoTitleFormat()
	{
		return "$"+getStuDeposit();
	}

	/**
	 * The deadline is computed on the first call as the quote time plus 300000 ms (five minutes).
	 * With no quote time, the device's current time is used instead. For example, a quote at
	 * 10:00:00 gives 10:05:00. Changing trans_time later does not move the deadline.
	 */
	public long getStuOrderBtnEndTime()
	{
		if(stuOrderBtnEndTime==-1){
			Date d=new Date();
			if(EmptyUtil.isNotEmpty(getTrans_time())){
				d=DateUtils.parseDateTime(getTrans_time());
			}
			stuOrderBtnEndTime=d.getTime()+1000*60*5;
		}
		return stuOrderBtnEndTime;
	}

	/**
	 * The result always has one decimal place. It is "0" when both the follow volume and the trade
	 * volume are empty, or when the value is "--".
	 */
	public String getStuOrderVol()
	{
		if(EmptyUtil.isEmpty(stuOrderVol))
		{
			stuOrderVol=getTrade_volume();
		}
		return EmptyUtil.isNotEmpty(stuOrderVol)&&!"--".equals(stuOrderVol)?PriceFormatter.formatFloat(Float.valueOf(stuOrderVol), 1):"0";
	}

	public String getSymbolbo()
	{
		return symbolbo;
	}

	public String getSymbolbo_china()
	{
		return symbolbo_china;
	}

	/**
	 * An order_type of "1" reads as a buy (买进). Any other value, including null, reads as a sell
	 * (卖出). The output has the form "买进,<formatted volume>手,@<order_price>", and the price is
	 * appended raw.
	 */
	public String getTeachOrderContent()
	{
		StringBuffer buffer = new StringBuffer();
		if ("1".equals(order_type))
		{
			buffer.append("买进");
		} else
		{
			buffer.append("卖出");
		}
		buffer.append(",").append(getTrade_volume()).append("手,");
		buffer.append("@").append(order_price);
		return buffer.toString();
	}

	public String getTicket()
	{
		return ticket;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * An empty value gives "". Otherwise the volume is parsed as a float and formatted to one
	 * decimal place, and text that is not numeric throws NumberFormatException.
	 */
	public String getTrade_volume()
	{
		return EmptyUtil.isEmpty(trade_volume)?"":PriceFormatter.formatFloat(Float.valueOf(trade_volume), 1);
	}

	public String getTradeorderDesc()
	{
		return tradeorderDesc;
	}

	public String getTrans_status()
	{
		return trans_status;
	}

	public String getTrans_time()
	{
		return trans_time;
	}

	public String getUserid()
	{
		return userid;
	}

	public String getUsername()
	{
		return username;
	}

	public boolean isManualOrder()
	{
		return manualOrder>1;
	}

	/**
	 * All three conditions must hold: the order is not manual, it is unsettled, and the
	 * five-minute deadline is later than UserSession's server time. This call also fixes the
	 * deadline if it has not been computed yet.
	 */
	public boolean isShowStuLayout()
	{
		return !isManualOrder()&&"0".equals(getSett_status())&&getStuOrderBtnEndTime()>UserSession.getInstance().getServerTime().getTime();
	}

	public boolean isTradeOrder()
	{
		return isTradeOrder;
	}

	public void setAvaterurl(String avaterurl)
	{

		this.avaterurl = avaterurl;
	}

	public void setConfirm_time(String confirm_time)
	{
		this.confirm_time = confirm_time;
	}

	public void setCourse_id(String course_id)
	{
		this.course_id = course_id;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setMajor_id(String major_id)
	{
		this.major_id = major_id;
	}

	public void setMajorname(String majorname)
	{
		this.majorname = majorname;
	}

	public void setManualOrder(int manualOrder)
	{
		this.manualOrder = manualOrder;
	}

	public void setMargin_rate(String margin_rate)
	{
		this.margin_rate = margin_rate;
	}

	/**
	 * A buy (order_type "1") takes the quote's bid and any other type takes its ask. The number is
	 * turned into a string and passed to the String overload.
	 */
	public void setNewsetPrice(RatePubshInfo rpi)
	{
		if("1".equals(getOrder_type()))
		{
			setNewsetPrice(""+rpi.getBid());
		}else
		{
			setNewsetPrice(""+rpi.getAsk());
		}
	}

	/**
	 * This also overwrites any order price that getNewsetPrice stored here as a fallback.
	 */
	public void setNewsetPrice(String newsetPrice)
	{
		this.newsetPrice = newsetPrice;
	}

	public void setNewsetUpdateTime(String newsetUpdateTime)
	{
		this.newsetUpdateTime = newsetUpdateTime;
	}

	public void setOpen_order_time(String open_order_time)
	{
		this.open_order_time = open_order_time;
	}

	public void setOrder_price(String order_price)
	{
		this.order_price = order_price;
	}

	public void setOrder_sum_price(String order_sum_price)
	{
		this.order_sum_price = order_sum_price;
	}

	public void setOrder_time(String order_time)
	{
		this.order_time = order_time;
	}

	public void setOrder_type(String order_type)
	{
		this.order_type = order_type;
	}

	public void setPay_method(String pay_method)
	{
		this.pay_method = pay_method;
	}

	public void setPayoff_money(String payoff_money)
	{
		this.payoff_money = payoff_money;
	}

	public void setPayoff_price(String payoff_price)
	{
		this.payoff_price = payoff_price;
	}

	public void setPayon_price(String payon_price)
	{
		this.payon_price = payon_price;
	}

	public void setPutup_price(String putup_price)
	{
		this.putup_price = putup_price;
	}

	public void setRate0(String rate0)
	{
		this.rate0 = rate0;
	}

	public void setSendMsgTime(String sendMsgTime)
	{
		this.sendMsgTime = sendMsgTime;
	}

	public void setSend_time(String send_time)
	{
		this.send_time = send_time;
	}

	public void setSett_price(String sett_price)
	{
		this.sett_price = sett_price;
	}

	public void setSett_status(String sett_status)
	{
		this.sett_status = sett_status;
	}

	public void setSett_time(String sett_time)
	{
		this.sett_time = sett_time;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setStuOrderVol(String stuOrderVol)
	{
		this.stuOrderVol = stuOrderVol;
	}

	public void setSymbolbo(String symbolbo)
	{
		this.symbolbo = symbolbo;
	}

	public void setSymbolbo_china(String symbolbo_china)
	{
		this.symbolbo_china = symbolbo_china;
	}

	public void setTicket(String ticket)
	{
		this.ticket = ticket;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTradeOrder(boolean isTradeOrder)
	{
		this.isTradeOrder = isTradeOrder;
	}

	public void setTrade_volume(String trade_volume)
	{
		this.trade_volume = trade_volume;
	}

	public void setTradeorderDesc(String tradeorderDesc)
	{
		this.tradeorderDesc = tradeorderDesc;
	}

	public void setTrans_status(String trans_status)
	{
		this.trans_status = trans_status;
	}

	public void setTrans_time(String trans_time)
	{
		this.trans_time = trans_time;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

}
