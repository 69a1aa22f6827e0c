/*
 * Declares calls that record a share and report a successful share. Both are form posts wrapped in
 * JsonResult, and the success report returns an Integer payload.
 */
package com.selmedex.api;

import com.selmedex.entity.JsonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * share sends one data_id that may be either kind of id, and share_type tells the server which
 * kind it is.
 */
public interface ShareApi {

    /**
     * 分享记录
     * @param dataId[course_id/find_id]
     * @param shareType[0课程、1认知大学]
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/share.action")
    Call<JsonResult<String>> share(
            @Field("data_id") String dataId,
            @Field("share_type") String shareType
    );

    /**
     * 分享成功上报
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/shareSuccess.action")
    Call<JsonResult<Integer>> reportShareSuccess(
            @Field("course_id") String courseId,
            @Field("docent_id") String docentId,
            @Field("share_from") String shareFrom,
            @Field("share_type") String shareType
    );
}
