/*
 * Holds one course record that Gson fills from JSON through the @SerializedName keys, plus the
 * local fields itemType and webSocketAuth. Most getters return their field unchanged, but several
 * work out their result. getAgentName looks up and caches a broker name, getAuthPwd decodes the
 * stored code, and the payoff getters turn values into display text. getTitle strips newlines and
 * writes the result back. copyData refreshes an existing instance from another one instead of
 * replacing it. Because getAgentName and getTitle write back to fields, reading an instance can
 * change it.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.selmedex.entity.Broker;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.XorCodec;
import com.share.format.PriceFormatter;

/**
 * Int flag fields use 1 for yes wherever the code tests them, as in isAuth, isOrderAutoStart and
 * isOrderHandStart, and every other value reads as no.
 */
public class Course extends BaseModel {

    // 课程ID
    @SerializedName(value = "id")
    private String id;

    // 用户ID
    @SerializedName(value = "userid")
    private String userid;

    // 经纪商ID
    @SerializedName(value = "agent_num")
    private String agentNum;

    /**
     * May arrive empty, in which case getAgentName fills it from the broker found by agentNum on
     * first read.
     */
    @SerializedName(value = "agent_name")
    private String agentName;

    @SerializedName(value = "agent_account")
    private String agentAccount;

    // 用户昵称
    @SerializedName(value = "nickname")
    private String nickname;

    // 用户头像 (长方形)
    @SerializedName(value = "long_square_head")
    private String longSquareHead;

    // 用户头像 (正方形)
    @SerializedName(value = "square_head")
    private String squareHead;

    // 用户关注率
    @SerializedName(value = "attention_rate")
    private int attentionRate;

    // 专业名称
    @SerializedName(value = "majorname")
    private String majorname;

    @SerializedName(value = "icon")
    private String icon;

    // 课程标题
    @SerializedName(value = "title")
    private String title;

    // 课程价格
    @SerializedName(value = "course_price")
    private int coursePrice;

    @SerializedName(value = "space_num")
    private String spaceNum;

    @SerializedName(value = "order_num")
    private int orderNum;

    @SerializedName(value = "money_fh")
    private String moneyFh;

    // 课程状态
    @SerializedName(value = "status")
    private String status;

    // 创建时间
    @SerializedName(value = "create_time")
    private String createTime;

    @SerializedName(value = "start_time")
    private String startTime;

    // 是否是创建者
    @SerializedName(value = "is_create_user")
    private int isCreateUser;

    // 是否已支付
    @SerializedName(value = "is_pay_course")
    private int isPayCourse;

    // 是否入场
    @SerializedName(value = "is_into_course")
    private int isIntoCourse;

    @SerializedName(value = "pay_count")
    private int payCount;

    @SerializedName(value = "up_pay_count")
    private int upPayCount;

    @SerializedName(value = "on_order")
    private int onOrder;

    @SerializedName(value = "is_user_clock")
    private int isUserClock;

    @SerializedName(value = "is_follow_docent")
    private int isFollowDocent;

    @SerializedName(value = "course_pearl")
    private int coursePearl;

    @SerializedName(value = "course_type")
    private int courseType;

    @SerializedName(value = "flowme")
    private int flowme;

    @SerializedName(value = "flow_order")
    private int flowOrder;

    @SerializedName(value = "flow_money")
    private int flowMoney;

    /**
     * Read as hundredths by getPayoffMoneyFormat, which divides by 100 before formatting, while
     * getPayoffMoney returns it undivided.
     */
    @SerializedName(value = "payoff_money")
    private float payoffMoney;

    /**
     * Kept as text, and getPayoff and getPayoffFormat show a placeholder label when it is null or
     * empty.
     */
    @SerializedName(value = "payoff")
    private String payoff;

    @SerializedName(value = "payon")
    private String payon;

    @SerializedName(value = "get_reward_pearl")
    private int getRewardPearl;

    @SerializedName(value = "reward_pearl")
    private int rewardPearl;

    @SerializedName(value = "share_pearl")
    private int sharePearl;

    @SerializedName(value = "flowme_method")
    private String flowmeMethod;

    @SerializedName(value = "flowme_count")
    private String flowmeCount;

    // 展示布局
    private int itemType;

    /**
     * Starts true, so isAuth depends only on the server flag until setWebSocketAuth(false) is
     * called; copyData does not copy it, so a target keeps its own value.
     */
    private boolean webSocketAuth = true;

    /**
     * Picks the suffix in getAgentPointMajorName: 1 gives one market label, and any other value,
     * including the default 0, gives the other.
     */
    @SerializedName(value = "major_type")
    private int majorType;

    /**
     * A value of 0, which is also what a missing key leaves, lets getUserAgentNum fall back to
     * agentNum when userAgentNum is empty.
     */
    @SerializedName(value = "course_mode")
    private int courseMode;

    @SerializedName(value = "interact_type")
    private int interactType;

    @SerializedName(value = "mt4_account")
    private String mt4Account;

    /**
     * Counts for isOrderAutoStart only together with flowme equal to 1.
     */
    @SerializedName(value = "auto_trade")
    private int autoTrade; // 1:自动下单

    @SerializedName(value = "hand_trade")
    private int handTrade; // 是否手动下单

    /**
     * Read through getAuthPwd, which decodes with XorCodec; setUnEncodeAthPWd encodes before
     * storing, while setAuthPwd stores its argument as is.
     */
    @SerializedName(value = "auth_pwd")
    private String authPwd; // 授权码（编码后保存）

    @SerializedName(value = "trade_agent_num")
    private String tradeAgentNum;

    @SerializedName(value = "contrary")
    private String contrary;

    @SerializedName(value = "is_auth")
    private int isAuth; // 1:已开通

    /**
     * When this is empty and courseMode is 0, getUserAgentNum returns agentNum in its place.
     */
    @SerializedName(value = "user_agent_num")
    private String userAgentNum;

    /**
     * 复制数据
     */
    public void copyData(Course course) {
        // A null source returns at once and leaves every field of this instance as it was, rather
        // than clearing them.
        if (course == null) {
            return;
        }
        // Copies field by field, sharing the String references and copying the primitive values;
        // webSocketAuth is not in the list, so the target keeps its own.
        this.id = course.id;
        this.userid = course.userid;

        this.agentName = course.agentName;
        this.nickname = course.nickname;
        this.longSquareHead = course.longSquareHead;
        this.squareHead = course.squareHead;
        this.attentionRate = course.attentionRate;

        this.majorname = course.majorname;
        this.icon = course.icon;
        this.title = course.title;
        this.coursePrice = course.coursePrice;
        this.spaceNum = course.spaceNum;

        this.orderNum = course.orderNum;
        this.moneyFh = course.moneyFh;
        this.status = course.status;

        this.createTime = course.createTime;
        this.startTime = course.startTime;
        this.isCreateUser = course.isCreateUser;
        this.isPayCourse = course.isPayCourse;
        this.isIntoCourse = course.isIntoCourse;

        this.payCount = course.payCount;
        this.upPayCount = course.upPayCount;
        this.onOrder = course.onOrder;
        this.isUserClock = course.isUserClock;
        this.isFollowDocent = course.isFollowDocent;

        this.coursePearl = course.coursePearl;
        this.courseType = course.courseType;

        this.flowme = course.flowme;
        this.flowOrder = course.flowOrder;
        this.flowMoney = course.flowMoney;

        this.payoffMoney = course.payoffMoney;
        this.payoff = course.payoff;
        this.payon = course.payon;

        this.getRewardPearl = course.getRewardPearl;
        this.rewardPearl = course.rewardPearl;
        this.sharePearl = course.sharePearl;

        this.itemType = course.itemType;
        this.agentNum = course.agentNum;

        this.interactType = course.interactType;

        this.autoTrade = course.autoTrade;
        this.handTrade = course.handTrade;
        this.isAuth = course.isAuth;
        this.authPwd = course.authPwd;
        this.courseMode = course.courseMode;
        this.tradeAgentNum = course.tradeAgentNum;
        this.majorType = course.majorType;

        this.contrary = course.contrary;

        this.flowmeMethod = course.flowmeMethod;
        this.flowmeCount = course.flowmeCount;
        this.userAgentNum = course.userAgentNum;
        this.agentAccount = course.agentAccount;

        this.mt4Account = course.mt4Account;
        this.courseMode = course.courseMode;
        this.agentName = course.agentName;
    }

    public String getAgentAccount() {
        // Turns both null and empty into "", so callers never receive null from this getter.
        return EmptyUtil.isEmpty(agentAccount) ? "" : agentAccount;
    }

    public String getAgentName() {
        // Resolves an empty name from BrokerManager by agentNum and stores it, so later calls skip
        // the lookup.
        if (EmptyUtil.isEmpty(agentName)) {
            Broker broker = BrokerManager.getInstance().findBroker(agentNum);
            // When findBroker returns null, a fixed fallback label is returned without being
            // stored, so the next call looks the broker up again.
            if (broker == null) {
                return "云帆论坛";
            }
            // If the broker's own name is empty, the field stays empty and the lookup repeats on
            // the next call.
            agentName = broker.getAgent_name();
        }
        return agentName;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public String getAgentPointMajorName() {
        // The agent name part goes through getAgentName, so this can trigger the broker lookup and
        // cache its result.
        if (majorType == 1) {
            return getAgentName() + " · 传统外汇";
        } else {
            return getAgentName() + " · 短线外汇";
        }
    }

    public int getAttentionRate() {
        return attentionRate;
    }

    public String getAuthPwd() {
        // Decodes only non-empty values, and returns a null or empty field exactly as stored.
        if (EmptyUtil.isNotEmpty(authPwd)) {
            return XorCodec.decode(authPwd);
        }
        return authPwd;
    }

    public int getAutoTrade() {
        return autoTrade;
    }

    public String getContrary() {
        return contrary;
    }

    public int getCourseMode() {
        return courseMode;
    }

    public int getCoursePearl() {
        return coursePearl;
    }

    public int getCoursePrice() {
        return coursePrice;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFlowMoney() {
        return flowMoney;
    }

    public int getFlowOrder() {
        return flowOrder;
    }

    public int getFlowme() {
        return flowme;
    }

    public String getFlowmeCount() {
        return flowmeCount;
    }

    public String getFlowmeMethod() {
        return flowmeMethod;
    }

    public int getGetRewardPearl() {
        return getRewardPearl;
    }

    public int getHandTrade() {
        return handTrade;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsCreateUser() {
        return isCreateUser;
    }

    public int getIsFollowDocent() {
        return isFollowDocent;
    }

    public int getIsIntoCourse() {
        return isIntoCourse;
    }

    public int getIsPayCourse() {
        return isPayCourse;
    }

    public int getIsUserClock() {
        return isUserClock;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLongSquareHead() {
        return longSquareHead;
    }

    public int getMajorType() {
        return majorType;
    }

    public String getMajorname() {
        return majorname;
    }

    public String getMoneyFh() {
        return moneyFh;
    }

    public String getMt4Account() {
        return mt4Account;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnOrder() {
        return onOrder;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPayCount() {
        return payCount;
    }

    public String getPayoff() {
        // A null or empty payoff reads as a placeholder label rather than null.
        return EmptyUtil.isEmpty(payoff) ? "未限定" : payoff;
    }

    public String getPayoffFormat() {
        // Uses the same placeholder rule as getPayoff, with a dollar prefix: "25" becomes "$25",
        // and an empty payoff gives the dollar sign plus the placeholder.
        return EmptyUtil.isEmpty(payoff) ? "$未限定" : "$" + payoff;
    }

    public float getPayoffMoney() {
        return payoffMoney;
    }

    public String getPayoffMoneyFormat() {
        // Divides by 100 and passes 2 as the digits argument, so a stored 12345 is formatted from
        // 123.45.
        return PriceFormatter.formatFloat(payoffMoney / 100f, 2);
    }

    public String getPayon() {
        return payon;
    }

    public String getPayonFormat() {
        // Prepends "$-" to payon unchanged, so "30" gives "$-30"; unlike payoff, there is no
        // placeholder for an empty value.
        return "$-" + payon;
    }

    public int getRewardPearl() {
        return rewardPearl;
    }

    public int getSharePearl() {
        return sharePearl;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public String getSquareHead() {
        return squareHead;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        // Cleans only a title that starts with a newline, and then removes every newline in it,
        // not just the leading one: "\nA\nB" becomes "AB". The cleaned value is written back, so
        // later calls return it directly.
        if (EmptyUtil.isNotEmpty(title) && title.startsWith("\n")) {
            title = title.replaceAll("\n", "");
        }
        return title;
    }

    public String getTradeAgentNum() {
        return tradeAgentNum;
    }

    public int getUpPayCount() {
        return upPayCount;
    }

    public String getUserAgentNum() {
        if (EmptyUtil.isEmpty(userAgentNum) && getCourseMode() == 0) { // 用户经纪商为空且 courseMode 为 0 时取课程经纪商
            return agentNum;
        }
        // Reached when userAgentNum is set or courseMode is not 0, in which case an empty or null
        // value is returned as it is.
        return userAgentNum;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isAuth() {
        // Needs both the server flag equal to 1 and webSocketAuth true, so clearing webSocketAuth
        // reports no authorization even when isAuth is 1.
        return (1 == isAuth && isWebSocketAuth());
    }

    public boolean isOrderAutoStart() {
        // Needs flowme and autoTrade both equal to 1, and any other value for either gives false.
        return flowme == 1 && autoTrade == 1;
    }

    public boolean isOrderHandStart() {
        // Manual start is reported only when auto start is not, so with flowme 1, autoTrade 1 and
        // handTrade 1 only isOrderAutoStart returns true.
        return !isOrderAutoStart() && handTrade == 1;
    }

    public boolean isWebSocketAuth() {
        return webSocketAuth;
    }

    public void setAgentAccount(String agentAccount) {
        this.agentAccount = agentAccount;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentNum(String agentNum) {
        // Changing it after getAgentName has cached a name does not refresh agentName, because the
        // lookup runs only while agentName is empty.
        this.agentNum = agentNum;
    }

    public void setAttentionRate(int attentionRate) {
        this.attentionRate = attentionRate;
    }

    public void setAuthPwd(String authPwd) {
        // Stores the argument unchanged, so it has to be in encoded form already for getAuthPwd to
        // decode it.
        this.authPwd = authPwd;
    }

    public void setAutoTrade(int autoTrade) {
        this.autoTrade = autoTrade;
    }

    public void setContrary(String contrary) {
        this.contrary = contrary;
    }

    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
    }

    public void setCoursePearl(int coursePearl) {
        this.coursePearl = coursePearl;
    }

    public void setCoursePrice(int coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlowMoney(int flowMoney) {
        this.flowMoney = flowMoney;
    }

    public void setFlowOrder(int flowOrder) {
        this.flowOrder = flowOrder;
    }

    public void setFlowme(int flowme) {
        this.flowme = flowme;
    }

    public void setFlowmeCount(String flowmeCount) {
        this.flowmeCount = flowmeCount;
    }

    public void setFlowmeMethod(String flowmeMethod) {
        this.flowmeMethod = flowmeMethod;
    }

    public void setGetRewardPearl(int getRewardPearl) {
        this.getRewardPearl = getRewardPearl;
    }

    public void setHandTrade(int handTrade) {
        this.handTrade = handTrade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsCreateUser(int isCreateUser) {
        this.isCreateUser = isCreateUser;
    }

    public void setIsFollowDocent(int isFollowDocent) {
        this.isFollowDocent = isFollowDocent;
    }

    public void setIsIntoCourse(int isIntoCourse) {
        this.isIntoCourse = isIntoCourse;
    }

    public void setIsPayCourse(int isPayCourse) {
        this.isPayCourse = isPayCourse;
    }

    public void setIsUserClock(int isUserClock) {
        this.isUserClock = isUserClock;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLongSquareHead(String longSquareHead) {
        this.longSquareHead = longSquareHead;
    }

    public void setMajorType(int majorType) {
        this.majorType = majorType;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setMoneyFh(String moneyFh) {
        this.moneyFh = moneyFh;
    }

    public void setMt4Account(String mt4Account) {
        this.mt4Account = mt4Account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnOrder(int onOrder) {
        this.onOrder = onOrder;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setPayoff(String payoff) {
        this.payoff = payoff;
    }

    public void setPayoffMoney(float payoffMoney) {
        this.payoffMoney = payoffMoney;
    }

    public void setPayon(String payon) {
        this.payon = payon;
    }

    public void setRewardPearl(int rewardPearl) {
        this.rewardPearl = rewardPearl;
    }

    public void setSharePearl(int sharePearl) {
        this.sharePearl = sharePearl;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public void setSquareHead(String squareHead) {
        this.squareHead = squareHead;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        // Stores the title as given, and newline cleanup happens later in getTitle.
        this.title = title;
    }

    public void setTradeAgentNum(String tradeAgentNum) {
        this.tradeAgentNum = tradeAgentNum;
    }

    public void setUnEncodeAthPWd(String unEncodedAuthPwd) {
        // Null or empty input leaves the stored code unchanged instead of clearing it; otherwise
        // the value is encoded so that getAuthPwd can decode it.
        if (EmptyUtil.isNotEmpty(unEncodedAuthPwd)) {
            this.authPwd = XorCodec.encode(unEncodedAuthPwd);
        }
    }

    public void setUpPayCount(int upPayCount) {
        this.upPayCount = upPayCount;
    }

    public void setUserAgentNum(String userAgentNum) {
        this.userAgentNum = userAgentNum;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWebSocketAuth(boolean webSocketAuth) {
        // Within this class only isAuth reads this flag, through isWebSocketAuth.
        this.webSocketAuth = webSocketAuth;
    }
}
