/*
 * Wraps each server call of the course service in one method. Each method fetches the service
 * object from ApiServiceProvider, builds the call and hands it to ApiClient's doRequest or
 * request, together with a context and a message string. Replies come back as JsonResult objects,
 * except in fetchMessages, which reads a raw ResponseBody. Some methods pass a ResponseHandler,
 * which unwraps getResult for the caller's listener and toasts failures. Others use an inline
 * ResultListener that checks the HTTP code and the success flag and turns each outcome into
 * onSuccess, onComplete or onError calls. The class holds no fields, so calls share no state and
 * need no order.
 */
package com.selmedex.api2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Bounty;
import com.selmedex.entity.BountyMsg;
import com.selmedex.entity.FxBaseSet;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.MyCourse;
import com.selmedex.entity.Page;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.cynovia.App;
import com.cynovia.base.model.Course;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Each method wraps one com.selmedex.api.CourseApi call. Results reach callers through ResponseHandler, which
 * also toasts errors, or through inline listeners that map replies themselves.
 */
public class CourseApi {

    /**
     * Only a successful reply whose result passes EmptyUtil.isNotEmpty reaches onSuccess. A
     * transport error, a null reply, an unset success flag and a result that fails that check all
     * end in onComplete(null, null), so the caller gets no code or message for any failure.
     */
    public void fetchBounties(Context context, final CompletionCallback<List<Bounty>> callback) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "", api.getBountyList(), new ResultListener<JsonResult<List<Bounty>>>() {

            @Override
            public void onError(int code, String error) {
                callback.onComplete(null, null);
            }

            @Override
            public void onSuccess(JsonResult<List<Bounty>> data) {
                if (data != null && data.isSuccess() && EmptyUtil.isNotEmpty(data.getResult())) {
                    callback.onSuccess(data.getResult());
                } else {
                    callback.onComplete(null, null);
                }
            }
        });
    }

    /**
     * The ResponseHandler here is built without a type argument, so it hands getResult to the
     * listener unchecked. Failures go to listener.onError and then to a toast of the message.
     */
    public void fetchFxBaseSet(Context context,  ResultListener<FxBaseSet> listener) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "", api.getTraditBaseSet(), new ResponseHandler(listener));
    }

    /**
     * The listener gets the whole JsonResult, not just its result. HTTP code 200 with the success
     * flag set goes to onSuccess, and 200 with the flag unset goes to onError(200, getError()). A
     * null reply or any other code gives onError(0, ""), so a 500 reply loses both its code and
     * its message. Transport errors pass their code and message on unchanged.
     */
    public void fetchMyCourses(Context context, String msg, final ResultListener<JsonResult<List<MyCourse>>> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(context, null, api.getMyCourses(), new ResultListener<JsonResult<List<MyCourse>>>() {

            @Override
            public void onError(int code,String error) {
                listener.onError(code,error);
            }

            @Override
            public void onSuccess(JsonResult<List<MyCourse>> data) {
                if(data != null && data.getHttpCode() == 200){
                    if(data.isSuccess()){
                        listener.onSuccess(data);
                    }else{
                        listener.onError(data.getHttpCode(),data.getError());
                    }
                }else{
                    listener.onError(0,"");
                }
            }
        });
    }

    /**
     * The reply arrives as a raw ResponseBody, which is read to a string and parsed through a Gson
     * TypeToken so that the nested type JsonResult<List<MessageBody>> is known at run time.
     * Transport errors hand their message to onComplete(null, error).
     */
    public void fetchMessages(Context context, String msg, String courseId,String page, String rows, final CompletionCallback<List<MessageBody>> callback) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, msg, api.queryCourseMessages(courseId, page, rows), new ResultListener<ResponseBody>() {

            @Override
            public void onError(int code, String error) {
                callback.onComplete(null, error);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    if (data != null) {
                        JsonResult<List<MessageBody>> result = JsonUtil.fromJson(data.string(), new TypeToken<JsonResult<List<MessageBody>>>(){});
                        if (result != null && result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                            // Without this return, a successful parse would also fall through to
                            // the failure call below.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a null body, on a parse that yields null or an unset success flag, or
                // on any exception while reading or parsing. The exception is only printed.
                callback.onComplete(null, "");
            }
        });
    }

    /**
     * The caller's ResponseHandler is used as is, so any handleData or showError override it
     * carries runs on the reply. The message string passed to ApiClient is fixed here.
     */
    public void publishCourse(Context context, String couTyp, String couCnt, String couClass, String nreId, String couBonus, String couVideo, String isQuestion, String remark, final ResponseHandler<String> handler){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "课程发布中，请稍等.....", api.pushCourse(couTyp,couCnt,couClass,nreId,couBonus,couVideo,isQuestion,remark), handler);
    }

    /**
     * Same flow as publishCourse, but it sends fourteen fields to tradeCourse and passes an empty
     * message.
     */
    public void publishCourseDetailed(Context context, String couTyp,String couCnt,String couClass,String nreId,String couBonus,String couVideo,String isQuestion,String remark,String couTit,String respon,String couLevel,String couProfit,String costPrc,String memNum,final ResponseHandler<String> handler){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "", api.tradeCourse(couTyp,couCnt,couClass,nreId,couBonus,couVideo,isQuestion,remark,couTit,respon,couLevel,couProfit,costPrc,memNum), handler);
    }

    /**
     * Goes through request rather than doRequest, with the caller's message. The untyped
     * ResponseHandler hands the Page<Course> result to the listener and toasts failures.
     */
    public void fetchCourses(Context context, String msg, Map<String,String> param, final ResultListener<Page<Course>> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(context, msg, api.getCourseList(param),new ResponseHandler(listener));
    }
    /**
     * Sends the form fields as a map to pushTraditCourse, with the same fixed message string as
     * publishCourse.
     */
    public void publishCourseByMap(Context context, Map<String,String> param, final ResponseHandler<String> handler){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "课程发布中，请稍等.....", api.pushTraditCourse(param), handler);
    }

    /**
     * Reports every failure through callback.onError. A transport error always gets code 0,
     * whatever code arrived. With HTTP code 200, a set success flag passes getResult to onSuccess
     * and then shows a fixed toast, while an unset flag toasts getMsg and reports code 0.
     */
    public void buyCourse(Context context, Map<String,String> param, final ResultListener<String> callback){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(context, "课程购买中，请稍等....", api.orderTraditCourse(param),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int code,String error) {
                callback.onError(0,error);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if(data.getHttpCode() == 200){
                    if(data.isSuccess()){
                        callback.onSuccess(data.getResult());
                        AppUtils.showToast(App.getContext(),"订单处理中，请耐心等待");
                    }else{
                        AppUtils.showToast(App.getContext(),data.getMsg());
                        callback.onError(0,data.getMsg());
                    }
                }else{
                    // For any other HTTP code, the error string "4001" picks one fixed toast and
                    // "4002" or "1013" picks another; any other error gets no toast here. The
                    // error string is then parsed as the reported code, or 0 when empty, so error
                    // "4002" with msg "x" gives onError(4002, "x").
                    if("4001".equals(data.getError())){
                        AppUtils.showToast(App.getContext(),"课程已经满");
                    }else if("4002".equals(data.getError()) || "1013".equals(data.getError())){
                        AppUtils.showToast(App.getContext(),"课程已结束");
                    }
                    callback.onError(EmptyUtil.isEmpty(data.getError())? 0 : Integer.valueOf(data.getError()),data.getMsg());
                }
            }
        });
    }

    /**
     * Same branching as buyCourse, but failures reach callback.onComplete with the server's error
     * string as the data argument, and a transport error uses "0" as that data. isCanMsg only
     * decides whether a non-empty message string goes to ApiClient.
     */
    public void placeOrder(Context context, boolean isCanMsg, Map<String,String> param, final CompletionCallback<String> callback){
        String msg = "";
        if (isCanMsg) {
            msg = "请求中，请稍等";
        }
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(context, msg, api.orderCourse(param),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int code,String error) {
                callback.onComplete("0",error);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if(data.getHttpCode() == 200){
                    if(data.isSuccess()){
                        callback.onSuccess(data.getResult());
                        AppUtils.showToast(App.getContext(),"订单处理中，请耐心等待");
                    }else{
                        AppUtils.showToast(App.getContext(),data.getMsg());
                        callback.onComplete(data.getError(),data.getMsg());
                    }
                }else{
                    if("4001".equals(data.getError())){
                        AppUtils.showToast(App.getContext(),"课程已经满");
                    }else if("4002".equals(data.getError()) || "1013".equals(data.getError())){
                        AppUtils.showToast(App.getContext(),"课程已结束");
                    }
                    // Unlike buyCourse, the error string is passed on unparsed, so an empty or
                    // null error reaches the callback as it is.
                    callback.onComplete(data.getError(),data.getMsg());
                }
            }
        });
    }

    /**
     * Calls addCourseClock with id and remark, and success reports onSuccess(null), so the caller
     * gets no payload. A transport error toasts a fixed message before onComplete(null, error). An
     * unset success flag toasts getMsg before onComplete(null, getMsg()).
     */
    public void performOperation(Context context, boolean showLoading, String id, String remark, final CompletionCallback<String> callback){
        String msg = "";
        if (showLoading) {
            msg = "请求中，请稍等";
        }
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(context, msg, api.addCourseClock(id,remark),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int code,String error) {
                AppUtils.showToast(App.getContext(),"操作失败，请稍后重试");
                callback.onComplete(null,error);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if(data != null && data.getHttpCode() == 200){
                    if(data.isSuccess()){
                        callback.onSuccess(null);
                    }else{
                        AppUtils.showToast(App.getContext(),data.getMsg());
                        callback.onComplete(null,data.getMsg());
                    }
                }else{
                    // A null reply or a non-200 code ends in onComplete(null, "") with no toast,
                    // unlike the other failure paths in this method.
                    callback.onComplete(null,"");
                }
            }
        });
    }


    /**
     * Takes no context, so ApiClient gets null for both context and message. Only the success flag
     * is checked, not the HTTP code, and every failure, transport or flag, ends in
     * onComplete(null, null).
     */
    public void fetchCourseById(String couId, final CompletionCallback<Course> callback) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(null, null, api.getCourseById(couId), new ResultListener<JsonResult<Course>>() {

            @Override
            public void onError(int code, String error) {
                callback.onComplete(null, null);
            }

            @Override
            public void onSuccess(JsonResult<Course> data) {
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    callback.onComplete(null, null);
                }
            }
        });
    }

    /**
     * Asks getDocentMajors for the given couId; the untyped ResponseHandler delivers the list of
     * string maps as it is.
     */
    public void fetchRecords(Context context, String couId, ResultListener<List<Map<String, String>>> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "", api.getDocentMajors(couId), new ResponseHandler(listener));
    }

    /**
     * Success needs only a non-null reply with the success flag set; the HTTP code is not checked.
     * Every failure reaches onComplete(null, null) without a code or message.
     */
    public void rewardBounty(Context context, String memId, String couId, String type, String amount, final CompletionCallback<BountyMsg> callback){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "打赏中,请稍等....", api.rewardBounty(memId,couId,type,amount), new ResultListener<JsonResult<BountyMsg>>(){

            @Override
            public void onError(int code, String error) {
                callback.onComplete(null,null);
            }

            @Override
            public void onSuccess(JsonResult<BountyMsg> data) {
                if(data != null && data.isSuccess()){
                    callback.onSuccess(data.getResult());
                }else{
                    callback.onComplete(null,null);
                }
            }
        });
    }

    /**
     * Same as fetchCourses, but it uses doRequest, an empty message, getTraditCourseList and a
     * typed ResponseHandler.
     */
    public void fetchCoursePage(Context context, Map<String,String> param, final ResultListener<Page<Course>> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "", api.getTraditCourseList(param), new ResponseHandler<Page<Course>>(listener));
    }

    /**
     * Mirrors fetchCourseById with getTraditCourseById: null context and message, and
     * onComplete(null, null) for any failure.
     */
    public void fetchCourseDetail(String couId, final CompletionCallback<Course> callback) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().request(null, null, api.getTraditCourseById(couId), new ResultListener<JsonResult<Course>>() {

            @Override
            public void onError(int code, String error) {
                callback.onComplete(null, null);
            }

            @Override
            public void onSuccess(JsonResult<Course> data) {
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    callback.onComplete(null, null);
                }
            }
        });
    }

    /**
     * Queries getEndedTraditCourseList with the caller's filter map. Results and failures go
     * through ResponseHandler as a List<Course>.
     */
    public void fetchCourseList(Context context, Map<String,String> param, final ResultListener<List<Course>> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context,"",api.getEndedTraditCourseList(param),new ResponseHandler<List<Course>>(listener));
    }

    /**
     * closeAutoFollow and closeFxAutoFollow differ only in endpoint: exitAutoTrans versus
     * exitTraditAutoTrans.
     */
    public void closeAutoFollow(Context context, String content, final ResultListener<String> listener) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context,"请求中，请稍等",api.exitAutoTrans(content),new ResponseHandler<String>(listener));
    }

    public void closeFxAutoFollow(Context context, String content, final ResultListener<String> listener) {
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "请求中，请稍等", api.exitTraditAutoTrans(content), new ResponseHandler<String>(listener));
    }

    /**
     * saveSettings and saveConfig differ only in endpoint, setTraditFlowme versus setFlowme, and
     * both send the map with the same fixed message string.
     */
    public void saveSettings(Context context, Map<String,String> params, final ResultListener<String> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "设置数据请求中，请稍等.....", api.setTraditFlowme(params), new ResponseHandler<String>(listener));
    }

    public void saveConfig(Context context, Map<String,String> params, final ResultListener<String> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context, "设置数据请求中，请稍等.....", api.setFlowme(params), new ResponseHandler<String>(listener));
    }

    /**
     * Sends the map to tradeTraditCourse with an empty message and hands the String result to the
     * listener through ResponseHandler.
     */
    public void fetchFiltered(Context context, Map<String,String> params,final ResultListener<String> listener){
        com.selmedex.api.CourseApi api = ApiServiceProvider.getService(com.selmedex.api.CourseApi.class);
        ApiClient.getInstance().doRequest(context,"",api.tradeTraditCourse(params),new ResponseHandler<String>(listener));
    }

}
