/*
 * Holds one teacher record that Gson decodes from a JSON object, with each field bound to a
 * snake_case key through @SerializedName. The getters and setters only read and write those
 * fields, with no checks or conversion. Most figures appear twice: once plain and once with a
 * tradit_ prefix. Rates are kept as Strings, while counts and amounts are ints. class_state is
 * meant to be compared with the CLASS_TYPE_* constants declared here. TeacherResult.ResultBean
 * delivers these objects as its pageList.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description:老师
 */
public class Teacher extends BaseModel {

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
     * 课程状态，取值见 CLASS_TYPE_*
     **/
    @SerializedName("class_state")
    private int class_state;

    /**
     * 连涨
     **/
    @SerializedName("continue_courseprofit")
    private int continueCourseprofit;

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
     * 是否关注老师
     **/
    @SerializedName("is_follow_docent")
    private int isFollowDocent;

    /**
     * Bound to the JSON key last_time and kept as the string the server sends, so any date parsing
     * or formatting is up to the caller. It stays null when the key is absent.
     */
    @SerializedName("last_time")
    private String last_time;

    /**
     * 直播间老师.长头像
     **/
    @SerializedName("long_square_head")
    private String longSquareHead;

    /**
     * 老师方向编号
     **/
    @SerializedName("major_id")
    private String majorId;

    /**
     * 老师专业方向
     **/
    @SerializedName("majorname")
    private String majorname;

    /**
     * Filled from the name key and stored apart from nickname. Nothing links the two strings, and
     * either is null when its key is missing.
     */
    @SerializedName("name")
    private String name;

    /**
     * 近十日总盈率
     **/
    @SerializedName("near_profitrate")
    private String nearProfitrate;

    /**
     * 近10日总盈金额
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
     * 付费人数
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
     * 直播间老师头像.方头像
     **/
    @SerializedName("square_head")
    private String squareHead;

    /**
     * 老师标题
     **/
    @SerializedName("title")
    private String title;

    /**
     * 历史总盈率
     **/
    @SerializedName("total_profitrate")
    private String totalProfitrate;

    /**
     * 跟投收益率
     **/
    @SerializedName("total_profitrate_price")
    private int totalProfitratePrice;

    /**
     * 总胜率
     **/
    @SerializedName("totalprofit_coursecount")
    private int totalprofitCoursecount;

    /**
     * 总盈利
     **/
    @SerializedName("totalprofit_money")
    private int totalprofitMoney;

    /**
     * 传统连涨
     **/
    @SerializedName("tradit_continue_courseprofit")
    private int traditContinueCourseprofit;

    /**
     * 传统昨日最新开仓结果
     **/
    @SerializedName("tradit_current_courseprofit")
    private int traditCurrentCourseprofit;

    /**
     * 传统近10日盈利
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
     * 传统历史总赢率
     **/
    @SerializedName("tradit_totalprofit_coursecount")
    private int traditTotalprofitCoursecount;

    /**
     * 传统总盈利
     **/
    @SerializedName("tradit_totalprofit_money")
    private int traditTotalprofitMoney;

    /**
     * 传统近10日胜率
     **/
    @SerializedName("tradit_near_totalprofit_coursecount")
    private int traditneartotalprofitCoursecount;

    /**
     * Codes for class_state. Gson never sets an int field whose key is missing, so it stays 0. A
     * response without class_state therefore reads as CLASS_TYPE_OVER, and a missing state can't
     * be told apart from a real 0.
     */
    public static final int CLASS_TYPE_OVER = 0;
    public static final int CLASS_TYPE_RUNNING = 1;
    /**
     * These three are the only named values, but nothing in the class rejects other numbers. For
     * example, with class_state 3 a test such as state == CLASS_TYPE_RUNNING is simply false.
     */
    public static final int CLASS_TYPE_NO_START = 2;

    /**
     * Each getter returns its field as stored. String getters give null and int getters give 0 for
     * any key the JSON lacked.
     */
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
     * Returns the raw code rather than a boolean. Here 0 means over, 1 running and 2 not started,
     * so it has to be compared with CLASS_TYPE_* and not tested for nonzero.
     */
    public int getClass_state() {
        return class_state;
    }

    public int getContinueCourseprofit() {
        return continueCourseprofit;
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

    /**
     * The follow flag is an int, and the class does not limit it to 0 or 1. Only a comparison
     * against a specific value tells the states apart.
     */
    public int getIsFollowDocent() {
        return isFollowDocent;
    }

    /**
     * Keeps the underscore name of its field, unlike the camelCase accessors around it. Gson maps
     * fields, not getters, so renaming this method changes callers but not the JSON mapping.
     */
    public String getLast_time() {
        return last_time;
    }

    public String getLongSquareHead() {
        return longSquareHead;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorname() {
        return majorname;
    }

    public String getName() {
        return name;
    }

    /**
     * The near-ten-day rate arrives as a String, while the related amount and counts that follow
     * are ints. Any arithmetic on it must parse the text first and handle null.
     */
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

    public String getSquareHead() {
        return squareHead;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalProfitrate() {
        return totalProfitrate;
    }

    public int getTotalProfitratePrice() {
        return totalProfitratePrice;
    }

    public int getTotalprofitCoursecount() {
        return totalprofitCoursecount;
    }

    /**
     * Amounts and counts are ints. A fractional or out-of-int-range number under these keys makes
     * Gson fail, and the whole Teacher is not built.
     */
    public int getTotalprofitMoney() {
        return totalprofitMoney;
    }

    /**
     * Each tradit_ getter returns the counterpart of the same-named getter without the prefix. The
     * two sets are stored independently and nothing here keeps them in step.
     */
    public int getTraditContinueCourseprofit() {
        return traditContinueCourseprofit;
    }

    public int getTraditCurrentCourseprofit() {
        return traditCurrentCourseprofit;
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

    /**
     * Its name lowercases near and total, unlike getNearTotalprofitCoursecount. The annotation
     * still binds the field to tradit_near_totalprofit_coursecount.
     */
    public int getTraditneartotalprofitCoursecount() {
        return traditneartotalprofitCoursecount;
    }

    /**
     * Setters overwrite their field with no validation. Gson fills fields by reflection, so these
     * run only when code builds or edits a Teacher by hand.
     */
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
     * Accepts any int. A value outside the CLASS_TYPE_* codes is stored as given.
     */
    public void setClass_state(int class_state) {
        this.class_state = class_state;
    }

    public void setContinueCourseprofit(int continueCourseprofit) {
        this.continueCourseprofit = continueCourseprofit;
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

    public void setIsFollowDocent(int isFollowDocent) {
        this.isFollowDocent = isFollowDocent;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setLongSquareHead(String longSquareHead) {
        this.longSquareHead = longSquareHead;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSquareHead(String squareHead) {
        this.squareHead = squareHead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalProfitrate(String totalProfitrate) {
        this.totalProfitrate = totalProfitrate;
    }

    public void setTotalProfitratePrice(int totalProfitratePrice) {
        this.totalProfitratePrice = totalProfitratePrice;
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

    /**
     * Like every setter here, it changes only this object in memory. Nothing in the class sends
     * the change back or re-serializes it.
     */
    public void setTraditneartotalprofitCoursecount(int traditneartotalprofitCoursecount) {
        this.traditneartotalprofitCoursecount = traditneartotalprofitCoursecount;
    }
}
