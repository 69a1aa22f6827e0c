package com.selmedex.api;

import com.selmedex.entity.JsonResult;
import com.selmedex.entity.LivePush;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The token travels in the URL query string, not in a header or body. Retrofit leaves out a null
 * parameter, so the request is still sent without it.
 */
public interface LivePullApi {

    /**
     * 获取助教、主播推拉流地址
     * @param uid 用户id
     * @param plat 终端平台
     * @param token 会话令牌
     * @param cid 频道id
     * @return
     */
    @GET("https://api.service.example:3101/applive/pullflow")
    Call<JsonResult<LivePush>> pullLiveFlow(
            @Query("uid") String uid,
            @Query("plat") String plat,
            @Query("token") String token,
            @Query("cid") String cid
    );
}
