/*
 * Declares the discovery-section calls for live-broadcast data, broadcast rewards and the paged
 * discovery list, each returning a Retrofit Call wrapped in JsonResult.
 */
package com.selmedex.api;

import com.selmedex.entity.FindContent;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.Page;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Java parameter names differ from what is sent: channelId goes out as key, and courseId goes
 * out as broadcast_id.
 */
public interface FindApi {

    /**
     * ___获取直播数据
     * @param channelId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/getOnlineBroadcast.action")
    Call<JsonResult<LiveRoomEntity>> getOnlineBroadcast(
            @Field("key") String channelId
    );

    /**
     * ___酬谢直播课
     * @param courseId
     * @param bzSource
     * @param rewardSetId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/rewardBroadcast.action")
    Call<JsonResult<String>> rewardBroadcast(
            @Field("broadcast_id") String courseId,
            @Field("bz_source") String bzSource,
            @Field("rewardset_id") String rewardSetId
    );

    /**
     * ___获取发现列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/findList.action")
    Call<JsonResult<Page<FindContent>>> getFindList(@FieldMap Map<String, String> params);
}
