package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the replies of the dagger ApiService: the "success" flag and "httpCode".
 */
public class BaseResponse {

    @SerializedName(value = "success")
    private boolean success;

    @SerializedName(value = "httpCode")
    private int httpCode;

    public boolean isSuccess() {
        return success;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
