/*
 * Holds a fuller teacher record than Teacher, decoded by Gson with each field bound to a JSON key
 * through @SerializedName. It repeats Teacher's profile and profit figures and adds account,
 * identity, payment totals, a nested Course and three JsonArray lists. The accessors only read and
 * write fields, with no checks or conversion. Here class_state is held as a String, not an int, so
 * the same key yields text, and Teacher.CLASS_TYPE_* can't be compared with it directly. The lists
 * stay as untyped Gson trees for callers to walk.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;

/**
 * Description:老师卡片信息
 */

public class TeacherCard extends BaseModel {


    /**
     * 账号
     **/
    @SerializedName("account")
    private String account;

    /**
     * 机构标志
     **/
    @SerializedName("agent_logo")
    private String agentLogo;

    /**
     * 机构名称
     **/
    @SerializedName("agent_name")
    private String agentName;

    /**
     * 机构编号
     **/
    @SerializedName("agent_num")
    private String agentNum;

    /**
     * 关注度
     **/
    @SerializedName("attention_rate")
    private int attentionRate;

    /**
     * 课程状态
     **/
    @SerializedName("class_state")
    private String classState;

    /**
     * 连涨数
     **/
    @SerializedName("continue_courseprofit")
    private int continueCourseprofit;

    private Course course;

    /**
     * 添加时间
     **/
    @SerializedName("create_time")
    private String createTime;

    /**
     * 昨日最新开仓结果
     **/
    @SerializedName("current_courseprofit")
    private int currentCourseprofit;

    /**
     * 老师简介
     **/
    @SerializedName("docent_desc")
    private String docentDesc;

    /**
     * 头像
     **/
    @SerializedName("icon")
    private String icon;

    /**
     * 老师编号
     **/
    @SerializedName("id")
    private String id;

    /**
     * 身份证id
     **/
    @SerializedName("id_card")
    private String idCard;

    /**
     * 是否关注老师
     **/
    @SerializedName("is_follow_docent")
    private int isFollowDocent;

    /**
     * 最近关闭时间
     **/
    @SerializedName("last_time")
    private String lastTime;

    /**
     * 长头像
     **/
    @SerializedName("long_square_head")
    private String longSquareHead;

    /**
     * 老师方向编号
     **/
    @SerializedName("major_id")
    private String majorId;


    /**
     * Kept as a raw JsonArray, so its elements are not bound to any model and callers must read
     * each JsonElement themselves. Its key, majorList, is camelCase, unlike the snake_case keys
     * around it. A missing key leaves it null.
     */
    @SerializedName("majorList")
    private JsonArray majorList;

    /**
     * 老师专业方向
     **/
    @SerializedName("majorname")
    private String majorname;


    /**
     * Another raw JsonArray, read from the camelCase key nearProList. It is separate from the
     * near_* scalar fields below, and the class never checks that the list agrees with them.
     */
    @SerializedName("nearProList")
    private JsonArray nearProList;

    /**
     * 近十日盈率
     **/
    @SerializedName("near_profitrate")
    private String nearProfitrate;

    /**
     * 近10日盈利金额
     **/
    @SerializedName("near_profitrate_price")
    private int nearProfitratePrice;

    /**
     * 近10日胜率
     **/
    @SerializedName("near_totalprofit_coursecount")
    private int nearTotalprofitCoursecount;

    /**
     * 近10日盈利
     **/
    @SerializedName("near_totalprofit_money")
    private int nearTotalprofitMoney;

    /**
     * 老师名字
     **/
    @SerializedName("nickname")
    private String nickname;

    /**
     * 跟投人数
     **/
    @SerializedName("pay_rate")
    private int payRate;

    /**
     * 昨日盈率
     **/
    @SerializedName("profitline")
    private String profitline;

    /**
     * 风险系数
     **/
    @SerializedName("risk_assessment_level")
    private String riskAssessmentLevel;

    /**
     * 短信类型
     **/
    @SerializedName("sms_type")
    private String smsType;

    /**
     * 方形头像
     **/
    @SerializedName("square_head")
    private String squareHead;

    /**
     * 收益
     **/
    @SerializedName("total_commission")
    private int totalCommission;

    /**
     * 充值总计
     **/
    @SerializedName("total_payment")
    private int totalPayment;

    /**
     * 历史盈率
     **/
    @SerializedName("total_profitrate")
    private String totalProfitrate;


    /**
     * 跟投收益率
     **/
    @SerializedName("total_profitrate_price")
    private int totalProfitratePrice;

    /**
     * 提现总计
     **/
    @SerializedName("total_refund")
    private int totalRefund;

    /**
     * 历史总赢率(当前课程条数)
     **/
    @SerializedName("totalprofit_coursecount")
    private int totalprofitCoursecount;

    /**
     * 历史总盈利
     **/
    @SerializedName("totalprofit_money")
    private int totalprofitMoney;

    /**
     * 传统连涨
     **/
    @SerializedName("tradit_continue_courseprofit")
    private int traditContinueCourseprofit;

    /**
     * 传统最新开仓结果
     **/
    @SerializedName("tradit_current_courseprofit")
    private int traditCurrentCourseprofit;


    /**
     * The tradit counterpart of nearProList, also an untyped JsonArray read from a camelCase key.
     * It is null when the key is absent.
     */
    @SerializedName("traditNearProList")
    private JsonArray traditNearProList;

    /**
     * 传统近一天盈利金额
     **/
    @SerializedName("tradit_near_totalprofit_money")
    private int traditNearTotalprofitMoney;

    /**
     * 传统昨日盈率
     **/
    @SerializedName("tradit_profitline")
    private String traditProfitline;

    /**
     * 传统风险系数
     **/
    @SerializedName("tradit_risk_assessment_level")
    private String traditRiskAssessmentLevel;

    /**
     * 传统历史总赢率(当前课程条数)
     **/
    @SerializedName("tradit_totalprofit_coursecount")
    private int traditTotalprofitCoursecount;

    /**
     * 传统历史总盈利
     **/
    @SerializedName("tradit_totalprofit_money")
    private int traditTotalprofitMoney;

    /**
     * 传统近十日胜率
     **/
    @SerializedName("tradit_near_totalprofit_coursecount")
    private int traditneartotalprofitCoursecount;

    /**
     * 用户编号
     **/
    @SerializedName("user_num")
    private String userNum;

    /**
     * 用户类型
     **/
    @SerializedName("user_type")
    private String userType;

    /**
     * Getters return their field as stored. String and object fields are null, and int fields 0,
     * when their key was missing from the JSON.
     */
    public String getAccount() {
        return account;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public int getAttentionRate() {
        return attentionRate;
    }

    /**
     * Returns the state as text. To compare it with Teacher.CLASS_TYPE_*, a caller must parse it,
     * and Integer.parseInt throws on null or non-numeric text.
     */
    public String getClassState() {
        return classState;
    }

    public int getContinueCourseprofit() {
        return continueCourseprofit;
    }

    /**
     * Returns the nested Course instance itself, so changes made through it show up in this card.
     */
    public Course getCourse() {
        return course;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentCourseprofit() {
        return currentCourseprofit;
    }

    public String getDocentDesc() {
        return docentDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * The follow flag is an int with no range check, as in Teacher. It reads 0 when the key was
     * missing.
     */
    public int getIsFollowDocent() {
        return isFollowDocent;
    }

    /**
     * Named in camelCase here, while Teacher uses getLast_time for the same last_time key. Code
     * handling both types must call different names.
     */
    public String getLastTime() {
        return lastTime;
    }

    public String getLongSquareHead() {
        return longSquareHead;
    }

    public String getMajorId() {
        return majorId;
    }

    /**
     * Returns the stored JsonArray rather than a copy. Adding or removing elements through it
     * changes this card's list.
     */
    public JsonArray getMajorList() {
        return majorList;
    }

    public String getMajorname() {
        return majorname;
    }

    /**
     * Like getMajorList, it hands out the stored JsonArray and may return null.
     */
    public JsonArray getNearProList() {
        return nearProList;
    }

    public String getNearProfitrate() {
        return nearProfitrate;
    }

    public int getNearProfitratePrice() {
        return nearProfitratePrice;
    }

    public int getNearTotalprofitCoursecount() {
        return nearTotalprofitCoursecount;
    }

    public int getNearTotalprofitMoney() {
        return nearTotalprofitMoney;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPayRate() {
        return payRate;
    }

    public String getProfitline() {
        return profitline;
    }

    public String getRiskAssessmentLevel() {
        return riskAssessmentLevel;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getSquareHead() {
        return squareHead;
    }

    /**
     * totalCommission, totalPayment and totalRefund are ints. A fractional or out-of-int-range
     * number under those keys stops Gson from building the card at all.
     */
    public int getTotalCommission() {
        return totalCommission;
    }

    public int getTotalPayment() {
        return totalPayment;
    }

    /**
     * Rate figures such as this one are Strings, while amounts such as getTotalProfitratePrice are
     * ints. Arithmetic on the rate must parse the text first and handle null.
     */
    public String getTotalProfitrate() {
        return totalProfitrate;
    }

    public int getTotalProfitratePrice() {
        return totalProfitratePrice;
    }

    public int getTotalRefund() {
        return totalRefund;
    }

    public int getTotalprofitCoursecount() {
        return totalprofitCoursecount;
    }

    public int getTotalprofitMoney() {
        return totalprofitMoney;
    }

    public int getTraditContinueCourseprofit() {
        return traditContinueCourseprofit;
    }

    public int getTraditCurrentCourseprofit() {
        return traditCurrentCourseprofit;
    }

    /**
     * Same sharing as the other list getters: the caller gets the live JsonArray or null.
     */
    public JsonArray getTraditNearProList() {
        return traditNearProList;
    }

    public int getTraditNearTotalprofitMoney() {
        return traditNearTotalprofitMoney;
    }

    public String getTraditProfitline() {
        return traditProfitline;
    }

    public String getTraditRiskAssessmentLevel() {
        return traditRiskAssessmentLevel;
    }

    public int getTraditTotalprofitCoursecount() {
        return traditTotalprofitCoursecount;
    }

    public int getTraditTotalprofitMoney() {
        return traditTotalprofitMoney;
    }

    public int getTraditneartotalprofitCoursecount() {
        return traditneartotalprofitCoursecount;
    }

    /**
     * Both user fields are Strings, so numeric codes arrive as text and must be parsed before any
     * numeric comparison.
     */
    public String getUserNum() {
        return userNum;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Setters replace their field with no validation. Gson writes fields by reflection, so these
     * run only when code builds or edits a card directly.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgentLogo(String agentLogo) {
        this.agentLogo = agentLogo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public void setAttentionRate(int attentionRate) {
        this.attentionRate = attentionRate;
    }

    /**
     * Takes the state as text. Nothing checks that it matches one of Teacher's CLASS_TYPE_* codes.
     */
    public void setClassState(String classState) {
        this.classState = classState;
    }

    public void setContinueCourseprofit(int continueCourseprofit) {
        this.continueCourseprofit = continueCourseprofit;
    }

    /**
     * Stores the given Course reference as is. Passing null clears it, and getCourse then returns
     * null.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentCourseprofit(int currentCourseprofit) {
        this.currentCourseprofit = currentCourseprofit;
    }

    public void setDocentDesc(String docentDesc) {
        this.docentDesc = docentDesc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsFollowDocent(int isFollowDocent) {
        this.isFollowDocent = isFollowDocent;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLongSquareHead(String longSquareHead) {
        this.longSquareHead = longSquareHead;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    /**
     * Keeps the caller's JsonArray instance, so after the call the caller and this card share one
     * list.
     */
    public void setMajorList(JsonArray majorList) {
        this.majorList = majorList;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setNearProList(JsonArray nearProList) {
        this.nearProList = nearProList;
    }

    public void setNearProfitrate(String nearProfitrate) {
        this.nearProfitrate = nearProfitrate;
    }

    public void setNearProfitratePrice(int nearProfitratePrice) {
        this.nearProfitratePrice = nearProfitratePrice;
    }

    public void setNearTotalprofitCoursecount(int nearTotalprofitCoursecount) {
        this.nearTotalprofitCoursecount = nearTotalprofitCoursecount;
    }

    public void setNearTotalprofitMoney(int nearTotalprofitMoney) {
        this.nearTotalprofitMoney = nearTotalprofitMoney;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPayRate(int payRate) {
        this.payRate = payRate;
    }

    public void setProfitline(String profitline) {
        this.profitline = profitline;
    }

    public void setRiskAssessmentLevel(String riskAssessmentLevel) {
        this.riskAssessmentLevel = riskAssessmentLevel;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setSquareHead(String squareHead) {
        this.squareHead = squareHead;
    }

    public void setTotalCommission(int totalCommission) {
        this.totalCommission = totalCommission;
    }

    public void setTotalPayment(int totalPayment) {
        this.totalPayment = totalPayment;
    }

    public void setTotalProfitrate(String totalProfitrate) {
        this.totalProfitrate = totalProfitrate;
    }

    public void setTotalProfitratePrice(int totalProfitratePrice) {
        this.totalProfitratePrice = totalProfitratePrice;
    }

    public void setTotalRefund(int totalRefund) {
        this.totalRefund = totalRefund;
    }

    public void setTotalprofitCoursecount(int totalprofitCoursecount) {
        this.totalprofitCoursecount = totalprofitCoursecount;
    }

    public void setTotalprofitMoney(int totalprofitMoney) {
        this.totalprofitMoney = totalprofitMoney;
    }

    public void setTraditContinueCourseprofit(int traditContinueCourseprofit) {
        this.traditContinueCourseprofit = traditContinueCourseprofit;
    }

    public void setTraditCurrentCourseprofit(int traditCurrentCourseprofit) {
        this.traditCurrentCourseprofit = traditCurrentCourseprofit;
    }

    /**
     * Shares the given array in the same way as setMajorList. Passing null leaves the card with no
     * traditional near-profit list.
     */
    public void setTraditNearProList(JsonArray traditNearProList) {
        this.traditNearProList = traditNearProList;
    }

    public void setTraditNearTotalprofitMoney(int traditNearTotalprofitMoney) {
        this.traditNearTotalprofitMoney = traditNearTotalprofitMoney;
    }

    public void setTraditProfitline(String traditProfitline) {
        this.traditProfitline = traditProfitline;
    }

    public void setTraditRiskAssessmentLevel(String traditRiskAssessmentLevel) {
        this.traditRiskAssessmentLevel = traditRiskAssessmentLevel;
    }

    public void setTraditTotalprofitCoursecount(int traditTotalprofitCoursecount) {
        this.traditTotalprofitCoursecount = traditTotalprofitCoursecount;
    }

    public void setTraditTotalprofitMoney(int traditTotalprofitMoney) {
        this.traditTotalprofitMoney = traditTotalprofitMoney;
    }

    public void setTraditneartotalprofitCoursecount(int traditneartotalprofitCoursecount) {
        this.traditneartotalprofitCoursecount = traditneartotalprofitCoursecount;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    /**
     * Like the other setters, it changes only this object. Nothing in the class sends the change
     * back.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
