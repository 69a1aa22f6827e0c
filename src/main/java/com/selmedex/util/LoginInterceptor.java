/*
 * Intercepts every OkHttp call to attach the session cookie and client headers, replacing form
 * bodies with one encoded field, then checks the result for signs that the session is no longer
 * valid. A 200 JSON or text body reporting httpCode 403 logs the user out. A non-200 from the API
 * host leads to a config or user-info reload followed by a resend of the rebuilt request. The
 * retrying flag and retriesLeft counter are shared across threads: tryBeginRetry lets one thread
 * recover at a time, and an API 200 refills the budget unless its body reported 403.
 */
package com.selmedex.util;

import android.app.Activity;

import com.selmedex.activity.SplashActivity;
import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.entity.UserInfo;
import com.cynovia.App;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class LoginInterceptor implements Interceptor {
    private final static Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Recovery budget: tryBeginRetry refuses only once the count is below zero, so counting 5, 4,
     * 3, 2, 1, 0 permits six recoveries before a reset.
     */
    private int maxRetries = 5;
    private volatile int retriesLeft = maxRetries;
    private volatile boolean retrying = false;

    private Request addHeaders(Request request){
        UserSession userSession = UserSession.getInstance();
        // Read on every call, so a resend after refreshUserInfo carries the new sid; a null key
        // becomes an empty sid.
        String JSESSIONID = userSession.getSessionKey();
        if (JSESSIONID == null) {
            JSESSIONID = "";
        }

        //为提交的报文体参数增加密字段
        Map<String, String> formMap = new HashMap<>();
        // Only FormBody fields are collected; duplicate names keep the last value, and other body
        // types or an empty form pass through unchanged.
        if(request.body() != null && request.body() instanceof FormBody){
            FormBody oldFormBody = (FormBody) request.body();
            String oldRequestParams = oldFormBody.toString();
            for (int i=0;i<oldFormBody.size();i++){
                formMap.put(oldFormBody.name(i), oldFormBody.value(i));
            }
        }

        Request.Builder requestBuilder = request.newBuilder()
                .addHeader("Cookie", "sid=" + JSESSIONID)//添加登录Cookie
                .addHeader("platform","android")//添加平台
                .addHeader("appVersion","v2.0.0");//添加版本

        if (EmptyUtil.isNotEmpty(formMap)) {//添加加密字段
            // The original fields are replaced by a single encry field holding the form map as
            // JSON encoded with XorCodec, and the request is sent as POST.
            requestBuilder.delete(request.body());
            FormBody.Builder encryFormBuilder = new FormBody.Builder();
            encryFormBuilder.add("encry", XorCodec.encode(JsonUtil.toJson(formMap)));
            requestBuilder.post(encryFormBuilder.build());
        }

        return requestBuilder.build();
    }

    /**
     * True for requests to a host containing api.service.example with a non-empty path; only these
     * take part in recovery and budget reset.
     */
    private boolean isApiRequest(Request request){
        return request != null
                && request.url() != null
                && request.url().url() != null
                && EmptyUtil.isNotEmpty(request.url().url().getPath())
                && request.url().url().getHost().contains("api.service.example");
    }

    /**
     * Synchronized so only one thread holds the retrying flag; each caller that gets true must
     * clear the flag when its recovery ends, or every later retry is refused.
     */
    private synchronized boolean tryBeginRetry(){
        if (retrying || retriesLeft < 0) {
            return false;
        }
        retrying = true;
        retriesLeft--;
        return true;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The original request is kept, so each resend rebuilds the headers and encodes the plain
        // form once instead of encoding an already encoded body.
        Response response = chain.proceed(addHeaders(request));
        ResponseBody responseBody = response.body();
        int code = response.code();

        if (code == 200 && responseBody != null && responseBody.contentType()!=null &&
                responseBody.contentType().subtype() != null &&
                (responseBody.contentType().subtype().contains("json") || responseBody.contentType().subtype().contains("plain"))) {

            BufferedSource source = responseBody.source();
            // Buffered and read from a clone, so the body stays readable for the code that
            // receives this response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String responseBodyString = buffer.clone().readString(charset);
            // Matches both the numeric and the quoted form, e.g. {"httpCode":403} or
            // {"httpCode":"403"}; the early return skips the budget reset below.
            if(EmptyUtil.isNotEmpty(responseBodyString) && (responseBodyString.indexOf("\"httpCode\":403") > -1 ||
                    responseBodyString.indexOf("\"httpCode\":\"403\"") > -1)){
                //认为被踢
                //退出登录并且回到首页
                AppUtils.finishActivitiesAndLogin();
                return response;
            }
        }

        if(code != 200 && isApiRequest(request)){
            // tryBeginRetry fails while another thread is recovering or once the budget is spent,
            // and the 401 response is then returned as is.
            if (code == 401 && tryBeginRetry()) {

                //加载配置
                String configAes = new ConfigApi().loadConfigSync();
                if(EmptyUtil.isNotEmpty(configAes)){
                    List<Activity> activities = App.getInstance().getActivities();
                    // Evaluated as (activities present and splash on top) or no user info; in
                    // either case the request is resent without refreshing the user.
                    if(EmptyUtil.isNotEmpty(activities) && activities.get(activities.size()-1) instanceof SplashActivity
                            || UserSession.getInstance().getUserInfo() == null) {
                        // Cleared before resending so other threads can begin their own recovery
                        // while this request is in flight.
                        retrying = false;
                        // The failed response is closed before proceeding again so its connection
                        // is released.
                        response.body().close();
                        response = chain.proceed(addHeaders(request));
                    }else{
                        //向服务器重新获取 sid
                        UserService userService = new UserService();
                        UserInfo userInfo = userService.refreshUserInfo();

                        retrying = false;

                        if(userInfo!=null){
                            response.body().close();
                            response = chain.proceed(addHeaders(request));//带新Cookie重新请求
                        }else{
                            Logger.info("自动登录失败");
                            //退出登录并且回到首页
                            AppUtils.finishActivitiesAndLogin();
                        }
                    }
                }else{
                    retrying = false;
                }
            }else if(code == 403 && tryBeginRetry()){

                //无效sid,重新刷新用户信息
                if(UserSession.getInstance().getUserInfo() != null){
                    // A 403 with a logged-in user refreshes user info and resends; without a user
                    // the flag is cleared and the 403 is returned untouched.
                    UserService userService = new UserService();
                    UserInfo userInfo = userService.refreshUserInfo();

                    retrying = false;

                    if(userInfo!=null){
                        response.body().close();
                        response = chain.proceed(addHeaders(request));//带新Cookie重新请求
                    }else{
                        Logger.info("自动登录失败");
                        //退出登录并且回到首页
                        AppUtils.finishActivitiesAndLogin();
                    }
                }else{
                    retrying = false;
                }
            }else if(code == 403 && retriesLeft < 0){
                // Reached for a 403 once the budget is spent, so repeated rejections end in logout
                // instead of endless refreshes.
                Logger.info("自动登录失败");
                //退出登录并且回到首页
                AppUtils.finishActivitiesAndLogin();
            }
        }else if(isApiRequest(request)){//请求正确
            synchronized (this) {
                // Uses the same lock as tryBeginRetry, so the refill never interleaves with a
                // decrement.
                retriesLeft = maxRetries;
            }
        }

        return response;
    }


}
