/*
 * Declares one GET call that fetches the major list as a JsonResult-wrapped list.
 */
package com.selmedex.api;

import com.selmedex.entity.JsonResult;
import com.cynovia.base.model.Major;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MajorApi {

    /**
     * 获取专业列表
     * @return
     */
    @GET("https://api.service.example:3101/app/majorList.action")
    Call<JsonResult<List<Major>>> getMajorList();
}
