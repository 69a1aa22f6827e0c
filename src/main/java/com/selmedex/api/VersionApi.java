/*
 * Declares one Retrofit call that posts with no parameters and parses the reply as a JsonResult
 * wrapping VersionInf.
 */
package com.selmedex.api;

import com.selmedex.entity.JsonResult;
import com.selmedex.entity.VersionInf;

import retrofit2.Call;
import retrofit2.http.POST;

public interface VersionApi {


    /**
     * 获得最新的版本号
     */
    @POST("https://api.service.example:3101/app/getVesion.action")
    Call<JsonResult<VersionInf>> getVersion();
}
