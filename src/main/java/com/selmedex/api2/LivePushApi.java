/*
 * Requests live push data for the signed-in user. The user id and session key are read from
 * UserSession at call time and sent to pullLiveFlow together with the fixed "1" and the caller's
 * type.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.api.LivePullApi;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.LivePush;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.ApiClient;
import com.selmedex.util.UserSession;

/**
 * @Function:直播推流
 */
public class LivePushApi {

    public void getLivePush(Context context, String id, String type, ResultListener<LivePush> listener) {
        UserInfo userinfo = UserSession.getInstance().getUserInfo();
        // Without user info, no request is sent.
        if(userinfo != null) {
            ApiClient.getInstance().request(context, id, ApiServiceProvider.getService(LivePullApi.class).pullLiveFlow(userinfo.getId(), "1", UserSession.getInstance().getSessionKey(), type), new ResponseHandler<LivePush>(listener) {
                // The empty override replaces ResponseHandler's showError for this one request
                // only.
                @Override
                public void showError(int errCode, String message) {
                }
            });
        }

    }
}
