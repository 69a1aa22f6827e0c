/*
 * Declares account calls: logout, profile cards, SMS code, phone and password changes, followed
 * teachers, and a read-info query. Each returns an unexecuted Retrofit Call against an absolute
 * URL, parsed into JsonResult by the shared client's converter. Calls without @FormUrlEncoded post
 * with no form fields.
 */
package com.selmedex.api;

import com.selmedex.entity.FollowReadInfo;
import com.selmedex.entity.JsonResult;
import com.cynovia.base.model.LecturerCenterBean;
import com.cynovia.base.model.MineModel;
import com.cynovia.base.model.Teacher;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getUserCard and getLecturerCard hit the same endpoint and differ only in result type, so the
 * caller picks MineModel or LecturerCenterBean by which method it uses. modifyMobile and
 * modifyPassword send signPwd as password. getSmsVerifyCode shares its endpoint with the
 * three-field version in RechargeApi but sends no id_card.
 */
public interface UserApi {
    /**
     * 退出登录
     * @return
     */
    @POST("https://api.service.example:3101/app/logout.action")
    Call<JsonResult<String>> logout();

    /**
     * 获取我的数据信息
     * @return
     */
    @POST("https://api.service.example:3101/app/userCard.action")
    Call<JsonResult<MineModel>> getUserCard();

    /**
     * 老师获取个人数据信息
     * @return
     */
    @POST("https://api.service.example:3101/app/userCard.action")
    Call<JsonResult<LecturerCenterBean>> getLecturerCard();

    /**
     * ___获取短信验证码
     *
     * @param mobile
     * @param verifyType
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getSmsVerify.action")
    Call<JsonResult<String>> getSmsVerifyCode(
            @Field("mobile") String mobile,
            @Field("verifyType") String verifyType
    );

    /**
     * ___修改手机号
     *
     * @param mobile
     * @param signPwd
     * @param verifyType
     * @param smsVerify
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/modifyMoblie.action")
    Call<JsonResult<String>> modifyMobile(
            @Field("mobile") String mobile,
            @Field("password") String signPwd,
            @Field("verifyType") String verifyType,
            @Field("smsVerify") String smsVerify
    );

    /**
     * ___修改登录密码
     * @param signPwd
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/modifyPassword.action")
    Call<JsonResult<String>> modifyPassword(
            @Field("password") String signPwd,
            @Field("newPassword") String newPwd
    );

    /**
     * ___我关注的人____
     * @return
     */
    @POST("https://api.service.example:3101/app/getFollowDocent.action")
    Call<JsonResult<List<Teacher>>> getFollowedDocents();

    /**
     * ___精锐大学___
     * @return
     */
    @POST("https://api.service.example:3101/app/followRead.action")
    Call<JsonResult<FollowReadInfo>> getFollowReadInfo();

}
