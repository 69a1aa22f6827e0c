/*
 * Declares one Retrofit call that sends each entry of a caller-built map as a form field and
 * parses the reply as a JsonResult page of Notice; Retrofit rejects a null key or value in that
 * map.
 */
package com.selmedex.api.notice;

import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Notice;
import com.selmedex.entity.Page;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeApi {
    /**
     *获得公告列表的接口
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getNoticeList.action")
    Call<JsonResult<Page<Notice>>> getNoticeList(@FieldMap Map<String, String> params);

}
