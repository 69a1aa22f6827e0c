package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.VersionInf;
import com.selmedex.util.ApiClient;

import java.net.HttpURLConnection;

public class VersionApi {

    /**
     * 获取版本更新信息
     *
     * @param accessKey
     * @param listener
     */
    public void checkVersion(final Context context, final String accessKey, final ResultListener<VersionInf> listener) {
        // accessKey takes the place where the other APIs pass a session id.
        ApiClient.getInstance().request(context, accessKey,
                ApiServiceProvider.getService(com.selmedex.api.VersionApi.class).getVersion(),
                new ResultListener<JsonResult<VersionInf>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(JsonResult<VersionInf> data) {
                // A null result or a non-200 code is reported as onError with code 0 and an empty
                // message. A 200 whose success flag is false is reported the same way.
                if (data != null && (data.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (data.isSuccess()) {
                        listener.onSuccess(data.getResult());
                    } else {
                        listener.onError(0, "");
                    }
                } else {
                    listener.onError(0, "");
                }
            }
        });
    }

}
