/*
 * Retrofit endpoint definitions in which each @POST carries a full URL, which Retrofit uses in
 * place of the base URL. The teacher list posts form fields and returns an RxJava Observable,
 * while the other calls return a Call to be executed or enqueued.
 */
package com.share.network;

import rx.Observable;

import com.cynovia.base.model.TeacherResult;
import com.cynovia.base.response.HasCourseRespone;
import com.cynovia.base.response.MineRespone;
import com.cynovia.base.response.RedResponse;
import com.cynovia.base.response.VersionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @FormUrlEncoded//以表单方式提交
    @POST("https://api.service.example:3101/app/docentLibrary.action")
    public Observable<TeacherResult> fetchTeacherList(@FieldMap Map<String, String> params);


    @POST("https://api.service.example:3101/app/getVesion.action")
    public Call<VersionResponse> version();

    /**
     * The id travels as a URL query parameter, not in the body.
     */
    @POST("https://api.service.example:3101/app/userCard.action")
    public Call<MineRespone> mine(@Query("id") String id);

    @POST("https://api.service.example:3101/app/followRead.action")
    public Call<RedResponse> red();

    @POST("https://api.service.example:3101/app//haveCource.action")
    public Call<HasCourseRespone> hasCourse();
}
