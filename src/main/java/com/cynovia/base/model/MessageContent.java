/*
 * Holds one order message that Gson fills from JSON, and turns its raw strings into the timing and
 * display values read by callers. The order time, play method, period and count-down feed
 * initEndTime, which computes the order end time, the spot period and the act time. The
 * getmOrderEndTime, getmSpotPeriod and getmActEndTime getters run it lazily while their cached
 * value is not positive. handleOrderCountTime compares the act or confirm time with the session's
 * server time to give a countdown in seconds, and isDispalyHandleOrder depends on it. Other
 * getters turn codes and prices into labels, icons and text, caching a few results in fields.
 */
package com.cynovia.base.model;

import android.text.TextUtils;

import com.easysoft.shell.R;
import com.google.gson.annotations.SerializedName;
import com.selmedex.entity.BaseMessageContent;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.AppUtils;
import com.selmedex.util.UserSession;
import com.cynovia.base.util.DateUtil;

import java.util.Calendar;

public class MessageContent extends BaseMessageContent {

    @SerializedName("order_time")
    private String orderTime;
    @SerializedName("order_odds")
    private int orderOdds;
    @SerializedName("spot")
    private String spot;
    @SerializedName("order_type")
    private String orderType;
    @SerializedName("major_id")
    private String majorId;
    @SerializedName("major_name")
    private String majorname1;
    @SerializedName("status")
    private String status;
    @SerializedName("title")
    private String title;
    @SerializedName("play_method")
    private String playMethod;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("currencyPairEnglish")
    private String currencyPairEnglish;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("period")
    private int period;
    @SerializedName("count_down")
    private int countDown;
    @SerializedName("userid")
    private String userid;
    @SerializedName("spot_time")
    private String spotTime;
    @SerializedName("icon")
    private String icon;
    @SerializedName("order_price")
    private String orderPrice;
    @SerializedName("confirm_time")
    private String confirmTime;
    private String sendMsgTime;
    private String tradeorderDesc;
    private int manualOrder;
    @SerializedName("majorname")
    private String majorname;
    private boolean isTradeOrder;
    /**
     * -1 marks the type as not yet derived; getStuOrderType fills it from orderType on its first
     * call.
     */
    private int stuOrderType = -1;
    private String periodEngText;
    private String periodText;
    private String username;
    @SerializedName("currencyPairChinese")
    private String currencyPairChinese;
    private String playmethodText;
    /**
     * End time in epoch milliseconds; -1 means not yet computed, and getmOrderEndTime runs
     * initEndTime while it is not positive.
     */
    long mOrderEndTime = -1l;
    /**
     * Order end time plus AppUtils.getMt4Timeout() seconds; it starts at 0, so getmActEndTime
     * computes it on its first call.
     */
    private long actTime;
    /**
     * Cache for getMt4Time; once filled, it is not recomputed if the order time changes.
     */
    private String mt4Time;

    private String stuOrderMoney;

    private String spotText;

    /**
     * Spot window length in milliseconds, set only for play method empty, "1" or "3"; for other
     * methods it stays -1, so each getmSpotPeriod call reruns initEndTime.
     */
    long mSpotPeriod = -1l;

    /**
     * Works in seconds counted from the top of the order's hour, and sets mOrderEndTime and
     * actTime on every run, so any lazy getter refreshes the others too.
     */
    private void initEndTime(MessageContent futureMessageScreen) {

        long createTime = DateUtil.parseToMillis(futureMessageScreen.getOrderTime(), "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createTime);
        // Only minute and second are used; the hour and date survive because just the lower fields
        // are reset below.
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int endSecond = 0;
        if (EmptyUtil.isEmpty(futureMessageScreen.getPlayMethod())
                || "1".equals(futureMessageScreen.getPlayMethod())) {
            int period = futureMessageScreen.getPeriod();
            // Rounds up to the next multiple of period strictly after the order time: period 300
            // and 10:07:30 give 450/300 = 1, (1+1)*300 = 600, so 10:10:00; exactly 10:05:00 also
            // gives 10:10:00. A period of 0 throws ArithmeticException.
            endSecond = ((minute * 60 + second) / period + 1) * period;
            mSpotPeriod = futureMessageScreen.getPeriod() * 1000;
        } else if ("3".equals(futureMessageScreen.getPlayMethod())) {
            // Ends countDown seconds after the order time: 10:07:30 with countDown 90 gives 450 +
            // 90 = 540, so 10:09:00. Any other play method leaves endSecond at 0, making the end
            // the top of the order's hour.
            endSecond = minute * 60 + second + futureMessageScreen.getCountDown();
            mSpotPeriod = futureMessageScreen.getCountDown() * 1000;
        }
        // Clearing minute, second and millisecond moves to the top of the hour; Calendar.add then
        // rolls into the next hour or day when endSecond is 3600 or more.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.SECOND, endSecond);
        mOrderEndTime = calendar.getTimeInMillis();
        actTime = mOrderEndTime + AppUtils.getMt4Timeout() * 1000L;

    }

    /**
     * Returns the seconds left until a deadline measured against the UserSession server time, or 0
     * when the status matches no branch. Every deadline adds a fixed 20 second margin.
     */
    public long handleOrderCountTime() {
        long baseTime = UserSession.getInstance().getServerTime()
                .getTime();
        long mt4_timeCountDown = 0;
        if ("1".equals(getStatus())
                && EmptyUtil.isNotEmpty(getConfirmTime())) {
            // Confirmed at 12:00:00 with a 10 s timeout and server time 12:00:15: 20000 + 10000 -
            // 15000 = 15000 ms.
            mt4_timeCountDown = DateUtils.parseDateTime(getConfirmTime())
                    .getTime() + 20 * 1000 + AppUtils.getMt4Timeout() * 1000L
                    - baseTime;
        } else if ("0".equals(getStatus()) && getmActEndTime() > 0) {
            // Calling getmActEndTime here runs initEndTime first if the act time is not yet
            // computed; a non-positive act time leaves the result at 0.
            mt4_timeCountDown = getmActEndTime() + 20 * 1000 - baseTime;
        } else if ("2".equals(getStatus())) {
            // Unlike status "0", status "2" does not require a positive act end time before
            // falling back to it.
            if (EmptyUtil.isEmpty(getConfirmTime())) {
                mt4_timeCountDown = getmActEndTime() + 20 * 1000 - baseTime;
            } else {
                mt4_timeCountDown = DateUtils
                        .parseDateTime(getConfirmTime()).getTime() + 20 * 1000
                        + AppUtils.getMt4Timeout() * 1000L - baseTime;
            }
        }

        // A positive value is truncated to seconds: 5400 ms gives 5, and 5000 ms gives 6. Zero or a
        // negative value truncates toward zero, so 0 ms gives 0 and -1500 ms gives -1.
        if (mt4_timeCountDown > 0) {
            long t = mt4_timeCountDown / 1000;
            // an exact multiple of a second counts one extra second
            if (mt4_timeCountDown % 1000 == 0) {
                t += 1;
            }
            mt4_timeCountDown = t;
        } else {
            mt4_timeCountDown = mt4_timeCountDown / 1000;
        }
        return mt4_timeCountDown;
    }

    public String getOrderPriceText() {
        // Integer division of the price in hundredths: "1250" gives "12". Integer.valueOf throws
        // NumberFormatException when orderPrice is null or not an integer.
        return (Integer.valueOf(orderPrice) / 100) + "";
    }

    public boolean isDispalyHandleOrder() {

        // Because && short-circuits, handleOrderCountTime runs only for orders that are not
        // manual.
        return !isManualOrder() && handleOrderCountTime() > 0;
    }

    public boolean isManualOrder() {
        // Values 0 and 1 both count as not manual; only 2 and above are manual.
        return manualOrder > 1;
    }

    public boolean isTradeOrder() {
        return isTradeOrder;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCurrencyPairChinese() {
        return currencyPairChinese;
    }

    public String getCurrencyPairEnglish() {
        return currencyPairEnglish;
    }

    public String getIcon() {
        return icon;
    }

    public String getMajorId() {
        return majorId;
    }


    public String getMajorname() {
        // Prefers the "majorname" key and falls back to "major_name" when it is null or empty.
        if (TextUtils.isEmpty(majorname)) return majorname1;
        return majorname;
    }

    public String getMajorname1() {
        return majorname1;
    }

    public int getManualOrder() {
        return manualOrder;
    }

    public String getMt4Time() {
        if (EmptyUtil.isEmpty(mt4Time)) {
            mt4Time = DateUtil.formatTimeOnly(getOrderTime());
        }
        return mt4Time;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderOdds() {
        return orderOdds;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderPriceFormat() {
        // Division binds before concatenation, so "1250" gives "$12"; parsing fails the same way
        // as in getOrderPriceText.
        return "$" + Integer.valueOf(orderPrice) / 100;
    }

    /**
     * @return the orderTime
     */
    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getOrderTypeFormat() {

        // An empty type defaults to 1; a non-numeric one throws NumberFormatException.
        return EmptyUtil.isNotEmpty(orderType) ? Integer.valueOf(orderType) : 1;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriodEngText() {

        // Splits the period's seconds into minutes and seconds: 120 gives "2Min", 90 gives
        // "1Min30Sec", 30 gives "0Min30Sec".
        if (getPeriod() % 60 == 0) {
            return ((String.valueOf(getPeriod() / 60)) + "Min");
        } else {
            return String.valueOf(getPeriod() / 60) + "Min"
                    + String.valueOf(getPeriod() % 60) + "Sec";
        }
    }

    public String getPeriodText() {

        // Same minute and second split as getPeriodEngText, with its own unit labels.
        if (getPeriod() % 60 == 0) {
            return (String.valueOf(getPeriod() / 60 + "分钟"));
        } else {
            return String.valueOf(getPeriod() / 60) + "分"
                    + String.valueOf(getPeriod() % 60) + "秒";
        }
    }

    public String getPlayMethod() {
        return playMethod;
    }

    public int getPlayMethodFormat() {

        // An empty method defaults to 1, matching the branches elsewhere that treat empty like
        // "1".
        return EmptyUtil.isNotEmpty(playMethod) ? Integer.valueOf(playMethod)
                : 1;
    }

    public String getPlaymethodInfoText() {
        String txt = "";
        // Empty counts as "1", and any method other than "1", "2" or "3" returns the empty string.
        if (TextUtils.isEmpty(getPlayMethod()) || getPlayMethod().equals("1")) {
            txt = "准点";
        } else if (getPlayMethod().equals("2")) {
            txt = "点位";
        } else if (getPlayMethod().equals("3")) {
            txt = "非时";
        }
        return txt;
    }

    public String getPlaymethodText() {
        String txt = "";
        // Same mapping as getPlaymethodInfoText with longer labels; unknown methods also return
        // the empty string.
        if (TextUtils.isEmpty(getPlayMethod()) || getPlayMethod().equals("1")) {
            txt = "准点入场";
        } else if (getPlayMethod().equals("2")) {
            txt = "点位入场";
        } else if (getPlayMethod().equals("3")) {
            txt = "非时入场";
        }
        return txt;
    }

    public String getSendMsgTime() {
        return sendMsgTime;
    }

    public String getSpot() {
        return spot;
    }

    public String getSpotText() {
        String text = "";
        // Empty or "1" formats the order end time against the device clock, which may run
        // initEndTime first; "2" shows the raw spot; everything else gives the empty string.
        if (TextUtils.isEmpty(getPlayMethod()) || getPlayMethod().equals("1")) {
            text = DateUtil.formatTime(getmOrderEndTime(), System.currentTimeMillis());
        } else if (getPlayMethod().equals("2")) {
            text = getSpot();
        } else if (getPlayMethod().equals("3")) {
            text = "";
        }
        return text;
    }

    public String getSpotTime() {
        return spotTime;
    }

    public String getStatus() {
        return status;
    }

    public int getStuOrderIcon() {
        // Only type 1 picks the rise icon; every other value picks the fall icon.
        return getStuOrderType() == 1 ? R.mipmap.icon_rise
                : R.mipmap.icon_fall;
    }

    public String getStuOrderMoney() {

        // Falls back to the price in whole units when no explicit amount was set.
        return EmptyUtil.isEmpty(stuOrderMoney) ? getOrderPriceText() : stuOrderMoney;
    }

    public String getStuOrderTxt() {
        // Uses the same type 1 test as getStuOrderIcon to choose between its two labels.
        return getStuOrderType() == 1 ? "买涨" : "买跌";
    }

    public int getStuOrderType() {
        // Caches the parsed orderType; a later setOrderType does not refresh it, while
        // setStuOrderType(-1) makes the next call derive it again.
        if (stuOrderType == -1) {
            stuOrderType = getOrderTypeFormat();
        }
        return stuOrderType;
    }

    public String getTitle() {
        return title;
    }

    public String getTradeorderDesc() {
        return tradeorderDesc;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }


    public long getmActEndTime() {
        // actTime has no setter, so it changes only when initEndTime runs.
        if (actTime <= 0) {
            initEndTime(this);
        }
        return actTime;
    }

    public long getmOrderEndTime() {
        // A positive value preset through setmOrderEndTime skips initEndTime, but a run started by
        // another getter overwrites it.
        if (mOrderEndTime <= 0) {
            initEndTime(this);
        }
        return mOrderEndTime;
    }

    public long getmSpotPeriod() {
        if (mSpotPeriod <= 0) {
            initEndTime(this);
        }
        return mSpotPeriod;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrencyPairChinese(String currencyPairChinese) {
        this.currencyPairChinese = currencyPairChinese;
    }

    public void setCurrencyPairEnglish(String currencyPairEnglish) {
        this.currencyPairEnglish = currencyPairEnglish;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }


    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setMajorname1(String majorname1) {
        this.majorname1 = majorname1;
    }

    public void setManualOrder(int manualOrder) {
        this.manualOrder = manualOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderOdds(int orderOdds) {
        this.orderOdds = orderOdds;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * @param orderTime the orderTime to set
     */
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPlayMethod(String playMethod) {
        this.playMethod = playMethod;
    }

    public void setSendMsgTime(String sendMsgTime) {
        this.sendMsgTime = sendMsgTime;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public void setSpotTime(String spotTime) {
        this.spotTime = spotTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStuOrderMoney(String stuOrderMoney) {
        this.stuOrderMoney = stuOrderMoney;
    }

    public void setStuOrderType(int stuOrderType) {
        this.stuOrderType = stuOrderType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeOrder(boolean isTradeOrder) {
        this.isTradeOrder = isTradeOrder;
    }

    public void setTradeorderDesc(String tradeorderDesc) {
        this.tradeorderDesc = tradeorderDesc;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setmOrderEndTime(long mOrderEndTime) {
        this.mOrderEndTime = mOrderEndTime;
    }

    public void setmSpotPeriod(long mSpotPeriod) {
        this.mSpotPeriod = mSpotPeriod;
    }

}
