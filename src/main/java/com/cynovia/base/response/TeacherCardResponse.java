/*
 * Wraps a reply whose result object Gson maps to a TeacherCard, exposed through getResult and
 * setResult.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.TeacherCard;

public class TeacherCardResponse extends BaseResponse {

    @SerializedName(value = "result")
    private TeacherCard result;

    public TeacherCard getResult() {
        return result;
    }

    public void setResult(TeacherCard result) {
        this.result = result;
    }
}
