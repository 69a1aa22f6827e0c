/*
 * Wraps a login reply, mapping its result object to a UserMode that callers read through
 * getResult.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.UserMode;

public class LoginResponse extends BaseResponse {

    @SerializedName(value = "result")
    private UserMode result;

    public UserMode getResult() {
        return result;
    }

    public void setResult(UserMode result) {
        this.result = result;
    }
}
