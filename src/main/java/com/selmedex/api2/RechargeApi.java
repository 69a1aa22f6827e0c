/*
 * Wraps the recharge, exchange and SMS verification calls of com.selmedex.api.RechargeApi and
 * turns each JsonResult reply into a CompletionCallback call. The methods share one shape: a
 * transport error goes to onComplete(null, message); a reply with HTTP 200 and isSuccess() goes to
 * onSuccess; a server refusal shows getMsg() as a toast and then goes to onComplete(null,
 * getMsg()). They differ only in whether a transport error also shows a fixed toast and whether
 * onSuccess receives the result or null. Toasts use App.getContext() rather than the context
 * passed in.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.RechargeSet;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.cynovia.App;
import com.cynovia.base.model.PayModel;

import java.util.List;

public class RechargeApi {
    /**
     * number is sent to exchangePearl as is. On success the caller gets only onSuccess(null), with
     * no reply data.
     */
    public void exchangeCoins(Context context, String type, int number, final CompletionCallback<String> callback){
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).exchangePearl(number),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int errCode, String message) {
                // A transport error shows a fixed toast first. The transport message, not the
                // toast text, is what goes to onComplete.
                AppUtils.showToast(App.getContext(), "兑换失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        // For a refusal the text comes from getMsg(), whereas MajorApi, TeacherApi
                        // and UserCenterApi's reads use getError() for the same case.
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Unlike exchangeCoins, a transport error here shows no toast, and only the callback learns of
     * it.
     */
    public void getRechargeSets(Context context,String launcherActivity, final CompletionCallback<List<RechargeSet>> callback){
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).getRechargeSets(),new ResultListener<JsonResult<List<RechargeSet>>>(){

            @Override
            public void onError(int errCode, String message) {
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<List<RechargeSet>> result) {
                // The list from getResult() is passed to onSuccess, and it is the only field of
                // the reply the caller sees.
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends orderId through createSmsOrder. Success yields onSuccess(null), and a transport error
     * shows no toast.
     */
    public void checkOrder(Context context,String launcherActivity, String orderId, final CompletionCallback<String> callback){
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).createSmsOrder(orderId),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int errCode, String message) {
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
     * money and channel are forwarded as strings to recharge. On success the caller receives the
     * PayModel from getResult().
     */
    public void createRecharge(Context context,String launcherActivity, String money, String channel, final CompletionCallback<PayModel> callback){
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).recharge(money, channel),new ResultListener<JsonResult<PayModel>>(){

            @Override
            public void onError(int errCode, String message) {
                // A transport failure shows a fixed recharge-failure toast, and the callback still
                // receives the transport message.
                AppUtils.showToast(App.getContext(), "充值失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<PayModel> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * mobile, operator and msgId go to getSmsVerifyCode in that order. Success calls
     * onSuccess(null), so any reply text is not passed on.
     */
    public void requestVerifyCode(Context context,String launcherActivity, String mobile, String operator, String msgId, final CompletionCallback<String> callback){
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).getSmsVerifyCode(mobile, operator, msgId),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int errCode, String message) {
                AppUtils.showToast(App.getContext(), "获取验证码失败，请稍后重试");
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
     * The fee arrives untyped as Object and is passed on unchanged, so callers must cast it to
     * whatever type the server sends.
     */
    public void getExchangeFee(Context context, String type, final CompletionCallback<Object> callback){
        ApiClient.getInstance().request(context, type, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).getExchangeRate(),new ResultListener<JsonResult<Object>>(){

            @Override
            public void onError(int errCode, String message) {
                AppUtils.showToast(App.getContext(), "获取兑换费率失败，请稍后重试");
                callback.onComplete(null,message);
            }

            @Override
            public void onSuccess(JsonResult<Object> result) {
                if (result != null && result.getHttpCode() == 200) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null,result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Checks smsCode with verifySmsCode for the given mobile and operator. As with
     * requestVerifyCode, success carries null and a transport error shows its own fixed toast.
     */
    public void verifyCode(Context context,String launcherActivity, String mobile, String operator, String smsCode, final CompletionCallback<String> callback){
        ApiClient.getInstance().request(context, launcherActivity, ApiServiceProvider.getService(com.selmedex.api.RechargeApi.class).verifySmsCode(mobile, operator, smsCode),new ResultListener<JsonResult<String>>(){

            @Override
            public void onError(int errCode, String message) {
                AppUtils.showToast(App.getContext(), "验证验证码失败，请稍后重试");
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
}
