/*
 * Holds a lecturer-centre record that Gson fills from a JSON object, each field taking the value
 * under the key named in its @SerializedName annotation. The getters and setters only read and
 * overwrite single fields. Nothing here validates, converts or derives values, and no field
 * depends on another, so calls can come in any order. Many keys come twice, once plain and once
 * with a tradit_ prefix, and each copy sits in its own field. A key missing from the JSON leaves
 * an int at 0 and a String or JsonArray at null.
 */
package com.cynovia.base.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * Gson's reflective binding also walks up into BaseModel, so any fields declared there are filled
 * from the same JSON object as the ones below.
 */
public class LecturerCenterBean extends BaseModel{

	/**
	 * The JSON key comes from the annotation, not from the Java name. Renaming a field here, for
	 * example making encourage_pearl_count camelCase, keeps parsing intact as long as the
	 * annotation value stays the same.
	 */
	@SerializedName(value = "account")
	private String account;
	@SerializedName(value = "agent_logo")
	private String agentLogo;
	@SerializedName(value = "agent_name")
	private String agentName;
	/**
	 * Keys bound to int accept a whole number or a numeric string such as "5". A fractional value
	 * like 0.5, or text like "abc", makes Gson reject the whole object, not just this field.
	 */
	@SerializedName(value = "attention_rate")
	private int attentionRate;
	/**
	 * Kept as raw text with no date format parsed or checked, so getBirthday returns exactly what
	 * the server sent.
	 */
	@SerializedName(value = "birthday")
	private String birthday;
	@SerializedName(value = "class_state")
	private String classState;
	@SerializedName(value = "continue_courseprofit")
	private int continueCourseprofit;
	@SerializedName(value = "current_courseprofit")
	private int currentCourseprofit;
	@SerializedName(value = "docent_desc")
	private String docentDesc;
	@SerializedName(value = "encourage_pearl_count")
	private int encourage_pearl_count;
	/**
	 * The id is a String, so a value such as 007 keeps its leading zeros, and two ids must be
	 * compared with equals rather than ==.
	 */
	@SerializedName(value = "id")
	private String id;
	@SerializedName(value = "id_card")
	private String idCard;
	@SerializedName(value = "last_time")
	private String lastTime;
	@SerializedName(value = "long_square_head")
	private String longSquareHead;
	/**
	 * Left as an untyped Gson tree rather than mapped to Major objects, so callers read each
	 * element themselves. A missing key or a JSON null both leave this null.
	 */
	@SerializedName(value = "majorList")
	private JsonArray majorList;
	@SerializedName(value = "name")
	private String name;
	/**
	 * Stored as String, so a value like 12.50 keeps its exact text and decimals. The
	 * tradit_near_profitrate_price field further down is an int and takes whole numbers only.
	 */
	@SerializedName(value = "near_profitrate_price")
	private String nearProfitratePrice;
	@SerializedName(value = "near_totalprofit_coursecount")
	private int nearTotalprofitCoursecount;
	/**
	 * Money amounts in this class are plain ints. A JSON number above 2147483647 cannot fit, so
	 * the parse fails rather than wrapping.
	 */
	@SerializedName(value = "near_totalprofit_money")
	private int nearTotalprofitMoney;
	@SerializedName(value = "nickname")
	private String nickname;
	@SerializedName(value = "pay_rate")
	private int payRate;
	/**
	 * pearl, totalPearl and unpearl are three separate counters, and none is computed from the
	 * others here. totalPearl is whatever the server sent, even if it differs from pearl plus
	 * unpearl.
	 */
	@SerializedName(value = "pearl")
	private int pearl;
	/**
	 * profitline and traditProfitline are Strings, so a caller that needs a number must parse them
	 * itself. Either comes back null when its key was absent.
	 */
	@SerializedName(value = "profitline")
	private String profitline;
	@SerializedName(value = "risk_assessment_level")
	private String riskAssessmentLevel;
	@SerializedName(value = "sms_date")
	private String smsDate;
	@SerializedName(value = "sms_type")
	private String smsType;
	@SerializedName(value = "total_pearl")
	private int totalPearl;
	/**
	 * Another price held as text, while its counterpart tradit_total_profitrate_price is an int.
	 */
	@SerializedName(value = "total_profitrate_price")
	private String totalProfitratePrice;
	/**
	 * Fields from here to total_refund keep the JSON snake_case spelling in both field and
	 * accessor names, so callers use getTotal_commission and similar rather than camelCase
	 * accessors.
	 */
	@SerializedName(value = "total_commission")
	private int total_commission;
	@SerializedName(value = "total_consumption")
	private int total_consumption;
	@SerializedName(value = "total_exchange_money")
	private int total_exchange_money;
	@SerializedName(value = "total_order_money")
	private int total_order_money;
	@SerializedName(value = "total_refund")
	private int total_refund;
	@SerializedName(value = "totalprofit_coursecount")
	private int totalprofitCoursecount;
	@SerializedName(value = "totalprofit_money")
	private int totalprofitMoney;
	@SerializedName(value = "tradit_continue_courseprofit")
	private int traditContinueCourseprofit;
	@SerializedName(value = "tradit_current_courseprofit")
	private int traditCurrentCourseprofit;
	@SerializedName(value = "tradit_near_totalprofit_money")
	private int traditNearTotalprofitMoney;
	@SerializedName(value = "tradit_pay_rate")
	private int traditPayRate;
	@SerializedName(value = "tradit_profitline")
	private String traditProfitline;
	@SerializedName(value = "tradit_risk_assessment_level")
	private String traditRiskAssessmentLevel;
	@SerializedName(value = "tradit_totalprofit_coursecount")
	private int traditTotalprofitCoursecount;
	@SerializedName(value = "tradit_totalprofit_money")
	private int traditTotalprofitMoney;
	/**
	 * Of the snake_case tradit_ fields from here to traditneartotalprofitCoursecount, only this
	 * one is a String; the others parse as ints.
	 */
	@SerializedName(value = "tradit_docent_type")
	private String tradit_docent_type;
	@SerializedName(value = "tradit_free_course_count")
	private int tradit_free_course_count;
	@SerializedName(value = "tradit_near_profitrate_price")
	private int tradit_near_profitrate_price;
	@SerializedName(value = "tradit_pay_course_count")
	private int tradit_pay_course_count;
	@SerializedName(value = "tradit_total_commission_income")
	private int tradit_total_commission_income;
	@SerializedName(value = "tradit_total_profitrate_price")
	private int tradit_total_profitrate_price;
	@SerializedName(value = "tradit_total_reward_income")
	private int tradit_total_reward_income;
	/**
	 * The Java name and the JSON key differ in case and underscores. Only the annotation ties this
	 * field to tradit_near_totalprofit_coursecount, and its accessors follow the Java name.
	 */
	@SerializedName(value = "tradit_near_totalprofit_coursecount")
	private int traditneartotalprofitCoursecount;
	@SerializedName(value = "unpearl")
	private int unpearl;
	@SerializedName(value = "user_apply")
	private String userApply;
	@SerializedName(value = "user_num")
	private String userNum;
	@SerializedName(value = "user_type")
	private String userType;
	/**
	 * Like the total_ fields, this keeps snake_case in its accessor names.
	 */
	@SerializedName(value = "user_order_count")
	private int user_order_count;
	/**
	 * Every getter returns the field itself. For a bean parsed from JSON with a missing key,
	 * String getters yield null and int getters yield 0, so callers cannot tell an absent key from
	 * a sent 0.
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
	public int getAttentionRate() {
		return attentionRate;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getClassState() {
		return classState;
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
	public int getEncourage_pearl_count() {
		return encourage_pearl_count;
	}
	public String getId() {
		return id;
	}
	public String getIdCard() {
		return idCard;
	}
	public String getLastTime() {
		return lastTime;
	}
	public String getLongSquareHead() {
		return longSquareHead;
	}
	/**
	 * Returns the stored JsonArray instance, not a copy, so adding or removing elements through
	 * the result also changes this bean's list.
	 */
	public JsonArray getMajorList() {
		return majorList;
	}
	public String getName() {
		return name;
	}
	public String getNearProfitratePrice() {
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
	public int getPearl() {
		return pearl;
	}
	public String getProfitline() {
		return profitline;
	}
	public String getRiskAssessmentLevel() {
		return riskAssessmentLevel;
	}
	public String getSmsDate() {
		return smsDate;
	}
	public String getSmsType() {
		return smsType;
	}
	public int getTotalPearl() {
		return totalPearl;
	}
	public String getTotalProfitratePrice() {
		return totalProfitratePrice;
	}
	public int getTotal_commission() {
		return total_commission;
	}
	public int getTotal_consumption() {
		return total_consumption;
	}
	public int getTotal_exchange_money() {
		return total_exchange_money;
	}
	public int getTotal_order_money() {
		return total_order_money;
	}
	public int getTotal_refund() {
		return total_refund;
	}
	public int getTotalprofitCoursecount() {
		return totalprofitCoursecount;
	}
	public int getTotalprofitMoney() {
		return totalprofitMoney;
	}
	/**
	 * The tradit_ getters mirror the plain ones above field by field. Each pair is read
	 * independently, and nothing here combines them or chooses between them.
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
	public int getTraditPayRate() {
		return traditPayRate;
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
	public String getTradit_docent_type() {
		return tradit_docent_type;
	}
	public int getTradit_free_course_count() {
		return tradit_free_course_count;
	}
	public int getTradit_near_profitrate_price() {
		return tradit_near_profitrate_price;
	}
	public int getTradit_pay_course_count() {
		return tradit_pay_course_count;
	}
	public int getTradit_total_commission_income() {
		return tradit_total_commission_income;
	}
	public int getTradit_total_profitrate_price() {
		return tradit_total_profitrate_price;
	}
	public int getTradit_total_reward_income() {
		return tradit_total_reward_income;
	}
	public int getTraditneartotalprofitCoursecount() {
		return traditneartotalprofitCoursecount;
	}
	public int getUnpearl() {
		return unpearl;
	}
	public String getUserApply() {
		return userApply;
	}
	public String getUserNum() {
		return userNum;
	}
	public String getUserType() {
		return userType;
	}
	public int getUser_order_count() {
		return user_order_count;
	}
	/**
	 * Setters overwrite the field without checks and accept null for String and JsonArray values.
	 * Gson's parse sets fields directly by reflection and never calls these, so logic added here
	 * would not run during parsing.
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
	public void setAttentionRate(int attentionRate) {
		this.attentionRate = attentionRate;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setClassState(String classState) {
		this.classState = classState;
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
	public void setEncourage_pearl_count(int encourage_pearl_count) {
		this.encourage_pearl_count = encourage_pearl_count;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public void setLongSquareHead(String longSquareHead) {
		this.longSquareHead = longSquareHead;
	}
	/**
	 * Stores the caller's array by reference, so later changes the caller makes to it show up in
	 * getMajorList.
	 */
	public void setMajorList(JsonArray majorList) {
		this.majorList = majorList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNearProfitratePrice(String nearProfitratePrice) {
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
	/**
	 * For example, setPearl(5) leaves totalPearl and unpearl untouched; keeping those counters
	 * consistent is up to the caller.
	 */
	public void setPearl(int pearl) {
		this.pearl = pearl;
	}
	public void setProfitline(String profitline) {
		this.profitline = profitline;
	}
	public void setRiskAssessmentLevel(String riskAssessmentLevel) {
		this.riskAssessmentLevel = riskAssessmentLevel;
	}
	public void setSmsDate(String smsDate) {
		this.smsDate = smsDate;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
	public void setTotalPearl(int totalPearl) {
		this.totalPearl = totalPearl;
	}
	public void setTotalProfitratePrice(String totalProfitratePrice) {
		this.totalProfitratePrice = totalProfitratePrice;
	}
	public void setTotal_commission(int total_commission) {
		this.total_commission = total_commission;
	}
	public void setTotal_consumption(int total_consumption) {
		this.total_consumption = total_consumption;
	}
	public void setTotal_exchange_money(int total_exchange_money) {
		this.total_exchange_money = total_exchange_money;
	}
	public void setTotal_order_money(int total_order_money) {
		this.total_order_money = total_order_money;
	}
	public void setTotal_refund(int total_refund) {
		this.total_refund = total_refund;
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
	public void setTraditPayRate(int traditPayRate) {
		this.traditPayRate = traditPayRate;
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
	public void setTradit_docent_type(String tradit_docent_type) {
		this.tradit_docent_type = tradit_docent_type;
	}
	public void setTradit_free_course_count(int tradit_free_course_count) {
		this.tradit_free_course_count = tradit_free_course_count;
	}
	/**
	 * Takes an int, so a caller holding the price as text, as setNearProfitratePrice does, must
	 * convert it first, and any decimal part is lost.
	 */
	public void setTradit_near_profitrate_price(int tradit_near_profitrate_price) {
		this.tradit_near_profitrate_price = tradit_near_profitrate_price;
	}
	public void setTradit_pay_course_count(int tradit_pay_course_count) {
		this.tradit_pay_course_count = tradit_pay_course_count;
	}
	public void setTradit_total_commission_income(int tradit_total_commission_income) {
		this.tradit_total_commission_income = tradit_total_commission_income;
	}
	public void setTradit_total_profitrate_price(int tradit_total_profitrate_price) {
		this.tradit_total_profitrate_price = tradit_total_profitrate_price;
	}
	public void setTradit_total_reward_income(int tradit_total_reward_income) {
		this.tradit_total_reward_income = tradit_total_reward_income;
	}
	public void setTraditneartotalprofitCoursecount(int traditneartotalprofitCoursecount) {
		this.traditneartotalprofitCoursecount = traditneartotalprofitCoursecount;
	}
	public void setUnpearl(int unpearl) {
		this.unpearl = unpearl;
	}
	public void setUserApply(String userApply) {
		this.userApply = userApply;
	}
	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setUser_order_count(int user_order_count) {
		this.user_order_count = user_order_count;
	}
	
	
}
