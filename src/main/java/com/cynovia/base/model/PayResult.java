/*
 * Wraps a payment response: the HTTP code, success flag, type and time sit at the top level, and
 * Gson parses the nested "result" object into a PayModel. getPayModel returns null when the
 * response has no "result" key.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

public class PayResult {

    @SerializedName("httpCode")
    private int httpCode;
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    @SerializedName("type")
    private String type;
    @SerializedName("time")
    private String time;

    /**
     * The annotation binds the "result" key to this differently named field.
     */
    @SerializedName("result")
    private PayModel payModel;

    public int getHttpCode() {
        return httpCode;
    }

    public PayModel getPayModel() {
        return payModel;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setPayModel(PayModel payModel) {
        this.payModel = payModel;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
