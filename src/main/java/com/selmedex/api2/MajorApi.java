/*
 * Fetches the major list and, on a successful reply, saves it through Major.saveMajors, posts a
 * "com.selmedex.major.change" event on the shared event bus and then passes the list to the
 * caller. The callback may be null throughout.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.JsonResult;
import com.selmedex.util.ApiClient;
import com.selmedex.util.EventBusProvider;
import com.cynovia.App;
import com.cynovia.base.model.Major;

import java.util.List;

public class MajorApi {
    public void getMajors(Context context,String launcherActivity, final ResultListener<List<Major>> callback){
        ApiClient.getInstance().request(context,launcherActivity, ApiServiceProvider.getService(com.selmedex.api.MajorApi.class).getMajorList(),new ResultListener<JsonResult<List<Major>>>(){

            @Override
            public void onError(int errCode, String message) {
                // The callback may be null, so each branch checks it before calling.
                if(callback != null) {
                    callback.onError(errCode, message);
                }
            }

            @Override
            public void onSuccess(JsonResult<List<Major>> result) {
                // A null reply and any HTTP code other than 200 are both reported as onError(0,
                // ""), so the caller cannot tell these two cases apart.
                if(result == null || result.getHttpCode() != 200) {
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                    return;
                }
                if(!result.isSuccess()){
                    if(callback != null) {
                        // The HTTP code here is always 200 because the check above passed, so the
                        // server's reason is carried only in getError().
                        callback.onError(result.getHttpCode(), result.getError());
                    }
                    return;
                }
                // The list is saved before the change event is posted, even when callback is null.
                // Subscribers reacting to "com.selmedex.major.change" therefore run after the save
                // call returns.
                Major.saveMajors(App.getContext(), result.getResult());
                EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.major.change"));
                if(callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }
        });
    }
}
