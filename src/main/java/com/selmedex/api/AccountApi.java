/*
 * Declares Retrofit calls for the member wallet and for course trade records. Each method posts to
 * an absolute URL, which Retrofit uses in place of any base URL, and returns an unstarted Call.
 * The reply is parsed as a JsonResult wrapping an entity, a list or a Page of entities. Methods
 * marked @FormUrlEncoded send their @Field arguments as form fields, and the rest post with no
 * parameters. Paged queries take page and pageSize as primitive ints, so both fields are always
 * sent. No request goes out until the caller executes or enqueues the returned Call.
 */
package com.selmedex.api;

import com.selmedex.entity.BrokerAccountMoney;
import com.selmedex.entity.CTExchangeInfo;
import com.selmedex.entity.Consume;
import com.selmedex.entity.Exchange;
import com.selmedex.entity.Income;
import com.selmedex.entity.IncomeConsume;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Page;
import com.selmedex.entity.RHCourse;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.RHExchangeInfo;
import com.selmedex.entity.Recharge;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.entity.UserAccount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every endpoint names the same host and port in its own annotation. The type field is an int for
 * queryConsume and queryAccountIncomeOrConsume but a String for queryIncome, and status in
 * queryExchange is a String, so callers must pass values of the declared kind for each query.
 */
public interface AccountApi {

    /**
     * 查询会员钱包
     */
    @POST("https://api.service.example:3101/app/queryAccount.action")
    Call<JsonResult<UserAccount>> queryAccount();

    /**
     * 钱包交易记录-充值记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/rechargeRecord.action")
    Call<JsonResult<Page<Recharge>>> queryRechargeRecords(@Field("page") int page,
                                                          @Field("pageSize") int pageSize);

    /**
     * 钱包交易记录-消费记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/queryConsume.action")
    Call<JsonResult<Page<Consume>>> queryConsume(@Field("page") int page,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("type") int type);

    /**
     * 钱包交易记录-收入记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/queryIncome.action")
    Call<JsonResult<Page<Income>>> queryIncome(@Field("page") int page,
                                               @Field("pageSize") int pageSize,
                                               @Field("type") String type);

    /**
     * 修改提现账户的接口
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/editIncomeAccount.action")
    Call<JsonResult<String>> editIncomeAccount(@Field("newAccount") String newAccount);

    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getRcmAccountBalance.action")
    Call<JsonResult<List<BrokerAccountMoney>>> getRcmAccountBalance(@Field("agent_num") String agent_num, @Field("mt4_account") String mt4_account); // 从服务器加载经纪人的钱数，此处经纪人返回的是一个集合

    /**
     * Posts with no fields at all, so nothing from the caller's arguments shapes this request; the
     * reply is a JsonResult of String.
     */
    @POST("https://api.service.example:3101/app/getAuthCode.action")
    Call<JsonResult<String>> getAuthCode();

    /**
     * 收入或消费记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/queryAccountIncomeOrConsume.action")
    Call<JsonResult<Page<IncomeConsume>>> queryAccountIncomeOrConsume(@Field("page") int page, @Field("pageSize") int pageSize,
                                                                      @Field("type") int type);
    /**
     * 查询我的兑换记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/qyeryExchange.action")
    Call<JsonResult<Page<Exchange>>> queryExchange(@Field("page")int page,@Field("pageSize")int pageSize,@Field("status")String status);

    /**
     * 查询课程的交易记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getTransRecord.action")
    Call<JsonResult<RHExchangeInfo>> getTransRecord(@Field("course_id") String course_id);

    /**
     * 查询我参加的课程列表接口
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/joinCourseRecord.action")
    Call<JsonResult<Page<RHCourse>>> joinCourseRecord(@Field("page") int page,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("agent_num") String agent_num);

    /**
     * 获取传统课程的交易记录
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getTraditTransRecord.action")
    Call<JsonResult<CTExchangeInfo>> getTraditTransRecord(@Field("course_id") String course_id);
    /**
     * 查询我参加的传统课程列表接口
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/joinTraditCourseRecord.action")
    Call<JsonResult<Page<RHCourse>>> joinTraditCourseRecord(@Field("page") int page,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("agent_num") String agent_num);

    //精投记录详情
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getUserOrderByDocentOrderId.action")
    Call<JsonResult<RHCourseInfo>> getUserOrderByDocentOrderId(@Field("order_id") String docent_order_id);

    //传统课程精投记录详情
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getTraditUserOrderByDocentOrderId.action")
    Call<JsonResult<TradCourseInfo>> getTraditUserOrderByDocentOrderId(@Field("order_id") String docent_order_id);

}
