/*
 * Declares teacher calls for details by id, follow or unfollow, and the paged teacher library,
 * each a form post returning a JsonResult-wrapped Retrofit Call.
 */
package com.selmedex.api;

import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Page;
import com.cynovia.base.model.Teacher;
import com.cynovia.base.model.TeacherCard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Following and unfollowing share one endpoint, with operType choosing the action. Field names
 * keep their exact case, such as docentid and followUserid, because the server matches them
 * literally.
 */
public interface TeacherApi {

    /**
     * 获取老师（详情）
     *
     * @param docentId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getDocentById.action")
    Call<JsonResult<TeacherCard>> getTeacherById(@Field("docentid") String docentId);

    /**
     * 关注该老师或取消关注老师
     *
     * @param operType
     * @param followUserId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/followOrCancelDocent.action")
    Call<JsonResult<Object>> followOrCancelTeacher(
            @Field("operType") String operType,
            @Field("followUserid") String followUserId
    );

    /**
     * 获取老师列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/docentLibrary.action")
    Call<JsonResult<Page<Teacher>>> getTeacherLibrary(@FieldMap Map<String, String> params);
}
