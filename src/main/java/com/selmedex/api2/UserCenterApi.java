/*
 * Groups the user-center requests: lecturer and follow-read info, teacher cards, profile edits,
 * phone binding and the followed-teacher list. Reads go to a ResultListener, either through a raw
 * ResponseHandler or by unwrapping the JsonResult by hand. Writes report through a
 * CompletionCallback, toasting a fixed message on transport errors and the server's getMsg() on
 * refusals. Each method's comment names the UserApi or TeacherApi call it actually sends.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.api.TeacherApi;
import com.selmedex.api.UserApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.FollowReadInfo;
import com.selmedex.entity.JsonResult;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.cynovia.App;
import com.cynovia.base.model.LecturerCenterBean;
import com.cynovia.base.model.MineModel;
import com.cynovia.base.model.Teacher;
import com.cynovia.base.model.TeacherCard;

import java.util.List;

public class UserCenterApi {


    /**
     * Passes null, not "", as the second request argument, and wraps the listener in a raw
     * ResponseHandler around getLecturerCard.
     */
    public void getLecturerCenter(Context context, ResultListener<LecturerCenterBean> listener) {
        ApiClient.getInstance().request(context, null, ApiServiceProvider.getService(UserApi.class).getLecturerCard(), new ResponseHandler(listener));
    }

    /**
     * Sends UserApi.logout() with no arguments. Success yields onSuccess(null); a refusal toasts
     * and forwards getMsg(); a transport error toasts a fixed message and forwards the transport
     * text.
     */
    public void submitLecturerApply(Context context, String type, final CompletionCallback<String> callback) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).logout(), new ResultListener<JsonResult<String>>() {

            @Override
            public void onError(int errCode, String message) {
                // Toasts use App.getContext(), not the context passed in.
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                // The reply must be non-null with HTTP 200 before isSuccess() is read, so
                // isSuccess() is never called on a null reply.
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * type is the second request argument. getFollowReadInfo takes no parameters, and
     * ResponseHandler unwraps the reply.
     */
    public void getFollowReadInfo(Context context, String type, ResultListener<FollowReadInfo> listener) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).getFollowReadInfo(), new ResponseHandler(listener));
    }

    /**
     * Uses the single-argument getTeacherById from com.selmedex.api.TeacherApi. Server failures pass
     * errCode 200, since the outer check passed, with the reason in getError(). A null or non-200
     * reply becomes onError(0, "").
     */
    public void getTeacherCard(Context context, String type, String teacherId,final ResultListener<TeacherCard> callback) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(TeacherApi.class).getTeacherById(teacherId), new ResultListener<JsonResult<TeacherCard>>() {

            @Override
            public void onError(int errCode, String message) {
                // Transport errors keep their original errCode and message.
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(JsonResult<TeacherCard> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        callback.onError(result.getHttpCode(), result.getError());
                    }
                }else{
                    callback.onError(0,"");
                }
            }
        });
    }

    /**
     * nickName and userPic are sent through UserApi.modifyPassword in that order, and success
     * carries null.
     */
    public void updateProfile(Context context, String type, String nickName, String userPic,final CompletionCallback<String> callback){
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).modifyPassword(nickName,userPic),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int errCode, String message) {
                // The fixed toast is shown before the transport message is forwarded to
                // onComplete.
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The four profile fields go to UserApi.modifyMobile in the order nickName, userPic, sex,
     * profile. The callback flow matches updateProfile.
     */
    public void updateDetailedProfile(Context context, String type, String nickName, String userPic, String sex, String profile, final CompletionCallback<String> callback) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).modifyMobile(nickName, userPic, sex, profile), new ResultListener<JsonResult<String>>() {

            @Override
            public void onError(int errCode, String message) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Unlike the other reads, this one gives the caller the whole JsonResult rather than
     * getResult(), so the caller must unwrap the MineModel itself.
     */
    public void getMineModel(Context context, String type, final ResultListener<JsonResult<MineModel>> callback) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).getUserCard(), new ResultListener<JsonResult<MineModel>>() {

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(JsonResult<MineModel> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    } else {
                        // A refusal is reported as onError(0, ""), so the server's reason is not
                        // passed on.
                        callback.onError(0,"");
                    }
                }
            }
        });
    }

    /**
     * mobile and code go to UserApi.getSmsVerifyCode. The reply handling below differs from the
     * other writes in this class.
     */
    public void bindPhone(Context context, String type, String mobile, String code, final CompletionCallback<String> callback) {
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(UserApi.class).getSmsVerifyCode(mobile,code), new ResultListener<JsonResult<String>>() {

            @Override
            public void onError(int errCode, String message) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        // On success the callback runs first and getMsg() is toasted afterwards,
                        // so the server's text is shown even when the call succeeds.
                        callback.onSuccess(null);
                        AppUtils.showToast(App.getContext(), result.getMsg());
                    } else {
                        // Only the error codes "7777" and "9999" reach the callback, as
                        // onComplete(null, getMsg()) with no toast. Any other refusal only toasts
                        // getMsg(), and the callback is not called.
                        if("7777".equals(result.getError()) || "9999".equals(result.getError())){
                            callback.onComplete(null, result.getMsg());
                        }else {
                            AppUtils.showToast(App.getContext(), result.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * getFollowedDocents takes no arguments. The result mapping matches getTeacherCard: refusals
     * become onError(200, getError()), and null or non-200 replies become onError(0, "").
     */
    public void getFollowedTeachers(Context context, String launcherActivity, final ResultListener<List<Teacher>> callback) {
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(UserApi.class).getFollowedDocents(), new ResultListener<JsonResult<List<Teacher>>>() {

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(JsonResult<List<Teacher>> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        callback.onError(result.getHttpCode(), result.getError());
                    }
                }else{
                    callback.onError(0,"");
                }
            }
        });
    }
}
