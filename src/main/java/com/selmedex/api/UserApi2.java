/*
 * Declares the Retrofit calls for user identity: agent listing, login, registration, SMS
 * verification, nickname and password changes, and trade authorisation against an agent number.
 * Each method returns an unstarted Call whose reply is parsed as a JsonResult, and @FormUrlEncoded
 * methods send their @Field arguments as form fields. Retrofit omits any field whose argument is
 * null. Three login overloads post to the same login.action URL and differ only in the form keys
 * they carry, so the overload a caller picks decides what reaches the server.
 */
package com.selmedex.api;

import com.selmedex.entity.AuthResult;
import com.selmedex.entity.Broker;
import com.selmedex.entity.BundleBean;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * getAgentList is the only GET here; every other method is a POST to an absolute URL on the same
 * host and port.
 */
public interface UserApi2 {

    /**
     * 获得经纪人列表
     */
    @GET("https://api.service.example:3101/app/getAgentList.action")
    Call<JsonResult<List<Broker>>> getAgentList();

    /**
     * Sends the new name as the single nickname field and reads back a JsonResult of String.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/modifyNickname.action")
    Call<JsonResult<String>> modifyNickname(@Field("nickname") String newNickname);

    /**
     * Sends the mobile number and the new password in one form. This request has no SMS code
     * field; verifySms further down is the separate call that posts one.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/forgetPassword.action")
    Call<JsonResult<String>> forgetPassword(@Field("mobile") String mobile,
                                            @Field("password") String password);

    /**
     * 登录的接口
     *
     * @param loginType 用户登录的类型
     * @param mobile    用户的手机号
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/login.action")
    Call<JsonResult<UserInfo>> login(@Field("loginType") String loginType,
                                     @Field("mobile") String mobile,
                                     @Field("autoKey") String autoKey);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getSmsVerify.action")
    Call<JsonResult<Integer>> getSmsVerify(@Field("mobile") String strMobile,
                                           @Field("verifyType") String strSmsType,
                                           @Field("id_card") String strCardId,
                                           @Field("agent_num") String strAgentNum);

    /**
     * Adds password and imgVerify to the fields of the shorter login overload. Because all three
     * overloads share one URL, only the set of keys sent tells the requests apart.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/login.action")
    Call<JsonResult<UserInfo>> login(@Field("loginType") String loginType,
                                     @Field("mobile") String mobile,
                                     @Field("password") String password,
                                     @Field("autoKey") String autoKey,
                                     @Field("imgVerify") String imgVerify);

    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/registerRci.action")
    Call<JsonResult<String>> registerRci(@Field("mobile") String phono_num,
                                         @Field("name_pinyin") String nameZn,
                                         @Field("name_china") String nameEn,
                                         @Field("mail") String email,
                                         @Field("idcard") String idcard,
                                         @Field("birthday") String birthday);

    /**
     * Sends eight form fields, with m_binding taken from programBundlingName. A null argument, for
     * example an absent mt4_account or agent_num, is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/register.action")
    Call<JsonResult<String>> register(@Field("m_binding") String programBundlingName,
                                      @Field("mobile") String phono_num,
                                      @Field("password") String password,
                                      @Field("iosToken") String iosToken,
                                      @Field("nickname") String nickname,
                                      @Field("mail") String mail,
                                      @Field("mt4_account") String mt4_account,
                                      @Field("agent_num") String agent_num);

    /**
     * The widest overload, with eleven fields including authcode, bindkey and mailVerify. It posts
     * to the same login.action URL as the other two overloads.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/login.action")
    Call<JsonResult<UserInfo>> login(@Field("loginType") String loginType,
                                     @Field("mobile") String mobile,
                                     @Field("iosToken") String iosToken,
                                     @Field("password") String password,
                                     @Field("autoKey") String autoKey,
                                     @Field("authcode") String authcode,
                                     @Field("bindkey") String bindkey,
                                     @Field("mail") String mail,
                                     @Field("mt4_account") String mt4_account,
                                     @Field("mailVerify") String mailVerify,
                                     @Field("agent_num") String agent_num);

    /**
     * Posts with no parameters, so the request itself names nothing; the reply is a JsonResult of
     * String.
     */
    @POST("https://api.service.example:3101/app/delFlowAgentDocent.action")
    Call<JsonResult<String>> delFlowAgentDocent();

    /**
     * Sends the trade password together with the agent number, and parses the reply into
     * AuthResult rather than a String.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/tradeAuth.action")
    Call<JsonResult<AuthResult>> tradeAuth(@Field("trade_pwd") String trade_pwd,
                                           @Field("agent_num") String agent_num);

    /**
     * Uses the same mobile and verifyType keys that getSmsVerify sends, and adds the received code
     * as smsVerify.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/verifySms.action")
    Call<JsonResult<String>> verifySms(@Field("mobile") String mobile, @Field("verifyType") String verifyType,
                                       @Field("smsVerify") String smsVerify);

    /**
     * is_auth is a String form field, not a boolean, so callers pass its text value directly;
     * trade_pwd travels in the same form body as the account identifiers.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/editAgentAccount.action")
    Call<JsonResult<String>> editAgentAccount(@Field("mt4_account") String mt4_account,
                                              @Field("agent_num") String agent_num, @Field("trade_pwd") String trade_pwd, @Field("is_auth") String is_auth);

    /**
     * Sends eight form fields. It combines the SMS fields used by verifySms with the trade fields
     * used by editAgentAccount, adds a bind_method selector, and parses the reply into BundleBean.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/bindingRci.action")
    Call<JsonResult<BundleBean>> bindingRci(@Field("bind_method") String bind_method, @Field("mt4_account") String mt4_account,
                                            @Field("mobile") String mobile, @Field("verifyType") String verifyType, @Field("smsVerify") String smsVerify, @Field("trade_pwd") String trade_pwd,
                                            @Field("is_auth") String is_auth, @Field("agent_num") String agent_num);

    /**
     * Sends agent_num together with an smsVerify code; the reply is a JsonResult of String.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/delTradeAuth.action")
    Call<JsonResult<String>> delTradeAuth(@Field("agent_num") String agent_num, @Field("smsVerify") String smsVerify);

    /**
     * The reply is a JsonResult of Integer rather than String. mail and mt4_account are sent
     * alongside the trade password and agent number.
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/tradePwd.action")
    Call<JsonResult<Integer>> tradePwd(@Field("trade_pwd") String trade_pwd, @Field("agent_num") String agent_num,
                                       @Field("mail") String mail, @Field("mt4_account") String mt4_account);

}
