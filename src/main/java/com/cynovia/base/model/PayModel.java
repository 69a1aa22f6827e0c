/*
 * Holds the payment parameters nested inside a PayResult, each field bound to one JSON key by
 * @SerializedName. Gson fills it, and each accessor only reads or writes one field, so all values
 * stay strings exactly as sent.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

public class PayModel extends BaseModel{

    /**
     * These bind to upper-case keys; Gson matches keys case-sensitively, so lower-case success or
     * msg keys would not fill them.
     */
    @SerializedName("SUCCESS")
    private String SUCCESS;
    @SerializedName("MSG")
    private String MSG;

    @SerializedName("appid")
    private String appid;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * package is a reserved word in Java, so the field is named packageX and the annotation maps
     * it back to the "package" key.
     */
    @SerializedName("package")
    private String packageX;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("sign")
    private String sign;
    /**
     * The timestamp stays a string, so no numeric parsing or range check happens on it.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("trade_type")
    private String tradeType;
    /**
     * Any key absent from the JSON leaves its field null.
     */
    @SerializedName("resultType")
    private String resultType;
    @SerializedName("orderStr")
    private String orderStr;

    public String getAppid() {
        return appid;
    }

    public String getMSG() {
        return MSG;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderStr() {
        return orderStr;
    }

    /**
     * The accessors keep the packageX name, so callers use getPackageX rather than a name matching
     * the key.
     */
    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getResultType() {
        return resultType;
    }

    public String getSUCCESS() {
        return SUCCESS;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
