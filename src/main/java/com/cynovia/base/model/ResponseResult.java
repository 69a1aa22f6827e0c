/*
 * Holds the HTTP code and session id that Gson reads from a response; each accessor only reads or
 * writes one field.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

public class ResponseResult {

    /**
     * An absent httpCode key leaves 0, and an absent sessionId leaves null.
     */
    @SerializedName("httpCode")
    private int httpCode;
    @SerializedName("sessionId")
    private String sessionId;

    public int getHttpCode() {
        return httpCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;

    }
}
