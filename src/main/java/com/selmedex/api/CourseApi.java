/*
 * Declares the course HTTP calls as a Retrofit interface. Each method returns an unexecuted Call,
 * which the caller must execute or enqueue, and a Call runs only once unless cloned. Every
 * annotation carries an absolute URL, which Retrofit uses in place of the client's base URL.
 * Form-encoded methods put each @Field into the request body; a null argument is left out of the
 * body rather than sent empty. Responses are parsed into the JsonResult wrapper by the converter
 * configured on the shared Retrofit instance, except queryCourseMessages, which returns the raw
 * ResponseBody for the caller to read and close.
 */
package com.selmedex.api;

import com.selmedex.entity.Bounty;
import com.selmedex.entity.BountyMsg;
import com.selmedex.entity.FxBaseSet;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.MyCourse;
import com.selmedex.entity.Page;
import com.cynovia.base.model.Course;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CourseApi {
    /**
     * 获取我的课程
     *
     * @return
     */
    @POST("https://api.service.example:3101/app/haveCource.action")
    public Call<JsonResult<List<MyCourse>>> getMyCourses();

    /**
     * 获取课程信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/queryCourseForId.action")
    Call<JsonResult<Course>> getCourseById(
            @Field("course_id") String courseId
    );

    /**
     * 提交看课时间
     *
     * @param courseId
     * @param operType
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/addCourceClock.action")
    Call<JsonResult<String>> addCourseClock(
            @Field("course_id") String courseId,
            @Field("operType") String operType
    );

    /**
     * 获取课程聊天信息
     *
     * @param courseId
     * @param lastTime
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_offlinemsg/queryCourseMsg.action")
    Call<ResponseBody> queryCourseMessages(
            @Field("courseId") String courseId,
            @Field("lastTime") String lastTime,
            @Field("type") String type
    );

    /**
     * 酬谢该课程
     *
     * @param courseId
     * @param receiveUserId
     * @param rewardSetId
     * @param majorType
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/reward.action")
    Call<JsonResult<BountyMsg>> rewardBounty(
            @Field("course_id") String courseId,
            @Field("receiveUserId") String receiveUserId,
            @Field("rewardset_id") String rewardSetId,
            @Field("major_type") String majorType
    );

    /**
     * 教师发布课程
     *
     * @param title
     * @param startTime
     * @param orderNum
     * @param spaceNum
     * @param courseType
     * @param coursePearl
     * @param payOff
     * @param payOn
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/pushCourse.action")
    Call<JsonResult<String>> pushCourse(
            @Field("title") String title,
            @Field("start_time") String startTime,
            @Field("order_num") String orderNum,
            @Field("space_num") String spaceNum,
            @Field("course_type") String courseType,
            @Field("course_pearl") String coursePearl,
            @Field("pay_off") String payOff,
            @Field("pay_on") String payOn
    );

    /**
     * 交易[下单][平单]
     *
     * @param id
     * @param courseId
     * @param orderId
     * @param symbol
     * @param interval
     * @param amount
     * @param orderType
     * @param agentNum
     * @param agentAccount
     * @param mt4account
     * @param transStatus
     * @param ticket
     * @param transFailDesc
     * @param commitTime
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/trade.action")
    Call<JsonResult<String>> tradeCourse(
            @Field("id") String id,
            @Field("course_id") String courseId,
            @Field("order_id") String orderId,
            @Field("symbol") String symbol,
            @Field("interval") String interval,
            @Field("amount") String amount,
            @Field("order_type") String orderType,
            @Field("agent_num") String agentNum,
            @Field("agent_account") String agentAccount,
            @Field("mt4account") String mt4account,
            @Field("trans_status") String transStatus,
            @Field("ticket") String ticket,
            @Field("trans_fail_desc") String transFailDesc,
            @Field("commit_time") String commitTime
    );

    /**
     * 获取正在授课的课程列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/onCourseList.action")
    Call<JsonResult<Page<Course>>> getCourseList(@FieldMap Map<String, String> params);

    /**
     * 获取赏金设置列表
     *
     * @return
     */
    @POST("https://api.service.example:3101/app/queryRewardSet.action")
    Call<JsonResult<List<Bounty>>> getBountyList();

    /**
     * 根据老师id获取老师的专业列表
     *
     * @param docentId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/getDocentMajorList.action")
    Call<JsonResult<List<Map<String, String>>>> getDocentMajors(@Field("docent_id") String docentId);

    /**
     * 提交上课订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/courseOrder.action")
    Call<JsonResult<String>> orderCourse(@FieldMap Map<String, String> params);

    /**
     * 外汇课___获取课程基础信息
     * @return
     */
    @GET("https://api.service.example:3101/app//getTraditBaseSet.action")
    Call<JsonResult<FxBaseSet>> getTraditBaseSet();

    /**
     * 退出自动报单
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/exitAutoTrans.action")
    Call<JsonResult<String>> exitAutoTrans(@Field("course_id") String courseId);

    /**
     * 外汇课___上课（扣款）
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/traditCourseOrder.action")
    Call<JsonResult<String>> orderTraditCourse(@FieldMap Map<String, String> params);

    /*
     * 外汇课___退出上课课程
     *
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/exitTraditAutoTrans.action")
    Call<JsonResult<String>> exitTraditAutoTrans(@Field("course_id") String courseId);

    /**
     * 外汇课___发布外汇课程
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/traditPushCourse.action")
    Call<JsonResult<String>> pushTraditCourse(@FieldMap Map<String, String> params);

    /**
     * 外汇课___老师币币交易
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/traditTrade.action")
    Call<JsonResult<String>> tradeTraditCourse(@FieldMap Map<String, String> params);

    /**
     * 外汇课___获取外汇课程信息
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/queryTraditCourseForId.action")
    Call<JsonResult<Course>> getTraditCourseById(
            @Field("course_id") String courseId
    );

    /**
     * 外汇课___获取正在授课的外汇课程列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/onTraditCourseList.action")
    Call<JsonResult<Page<Course>>> getTraditCourseList(@FieldMap Map<String, String> params);

    /**
     * 外汇课___获得往期外汇课程
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/onEndTraditCourseList.action")
    Call<JsonResult<List<Course>>> getEndedTraditCourseList(@FieldMap Map<String, String> params);

    /**
     * 外汇课___平仓流水自动跟单设置
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/traditFlowmeSet.action")
    Call<JsonResult<String>> setTraditFlowme(@FieldMap Map<String, String> params);

    /**
     * 币币课___平仓流水自动跟单设置
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app/flowmeSet.action")
    Call<JsonResult<String>> setFlowme(@FieldMap Map<String, String> params);
}
