/*
 * Gets a session id from SessionApi.getSession, either blocking or through ApiClient. Both paths
 * then store it in UserSession and SessionCache and call logout, in that order.
 */
package com.selmedex.api2;

import android.content.Context;
import android.os.StrictMode;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.api.SessionApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.util.ApiClient;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.UserSession;
import com.share.cache.SessionCache;
import com.cynovia.App;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ConfigApi {

    /**
     * Calls BrokerManager.loadBrokers with null once a new session id has been stored.
     */
    private void logout() {
        BrokerManager.getInstance().loadBrokers(null);
    }

    /**
     * 同步获取session
     *
     * @return
     */
    public String loadConfigSync() {
        String sessionId = "";
        try {
            // Permits all operations on the calling thread so that a blocking network call does
            // not trip StrictMode. The relaxed policy stays in force for that thread after this
            // method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            ResponseBody body = ApiServiceProvider.getService(SessionApi.class).getSession().execute().body();
            // A null body throws here. The catch below then returns the empty string without
            // storing anything.
            sessionId = body.string();
            UserSession.getInstance().setSessionKey(sessionId);
            SessionCache.saveSessionId(App.getContext(), sessionId);
            logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    public void loadConfig(final Context context, String accessKey, final ResultListener<String> listener) {
        ApiClient.getInstance().doRequest(context, accessKey,
                ApiServiceProvider.getService(SessionApi.class).getSession(), new ResultListener<ResponseBody>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                String sessionId = "";
                try {
                    // If reading the body fails, the empty string is still stored, cached and
                    // passed to onSuccess.
                    sessionId = data.string();
                } catch (IOException e) {
                }

                UserSession.getInstance().setSessionKey(sessionId);
                SessionCache.saveSessionId(App.getContext(), sessionId);
                logout();
                listener.onSuccess(sessionId);
            }
        });
    }

}
