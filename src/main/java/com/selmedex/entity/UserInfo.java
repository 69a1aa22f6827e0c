/*
 * Holds the profile and session data for one app user, filled from JSON by Gson and also
 * serializable. The @SerializedName annotations bind JSON keys to fields, and unannotated fields
 * fall back to their Java names. The list getters never return null, and isTeacher and isHaveSms
 * turn raw integer codes into booleans using the class constants. The login flag and mt4second are
 * held alongside the parsed profile data.
 */
package com.selmedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized copies readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 8172371887581572122L;

    /**
     * User type codes compared against user_type; isTeacher only checks for USER_TYPE_TEACHER.
     */
    public static final int USER_TYPE_STUDENT = 1;
    public static final int USER_TYPE_TEACHER = 2;

    @SerializedName("account")
    private String account;
    @SerializedName("nickname")
    private String nickname;
    private String major_id;
    //专业名称

    private String majorname;
    @SerializedName("user_num")
    private String user_num;
    //老师或者助教的介绍
    @SerializedName("user_apply")
    private String user_apply;
    private String docent_type;
    private String tradit_docent_type;
    private List<BrokerTradeSetting> tradeset_list;
    /**
     * When an int key is missing from the JSON, the field keeps its default of 0.
     */
    @SerializedName("user_order_count")
    private int user_order_count;
    @SerializedName("total_order_money")
    private int total_order_money;
    @SerializedName("id")
    private String id;
    @SerializedName("square_head")
    private String square_head;

    @SerializedName("android_auto_key")
    private String android_auto_key;
    @SerializedName("userPhone")
    private String userPhone;
    @SerializedName("ios_auto_key")
    private String ios_auto_key;
    @SerializedName("status")
    private int status;
    @SerializedName("create_time")
    private String create_time;
    @SerializedName("user_type")
    private int user_type;
    @SerializedName("android_login_time")
    private String android_login_time;
    /**
     * The JSON key is is_course_manager, but the Java field is named isCourseManager, so renaming
     * either side breaks the mapping.
     */
    @SerializedName("is_course_manager")
    private int isCourseManager;

    /**
     * Values of sms_type; isHaveSms tests only for SMS_TYPE_APPLY, so 0 and any unknown code both
     * read as false.
     */
    public static final int SMS_TYPE_NO = 0;
    public static final int SMS_TYPE_APPLY = 1;
    //是否有客户申请
    @SerializedName(value = "sms_type")
    private int sms_type;
    @SerializedName(value = "sms_date")
    private String sms_date;
    /**
     * Filled from the JSON key total_pearl, though the Java field is named totalPearl.
     */
    @SerializedName("total_pearl")
    private int totalPearl;

    //用户券商账户
    private List<RhAccount> accountList;
    /**
     * Login state flag, set through setLogin and kept next to the parsed profile fields.
     */
    private boolean isLogin;
    private int mt4second;



    public String getAccount() {
        return account;
    }

    public List<RhAccount> getAccountList() {
        // When the field is null this returns a new empty list that is not stored, so adding to it
        // does not change the user; call setAccountList to keep entries.
        return accountList == null ? new ArrayList<RhAccount>() : accountList;
    }

    public String getAndroid_auto_key() {
        return android_auto_key;
    }

    public String getAndroid_login_time() {
        return android_login_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDocent_type() {
        return docent_type;
    }

    public String getId() {
        return id;
    }

    public String getIos_auto_key() {
        return ios_auto_key;
    }

    public int getIsCourseManager() {
        return isCourseManager;
    }

    public String getMajor_id() {
        return major_id;
    }

    public String getMajorname() {
        return majorname;
    }

    public int getMt4second() {
        return mt4second;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSms_date() {
        return sms_date;
    }

    public int getSms_type() {
        return sms_type;
    }

    public String getSquare_head() {
        return square_head;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalPearl() {
        return totalPearl;
    }

    public int getTotal_order_money() {
        return total_order_money;
    }

    public List<BrokerTradeSetting> getTradeset_list() {
        // Same rule as getAccountList: a null field gives a throwaway empty list, so changes only
        // stick on a list passed to setTradeset_list.
        return tradeset_list == null ? new ArrayList<BrokerTradeSetting>() : tradeset_list;
    }

    public String getTradit_docent_type() {
        return tradit_docent_type;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUser_apply() {
        return user_apply;
    }

    public String getUser_num() {
        return user_num;
    }

    public int getUser_order_count() {
        return user_order_count;
    }

    public int getUser_type() {
        return user_type;
    }

    public boolean isHaveSms() {
        // Example: sms_type 1 gives true; sms_type 0, or a missing key that leaves 0, gives false.
        return sms_type == SMS_TYPE_APPLY;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isTeacher(){
        // True only when user_type is 2; a student (1), a missing key (0) or any other code gives
        // false.
        return user_type == USER_TYPE_TEACHER;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountList(List<RhAccount> accountList) {
        this.accountList = accountList;
    }

    public void setAndroid_auto_key(String android_auto_key) {
        this.android_auto_key = android_auto_key;
    }

    public void setAndroid_login_time(String android_login_time) {
        this.android_login_time = android_login_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDocent_type(String docent_type) {
        this.docent_type = docent_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIos_auto_key(String ios_auto_key) {
        this.ios_auto_key = ios_auto_key;
    }

    public void setIsCourseManager(int isCourseManager) {
        this.isCourseManager = isCourseManager;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public void setMt4second(int mt4second) {
        this.mt4second = mt4second;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSms_date(String sms_date) {
        this.sms_date = sms_date;
    }

    public void setSms_type(int sms_type) {
        this.sms_type = sms_type;
    }

    public void setSquare_head(String square_head) {
        this.square_head = square_head;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPearl(int totalPearl) {
        this.totalPearl = totalPearl;
    }

    public void setTotal_order_money(int total_order_money) {
        this.total_order_money = total_order_money;
    }

    public void setTradeset_list(List<BrokerTradeSetting> tradeset_list) {
        this.tradeset_list = tradeset_list;
    }

    public void setTradit_docent_type(String tradit_docent_type) {
        this.tradit_docent_type = tradit_docent_type;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUser_apply(String user_apply) {
        this.user_apply = user_apply;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public void setUser_order_count(int user_order_count) {
        this.user_order_count = user_order_count;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
