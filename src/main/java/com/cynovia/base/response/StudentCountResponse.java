/*
 * Wraps a reply whose result is a single int, read directly from the public field.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;

public class StudentCountResponse extends BaseResponse {

    @SerializedName(value = "result")
    public int result;

}
