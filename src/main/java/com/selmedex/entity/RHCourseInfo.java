/*
 * Serializable record of one course order, with string ids, times, spots and statuses plus int
 * price, payoff and period. Besides the plain accessors, four derived getters format data for
 * display. Two render the period seconds as minutes and seconds, one takes the part of the title
 * before the first hyphen as a symbol, and one parses trans_time and shifts it back by a timeout
 * in seconds read from AppUtils.
 */
package com.selmedex.entity;

import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;

import java.io.Serializable;
import java.util.Date;

public class RHCourseInfo implements Serializable {
    private static final long serialVersionUID = 9198602116609244861L;
    private String bj_open_order_time;
    private String commit_time;
    private String course_id;
    private String create_time;
    private String icon;
    private String id;
    /**
     * Kept as a string and never parsed here, so callers compare its text themselves.
     */
    private String isauto;
    private String major_id;
    private String majorname;
    private String open_order_time;
    private String order_id;
    private String order_in_spot;
    private String order_out_spot;
    /**
     * order_price and payoff_money are ints here, while the spot prices are strings.
     */
    private int order_price;
    private String order_type;
    private int payoff_money;

    /**
     * Treated as seconds by both period text getters, which split it with / 60 and % 60 into
     * minutes and leftover seconds.
     */
    private int period;
    private String sett_status;
    private String ticket;
    private String title;
    private String trans_status;
    private String trans_time;

    public String getBj_open_order_time() {
        return this.bj_open_order_time;
    }

    public String getCommit_time() {
        return this.commit_time;
    }

    public String getCourse_id() {
        return this.course_id;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getIsauto() {
        return this.isauto;
    }

    public String getMajor_id() {
        return this.major_id;
    }

    public String getMajorname() {
        return this.majorname;
    }

    public String getOpen_order_time() {
        return this.open_order_time;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getOrder_in_spot() {
        return this.order_in_spot;
    }

    public String getOrder_out_spot() {
        return this.order_out_spot;
    }

    public int getOrder_price() {
        return this.order_price;
    }

    public String getOrder_type() {
        return this.order_type;
    }

    public int getPayoff_money() {
        return this.payoff_money;
    }

    public int getPeriod() {
        return this.period;
    }

    /**
     * Whole minutes give just the count plus "Min"; otherwise the leftover seconds are appended.
     * For example, 120 gives "2Min", 90 gives "1Min30Sec" and 45 gives "0Min45Sec". Java's % keeps
     * the sign, so -30 gives "0Min-30Sec".
     */
    public String getPeriodEngText() {
        return getPeriod() % 60 == 0 ? String.valueOf(getPeriod() / 60) + "Min"
                : new StringBuilder(String.valueOf(getPeriod() / 60)).append("Min").append(getPeriod() % 60).append("Sec").toString();
    }

    /**
     * Same split with Chinese units: a whole-minute period uses 分钟, as in 120 giving "2分钟", while
     * a mixed one uses 分 and 秒, as in 90 giving "1分30秒". A period of 0 gives "0分钟".
     */
    public String getPeriodText() {
        return getPeriod() % 60 == 0 ? getPeriod() / 60 + "分钟"
                : new StringBuilder(String.valueOf(getPeriod() / 60)).append("分").append(getPeriod() % 60).append("秒").toString();
    }

    public String getSett_status() {
        return this.sett_status;
    }

    /**
     * Returns the text before the first hyphen of title, so "AB-CD" gives "AB" and a title with no
     * hyphen comes back whole. A leading hyphen, as in "-CD", gives "", and an empty title also
     * gives "".
     */
    public String getSymbol() {
        if (EmptyUtil.isNotEmpty(this.title)) {
            String[] titles = this.title.split("-");
            // The check is needed because split drops trailing empty strings, so a title of only
            // hyphens such as "--" yields a zero-length array and falls through to "".
            if (titles.length > 0) {
                return titles[0];
            }
        }
        return "";
    }

    public String getTicket() {
        return this.ticket;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Parses trans_time through DateUtils, subtracts getMt4Timeout() seconds and formats the
     * result as yyyy-MM-dd HH:mm:ss. For example, a timeout of 5 turns 10:00:05 into 10:00:00. An
     * empty trans_time skips the parsing and yields "".
     */
    public String getTransTimeFormat() {
        String transTimeFormat = "";
        if (EmptyUtil.isNotEmpty(this.trans_time)) {
            Date date = DateUtils.parseDateTime(this.trans_time);
            // The 1000L literal makes the product a long, so converting the timeout seconds to
            // milliseconds cannot overflow int.
            transTimeFormat = DateUtils.formatDate(new Date(date.getTime() - (AppUtils.getMt4Timeout() * 1000L)), "yyyy-MM-dd HH:mm:ss");
        }
        return transTimeFormat;
    }

    public String getTrans_status() {
        return this.trans_status;
    }

    public String getTrans_time() {
        return this.trans_time;
    }

    public void setBj_open_order_time(String bj_open_order_time) {
        this.bj_open_order_time = bj_open_order_time;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsauto(String isauto) {
        this.isauto = isauto;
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

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_in_spot(String order_in_spot) {
        this.order_in_spot = order_in_spot;
    }

    public void setOrder_out_spot(String order_out_spot) {
        this.order_out_spot = order_out_spot;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPayoff_money(int payoff_money) {
        this.payoff_money = payoff_money;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSett_status(String sett_status) {
        this.sett_status = sett_status;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrans_status(String trans_status) {
        this.trans_status = trans_status;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

}
