/*
 * Forwards three find-section requests through the shared ApiClient: a live-room lookup by id, an
 * action submission and a paged content list. Each method builds its call from the service that
 * ApiServiceProvider returns for com.selmedex.api.FindApi, passes "" as the request's second
 * argument, and wraps the caller's listener in a raw ResponseHandler, so the class keeps no state
 * between calls.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.api.ApiServiceProvider;
import com.selmedex.entity.FindContent;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.Page;
import com.selmedex.util.ApiClient;

import java.util.Map;

/**
 * Thin wrapper over the com.selmedex.api.FindApi service. That interface has the same simple name as
 * this class, so it is always written fully qualified.
 */
public class FindApi {
    public void getLiveRoom(Context context, String id, ResultListener<LiveRoomEntity> listener){
        ApiClient.getInstance().request(context,"",ApiServiceProvider.getService(com.selmedex.api.FindApi.class).getOnlineBroadcast(id),new ResponseHandler(listener));
    }

    public void submitFindAction(Context context, String type, String id, String value, ResultListener<String> listener){
        // rewardBroadcast receives value before id, which is the reverse of this method's own
        // parameter order.
        ApiClient.getInstance().request(context,"",ApiServiceProvider.getService(com.selmedex.api.FindApi.class).rewardBroadcast(type,value , id),new ResponseHandler(listener));
    }

    public void getFindContents(Context context, Map<String, String> args, ResultListener<Page<FindContent>> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.FindApi.class).getFindList(args),new ResponseHandler(listener));
    }
}
