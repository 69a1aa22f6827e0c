/*
 * Wraps a reply whose result key holds a JSON array, which Gson turns into a list of Teacher
 * objects.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.Teacher;

import java.util.List;

public class FollowTeacherResponse extends BaseResponse {

    @SerializedName(value = "result")
    List<Teacher> result;

    public List<Teacher> getResult() {
        return result;
    }

    public void setResult(List<Teacher> result) {
        this.result = result;
    }
}
