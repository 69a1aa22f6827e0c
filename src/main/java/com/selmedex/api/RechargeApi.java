/*
 * Declares the recharge calls: exchange-rate and tier queries, pearl exchange, SMS verification,
 * SMS subscription orders and the payment request itself. Each returns an unexecuted Retrofit Call
 * parsed into JsonResult. getExchangeRate leaves its payload as Object, so its concrete shape
 * depends on the converter. recharge returns a PayModel for the caller to continue payment with.
 */
package com.selmedex.api;

import com.selmedex.entity.JsonResult;
import com.selmedex.entity.RechargeSet;
import com.cynovia.base.model.PayModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * exchangePearl's int argument is sent as its decimal string. getSmsVerifyCode here adds id_card
 * to the same endpoint that the two-field version in UserApi uses; a null idCard is dropped from
 * the body. recharge sends platform under the field name payMethod.
 */
public interface RechargeApi {
    /**
     * ___查询充值汇率设置
     *
     * @return
     */
    @POST("https://api.service.example:3101/app/queryExchangeRate.action")
    Call<JsonResult<Object>> getExchangeRate();

    /**
     * ___兑换珍珠
     *
     * @param pearlCount
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/exchangePearl.action")
    Call<JsonResult<String>> exchangePearl(
            @Field("pearlCount") int pearlCount
    );

    /**
     * ___获取短信验证码
     *
     * @param mobile
     * @param verifyType
     * @param idCard
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getSmsVerify.action")
    Call<JsonResult<String>> getSmsVerifyCode(
            @Field("mobile") String mobile,
            @Field("verifyType") String verifyType,
            @Field("id_card") String idCard
    );

    /**
     * ___验证短信验证码
     *
     * @param mobile
     * @param verifyType
     * @param smsVerify
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/verifySms.action")
    Call<JsonResult<String>> verifySmsCode(
            @Field("mobile") String mobile,
            @Field("verifyType") String verifyType,
            @Field("smsVerify") String smsVerify
    );

    /**
     * 查询充值档位设置
     *
     * @return
     */
    @POST("https://api.service.example:3101/app/queryRechargeSet.action")
    Call<JsonResult<List<RechargeSet>>> getRechargeSets();

    /**
     * 提交短信订阅购买
     *
     * @param month
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/smsOrder.action")
    Call<JsonResult<String>> createSmsOrder(
            @Field("month") String month
    );

    /**
     * ___用户充值(做充值动作)
     * @param rechargeId
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/recharge.action")
    Call<JsonResult<PayModel>> recharge(
            @Field("recharge_id") String rechargeId,
            @Field("payMethod") String platform);
}
