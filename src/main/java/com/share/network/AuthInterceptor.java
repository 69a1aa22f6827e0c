/*
 * OkHttp interceptor that stamps each request with a session cookie and client headers, and on a
 * 401 or 402 response tries once to restore the login and resend. For 401 it also needs a
 * synchronously loaded, non-empty config. Both paths need a stored user and a non-null result from
 * refreshUserInfo, or else the original response is returned. The retry rebuilds headers from the
 * original request, so it picks up whatever session key UserSession holds after the refresh.
 */
package com.share.network;

import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.share.inject.NetworkModule;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private NetworkModule api;

    public AuthInterceptor(NetworkModule api) {
        this.api = api;
    }

    private Request addHeaders(Request request) {
        String sid = UserSession.getInstance().getSessionKey();
        // A missing session key still sends the header, as "sid=" with no value.
        if (sid == null) {
            //如果sessionId为空, 则传递空的sessionId
            sid = "";
        }
        //重新构建请求
        return request.newBuilder()
                .addHeader("Cookie", "sid=" + sid)
                .addHeader("platform", "android")
                .addHeader("appVersion", "v2.0.0").build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //重新设置请求头
        Response response = chain.proceed(addHeaders(request));
        response.body();
        //响应码
        int code = response.code();
        //处理401/402, 自动登录
        if (code == 401) {
            //配置接口 没取到数据 则退出不加载
            String configStr = new ConfigApi().loadConfigSync();
            if (!EmptyUtil.isNotEmpty(configStr)) {
                return response;
            }
            if (UserSession.getInstance().getUserInfo() == null) {
                return response;
            }
            //失败则自动登录
            if (new UserService().refreshUserInfo() == null) {
                return response;
            }
            //登录成功
            //使用原请求, 重新设置登录后的sessionId
            response.body().close();
            // Only one retry is made, and its response is returned whatever its code.
            response = chain.proceed(addHeaders(request));
        } else if (code == 402) {
            //自动登录
            if (UserSession.getInstance().getUserInfo() == null) {
                return response;
            }
            //自动登录
            if (new UserService().refreshUserInfo() == null) {
                //登录失败
                return response;
            }
            //登录成功
            //使用原请求, 重新设置登录后的sessionId
            response.body().close();
            response = chain.proceed(addHeaders(request));
        }
        return response;
    }
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
}
