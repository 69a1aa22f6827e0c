/*
 * Declares one GET call for session data, with the ctype query fixed in the path, returning the
 * unparsed response body.
 */
package com.selmedex.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SessionApi {
    /**
     * 获取session数据
     * @return
     */
    @GET("https://api.service.example:3101/getsession?ctype=1")
    Call<ResponseBody> getSession();
}
