/*
 * Fetches a page of notices from com.selmedex.api.notice.NoticeApi and unwraps the JsonResult
 * before handing the page to the caller.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Notice;
import com.selmedex.entity.Page;
import com.selmedex.util.ApiClient;

import java.util.Map;

public class NoticeApi {
    public void getNotices(Context context, String type, Map<String, String> args, final ResultListener<Page<Notice>> callback){
        // The callback is used without a null check, so callers must pass one.
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(com.selmedex.api.notice.NoticeApi.class).getNoticeList(args),new ResultListener<JsonResult<Page<Notice>>>(){

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<Notice>> result) {
                // A null reply, a non-200 HTTP code and a server-side refusal all collapse into
                // onError(0, ""), so the server's reason is not passed on.
                if (result == null || result.getHttpCode() != 200 || !result.isSuccess()) {
                    callback.onError(0, "");
                    return;
                }
                callback.onSuccess(result.getResult());
            }
        });
    }
}
