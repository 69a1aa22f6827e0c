package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.selmedex.entity.MyCourse;

import java.util.List;

/**
 * Reply of haveCource.action: the user's courses and the server time of the reply.
 */
public class HasCourseRespone extends BaseResponse {

    @SerializedName(value = "result")
    private List<MyCourse> result;

    @SerializedName(value = "time")
    private String time;

    public List<MyCourse> getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }
}
