/*
 * Holds one user's record as Gson maps it from JSON, each field bound to the key named in its
 * SerializedName annotation, so the JSON keys and these annotations must stay in step. Plain
 * getters and setters expose every field. isTeacher and isHaveSms turn the integer user_type and
 * sms_type codes into booleans using the constants declared at the top. A key absent from the JSON
 * leaves its field at the Java default, null for strings and objects and 0 for ints, so both
 * checks then give false.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.selmedex.entity.RhAccount;

/**
 * Extends BaseModel, so Gson also reads and writes any fields inherited from it within the same
 * JSON object.
 */
public class UserMode extends BaseModel {

    //职业 -- 学生
    public final static int USER_TYPE_STUDENT = 1;
    //职业 -- 老师
    public final static int USER_TYPE_TEACHER = 2;
    //短信状态 -- 未申请
    public final static int SMS_TYPE_NO = 0;
    //短信状态 -- 已申请
    public final static int SMS_TYPE_APPLY = 1;
    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName(value = "id")
    private String id;
    //用户名
    @SerializedName(value = "nickname")
    private String nickname;
    //用户电话
    @SerializedName(value = "userPhone")
    private String userPhone;
    /**
     * Integer status code; nothing in this class interprets it beyond the getter and setter.
     */
    @SerializedName(value = "status")
    private int status;
    //职业 1-学生 2-老师
    @SerializedName(value = "user_type")
    private int user_type;

    /**
     * Stored as the raw string from the JSON; nothing here parses it, so any format check falls to
     * whoever reads it.
     */
    @SerializedName(value = "create_time")
    private String create_time;
    @SerializedName(value = "android_auto_key")
    private String android_auto_key;
    @SerializedName(value = "ios_auto_key")
    private String ios_auto_key;

    @SerializedName(value = "account")
    private String account;
    /**
     * Gson builds an RhAccount from the nested JSON object under this key; the field stays null
     * when the key is absent or null.
     */
    @SerializedName(value = "rci_account")
    private RhAccount rci_account;

    /**
     * Compared only against SMS_TYPE_APPLY in isHaveSms, so any value other than 1, including
     * SMS_TYPE_NO or an unexpected code, reads as not applied.
     */
    @SerializedName(value = "sms_type")
    private int sms_type;

    @SerializedName(value = "is_rci")
    private String is_rci;
    @SerializedName(value = "sms_date")
    private String sms_date;
    @SerializedName(value = "user_apply")
    private String user_apply;
    @SerializedName(value = "android_login_time")
    private String android_login_time;
    @SerializedName(value = "user_num")
    private String user_num;
    @SerializedName(value = "rci_price")
    private String rci_price;
    @SerializedName(value = "square_head")
    private String square_head;
    /**
     * The four totals below are int, so a JSON value with a fraction or beyond int range makes
     * Gson parsing fail rather than being rounded.
     */
    @SerializedName(value = "total_order_money")
    private int total_order_money;//所有订单融币量总和
    @SerializedName(value = "total_profitrate_price")
    private int total_profitrate_price;//融币价值的总和
    @SerializedName(value = "near_profitrate_price")
    private int near_profitrate_price;//近期的融币价值
    @SerializedName(value = "user_order_count")
    private int user_order_count;//用户购买的单子数量

    /**
     * The getters and setters below only read and write the fields, with no validation or
     * conversion, so any int code or null can be stored.
     */
    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAndroid_auto_key() {
        return android_auto_key;
    }

    public String getIos_auto_key() {
        return ios_auto_key;
    }

    public String getAccount() {
        return account;
    }

    public RhAccount getRci_account() {
        return rci_account;
    }

    public int getSms_type() {
        return sms_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setAndroid_auto_key(String android_auto_key) {
        this.android_auto_key = android_auto_key;
    }

    public void setIos_auto_key(String ios_auto_key) {
        this.ios_auto_key = ios_auto_key;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRci_account(RhAccount rci_account) {
        this.rci_account = rci_account;
    }

    public void setSms_type(int sms_type) {
        this.sms_type = sms_type;
    }

    public String getIs_rci() {
        return is_rci;
    }

    public String getSms_date() {
        return sms_date;
    }

    public String getUser_apply() {
        return user_apply;
    }

    public String getAndroid_login_time() {
        return android_login_time;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getRci_price() {
        return rci_price;
    }

    public String getSquare_head() {
        return square_head;
    }

    public int getTotal_order_money() {
        return total_order_money;
    }

    public int getTotal_profitrate_price() {
        return total_profitrate_price;
    }

    public int getNear_profitrate_price() {
        return near_profitrate_price;
    }

    public int getUser_order_count() {
        return user_order_count;
    }

    public void setIs_rci(String is_rci) {
        this.is_rci = is_rci;
    }

    public void setSms_date(String sms_date) {
        this.sms_date = sms_date;
    }

    public void setUser_apply(String user_apply) {
        this.user_apply = user_apply;
    }

    public void setAndroid_login_time(String android_login_time) {
        this.android_login_time = android_login_time;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public void setRci_price(String rci_price) {
        this.rci_price = rci_price;
    }

    public void setSquare_head(String square_head) {
        this.square_head = square_head;
    }

    public void setTotal_order_money(int total_order_money) {
        this.total_order_money = total_order_money;
    }

    public void setTotal_profitrate_price(int total_profitrate_price) {
        this.total_profitrate_price = total_profitrate_price;
    }

    public void setNear_profitrate_price(int near_profitrate_price) {
        this.near_profitrate_price = near_profitrate_price;
    }

    public void setUser_order_count(int user_order_count) {
        this.user_order_count = user_order_count;
    }

    /**
     * True only when user_type equals 2 (USER_TYPE_TEACHER); a student (1), an unset 0 or any
     * other code gives false.
     */
    public boolean isTeacher() {
        return user_type == USER_TYPE_TEACHER;
    }


    /**
     * True only when sms_type is exactly 1 (SMS_TYPE_APPLY); a missing sms_type key leaves 0 and
     * yields false.
     */
    public boolean isHaveSms() {
        return sms_type == SMS_TYPE_APPLY;
    }


}
