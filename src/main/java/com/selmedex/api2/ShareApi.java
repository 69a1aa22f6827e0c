/*
 * Requests a share address and reports completed shares through com.selmedex.api.ShareApi, and
 * gives each result to a CompletionCallback. Both methods send a service call through ApiClient
 * and check the JsonResult's HTTP code and success flag before calling back.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.JsonResult;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.cynovia.App;

import java.net.HttpURLConnection;

/**
 * Wraps com.selmedex.api.ShareApi, written fully qualified because of the name clash with this
 * class.
 */
public class ShareApi {

    /**
     * 获取分享地址
     *
     * @param context
     * @param sessionId
     * @param docentId
     * @param shareWay
     * @param callback
     */
    public void getShareUrl(final Context context, final String sessionId,
                            String docentId, String shareWay, final CompletionCallback<String> callback) {
        // docentId and shareWay are passed to share unchanged.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.ShareApi.class).share(docentId, shareWay),
                new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String message) {
                // On a transport error the user sees a fixed toast, while the callback receives
                // ApiClient's message.
                AppUtils.showToast(App.getContext(), "获取分享地址失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                // A null result or a non-200 code calls neither callback method.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 分享报告
     *
     * @param context
     * @param sessionId
     * @param shareWay
     * @param docentId
     * @param longitude
     * @param latitude
     * @param callback
     */
    public void getShareCount(final Context context, final String sessionId,
                            String shareWay, String docentId, String longitude, String latitude,  final CompletionCallback<Integer> callback) {
        // Note the argument order: shareWay comes first here but second in getShareUrl. longitude
        // and latitude are sent as strings, unparsed.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.ShareApi.class).reportShareSuccess(shareWay,docentId,longitude,latitude),
                new ResultListener<JsonResult<Integer>>() {
            @Override
            public void onError(int code, String message) {
                // Transport failures are not toasted here; only the callback hears of them.
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Integer> result) {
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // The Integer from the server is forwarded unchanged, and it may be null
                        // if the payload carries no number.
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }


}
