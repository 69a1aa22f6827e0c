/*
 * Sends two teacher requests to com.selmedex.api.TeacherApi: a follow-or-cancel call reported
 * through a CompletionCallback, and a paged teacher list reported through a ResultListener.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Page;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.cynovia.App;
import com.cynovia.base.model.Teacher;

import java.util.Map;

public class TeacherApi {
    /**
     * teacherId and mobile go to followOrCancelTeacher. Success calls onSuccess(null) with no
     * reply data, and a refusal toasts getMsg() before calling onComplete(null, getMsg()).
     */
    public void updateTeacherInfo(Context context, String type,final String teacherId,String mobile, final CompletionCallback<Object> callback){
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(com.selmedex.api.TeacherApi.class).followOrCancelTeacher(teacherId,mobile),new ResultListener<JsonResult<Object>>(){

            @Override
            public void onError(int errCode, String message) {
                // A transport error shows a fixed failure toast and then forwards the transport
                // message.
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null,message);
            }

            @Override
            public void onSuccess(JsonResult<Object> result) {
                if(result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null,result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * params is passed to getTeacherLibrary unchanged, so the caller sets the page keys.
     */
    public void getTeachers(Context context, String type,Map<String,String> params,final ResultListener<Page<Teacher>> callback){
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(com.selmedex.api.TeacherApi.class).getTeacherLibrary(params),new ResultListener<JsonResult<Page<Teacher>>>(){

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<Teacher>> result) {
                if(result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        // Server refusals arrive as onError(200, getError()), because
                        // getHttpCode() was just checked to be 200.
                        callback.onError(result.getHttpCode(), result.getError());
                    }
                }else{
                    // A null reply or a non-200 HTTP code becomes onError(0, ""), so every reply
                    // reaches the callback in some form.
                    callback.onError(0,"");
                }
            }
        });
    }
}
