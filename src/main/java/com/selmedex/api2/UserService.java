/*
 * Wraps calls on the UserApi2 Retrofit service from ApiServiceProvider and turns their JsonResult
 * replies into calls on a ResultListener or CompletionCallback. refreshUserInfo runs its login
 * call on the calling thread and returns the user. The other methods, once they build a Call, pass
 * it to ApiClient.getInstance().request with an optional tip and a listener. Each method that
 * calls UserApi2.login first runs MessageManager's clearAndStop. On success it hands the returned
 * UserInfo to AppUtils.onLoginSuccess before the caller hears of it. Most handlers check HTTP code
 * 200, then isSuccess, then error codes that decide whether a toast is shown.
 */
package com.selmedex.api2;

import android.content.Context;
import android.os.StrictMode;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.api.UserApi2;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.AuthResult;
import com.selmedex.entity.Broker;
import com.selmedex.entity.BundleBean;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.UserInfo;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.cynovia.App;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Declares no fields, so instances keep no state of their own; everything they read or change
 * lives in the UserSession, MessageManager and ApiClient singletons.
 */
public class UserService {

    public UserInfo refreshUserInfo() {
        UserInfo userInfo;
        // the login request below is executed synchronously on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts every StrictMode check for the current thread, including the
        // network-on-main-thread check, and the policy stays set for that thread after this method
        // returns.
        StrictMode.setThreadPolicy(policy);
        // An anonymous Runnable whose run is called directly, so clearAndStop executes right here
        // on the current thread, before the session user is even checked for null.
        new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().clearAndStop();
            }
        }.run();
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null){
            return null;
        }
        // The account and stored auto key from the session user are sent with the literal first
        // argument "2" to the three-argument login overload.
        String key = userInfo.getAndroid_auto_key();
        String account = userInfo.getAccount();
        UserInfo info = null;
        try {
            Call<JsonResult<UserInfo>> call = ApiServiceProvider.getService(UserApi2.class).login("2", account, key);
            // execute() blocks until the reply arrives; a status outside 200 to 299 makes
            // isSuccessful false, so control falls through to the final return null.
            Response<JsonResult<UserInfo>> resp = call.execute();
            if (resp!=null && resp.isSuccessful()){
                JsonResult<UserInfo> data = resp.body();
                // Only a JsonResult whose isSuccess is true reaches onLoginSuccess; a false one
                // also ends in null.
                if (data.isSuccess()) {
                    info = data.getResult();
                    AppUtils.onLoginSuccess(App.getContext(), info);
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return info;
        }

        return null;
    }

    /**
     * Fetches the list through getAgentList with a null tip; all reply handling is left to the
     * ResponseHandler built around the listener, so this class adds no checks of its own.
     */
    public void loadBrokers(Context context, final ResultListener<List<Broker>> listener) {
        Call<JsonResult<List<Broker>>> call = ApiServiceProvider.getService(UserApi2.class).getAgentList();
        ApiClient.getInstance().request(context, null, call, new ResponseHandler<List<Broker>>(listener));
    }

    /**
     * Non-blocking counterpart of refreshUserInfo. With no session user it reports code 0 with a
     * fixed message and sends nothing. Otherwise it logs in again with the stored account and auto
     * key and hands the UserInfo to the listener.
     */
    public void fetchUserInfo(Context context, String tip, final ResultListener<UserInfo> listener) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            listener.onError(0, "无登录用户信息");
            return;
        }
        // Unlike refreshUserInfo, clearAndStop runs only after the null check, so nothing is
        // stopped when there is no session user.
        new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().clearAndStop();
            }
        }.run();
        String key = UserSession.getInstance().getUserInfo().getAndroid_auto_key();
        String account = UserSession.getInstance().getUserInfo().getAccount();
        Call<JsonResult<UserInfo>> call = ApiServiceProvider.getService(UserApi2.class).login("2", account, key);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<UserInfo>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(JsonResult<UserInfo> data) {
                // A success reply with a null result counts as a failure and is reported with code
                // 0 and the server message, so listener.onSuccess is never given null.
                if (data.isSuccess() && data.getResult() != null) {
                    AppUtils.onLoginSuccess(App.getContext(), data.getResult());
                    listener.onSuccess(data.getResult());
                } else {
                    listener.onError(0, data.getMsg());
                }
            }
        });
    }

    /**
     * Sends the mobile number through the modifyNickname endpoint. On success the callback gets
     * onSuccess(null), so any result string in the reply is dropped.
     */
    public void requestCode(Context context, String tip, String mobile,
                            final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).modifyNickname(mobile);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                // The toast shows the fixed retry text while the callback gets the message
                // ApiClient supplied, so the two texts can differ.
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                // A missing body or a non-200 HTTP code is reported to the callback with the
                // fixed retry text. No toast is shown.
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                // Every server-side failure here shows its message as a toast, with no EmptyUtil
                // check and no error-code list, unlike updateProfile and the handlers that follow
                // its shape.
                if (data.isSuccess()) {
                    callback.onSuccess(null);
                } else {
                    AppUtils.showToast(App.getContext(), data.getMsg());
                    callback.onComplete(null, data.getMsg());
                }
            }
        });
    }

    /**
     * Sends code and token to tradeAuth with a fixed waiting tip and leaves the reply to
     * ResponseHandler.
     */
    public void authenticate(Context context, String code, String token, final ResultListener<AuthResult> listener) {
        Call<JsonResult<AuthResult>> call = ApiServiceProvider.getService(UserApi2.class).tradeAuth(code, token);
        ApiClient.getInstance().request(context, "请求中，请稍等", call, new ResponseHandler<AuthResult>(listener));
    }

    /**
     * Password login through the five-argument login overload, with the literals "1", null and "0"
     * passed as they stand. On success the user goes to onLoginSuccess and then to
     * callback.onSuccess; every other outcome ends in onComplete(null, message).
     */
    public void login(Context context, String tip, String account, String pwd,
                            final CompletionCallback<UserInfo> callback) {
        new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().clearAndStop();
            }
        }.run();
        Call<JsonResult<UserInfo>> call = ApiServiceProvider.getService(UserApi2.class).login("1", account, pwd, null, "0");
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<UserInfo>>() {
            @Override
            public void onError(int code, String msg) {
                // Only error code 1000 keeps ApiClient's message; any other code, for example 404
                // or -1, is replaced by the fixed login-failure text.
                callback.onComplete(null, code != 1000 ? "登录失败，请稍后重试..." : msg);
            }

            @Override
            public void onSuccess(JsonResult<UserInfo> result) {
                // As in the other handlers, a missing body or non-200 code is reported to the callback.
                if (result == null || result.getHttpCode() != 200) {
                    callback.onComplete(null, "登录失败，请稍后重试...");
                    return;
                }
                // onLoginSuccess runs before the callback, so its effects are in place by the time
                // the caller's onSuccess executes.
                if (result.isSuccess()) {
                    AppUtils.onLoginSuccess(App.getContext(), result.getResult());
                    callback.onSuccess(result.getResult());
                    return;
                } else if ("7777".equals(result.getError()) || "9999".equals(result.getError())) {
                    callback.onComplete(null, "登录失败，请稍后重试...");
                    return;
                } else {
                    callback.onComplete(null, result.getMsg());
                }
            }
        });
    }

    /**
     * Sends the old and new SMS codes and the phone to verifySms and passes the result string to
     * the callback on success.
     */
    public void updateProfile(Context context, String tip, String oldSms, String newSms, String phone, final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).verifySms(oldSms, newSms, phone);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                // A missing body or non-200 code is reported to the callback, as in requestCode.
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    // For the four codes "6666", "7777", "8888" and "9999" the message goes to the
                    // callback with no toast. Any other error shows a toast only when
                    // EmptyUtil.isNotNull accepts the message, then reports it. Example: error
                    // "1234" with a message both toasts and reports; error "7777" only reports.
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends code, token, ID number and mobile to editAgentAccount under a fixed tip;
     * ResponseHandler handles the reply.
     */
    public void rebindAccount(Context context, String code, String token, String idno, String mobile, final ResultListener<String> listener) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).editAgentAccount(code, token, idno, mobile);
        ApiClient.getInstance().request(context, "换绑中...", call, new ResponseHandler<String>(listener));
    }

    /**
     * Calls getSmsVerify with the bank fields and mobile and delivers the Integer result; failures
     * follow the same four-code rule as updateProfile.
     */
    public void submitCount(Context context, String tip, String bankNo, String bankIdNo, String bankName, String mobile, final CompletionCallback<Integer> callback) {
        Call<JsonResult<Integer>> call = ApiServiceProvider.getService(UserApi2.class).getSmsVerify(bankNo, bankIdNo, bankName, mobile);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<Integer>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<Integer> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the account and the bank fields to registerRci; the handler matches updateProfile's,
     * with a String result.
     */
    public void submitForm(Context context, String tip, String account, String bankName, String bankCode, String bankNum, String bankIdNo, String bankAcnt,final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).registerRci( account,  bankName,  bankCode,  bankNum,  bankIdNo,  bankAcnt);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Like submitForm, but also sends mobile and mobileRandom, and goes through the eight-argument
     * register overload instead of registerRci.
     */
    public void submitDetailedForm(Context context, String tip, String account, String bankName, String bankCode, String bankNum, String bankIdNo, String bankAcnt,String mobile,String mobileRandom,final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).register( account,  bankName,  bankCode,  bankNum,  bankIdNo,  bankAcnt, mobile,  mobileRandom);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Calls the eleven-argument login overload with the caller's type, device and signing fields.
     * It follows login's path: clearAndStop first, onLoginSuccess before onSuccess, and the
     * code-1000 rule for transport errors.
     */
    public void registerUser(Context context, String tip, String type, String account, String pwd, String deviceToken,
                            String sysCode, String appVersion, String deviceType, String deviceName, String deviceRegion, String wt, String sign,
                            final CompletionCallback<UserInfo> callback) {
        new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().clearAndStop();
            }
        }.run();
        Call<JsonResult<UserInfo>> call = ApiServiceProvider.getService(UserApi2.class).login(
                type, account, pwd,deviceToken,sysCode,appVersion,deviceType,deviceName,deviceRegion,wt,sign);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<UserInfo>>() {
            @Override
            public void onError(int code, String msg) {
                callback.onComplete(null, code != 1000 ? "登录失败，请稍后重试..." : msg);
            }

            @Override
            public void onSuccess(JsonResult<UserInfo> result) {
                if (result == null || result.getHttpCode() != 200) {
                    callback.onComplete(null, "登录失败，请稍后重试...");
                    return;
                }
                if (result.isSuccess()) {
                    AppUtils.onLoginSuccess(App.getContext(), result.getResult());
                    callback.onSuccess(result.getResult());
                    return;
                }
                // Here all four codes "6666", "7777", "8888" and "9999" get the fixed
                // login-failure text. No path in this handler shows a toast.
                if("6666".equals(result.getError()) || "7777".equals(result.getError()) || "8888".equals(result.getError()) || "9999".equals(result.getError())){
                    callback.onComplete(null, "登录失败，请稍后重试...");
                }else {
                    callback.onComplete(null, result.getMsg());
                }
            }
        });
    }

    /**
     * Calls the other eight-argument register overload with bind mode, mobile, password, token,
     * nickname, mail and account fields. Its failure branch has no error-code list: any server
     * error shows a toast when EmptyUtil.isNotNull accepts the message, and is then reported.
     */
    public void register(Context context, String tip, String bindMode, String mobile, String pwd, String iosToken,
                         String nickname, String mail, String mt4Account, String agentNum, final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).register(bindMode, mobile, pwd, iosToken, nickname, mail, mt4Account, agentNum);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    if (EmptyUtil.isNotNull(data.getMsg())) {
                        AppUtils.showToast(App.getContext(), data.getMsg());
                    }
                    callback.onComplete(null, data.getMsg());
                }
            }
        });
    }

    /**
     * Calls delFlowAgentDocent with no arguments and no tip; ResponseHandler handles the reply.
     * This method neither calls clearAndStop nor touches UserSession.
     */
    public void requestLogout(Context context, final ResultListener<String> listener) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).delFlowAgentDocent();
        ApiClient.getInstance().request(context, null, call, new ResponseHandler<String>(listener));
    }

    /**
     * Sends code and pwd to delTradeAuth with no tip; reply handling is left to ResponseHandler.
     */
    public void resetPassword(Context context, String code, String pwd, final ResultListener<String> listener) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).delTradeAuth(code, pwd);
        ApiClient.getInstance().request(context, null, call, new ResponseHandler<String>(listener));
    }

    /**
     * Sends mobile and ID number to forgetPassword. As in requestCode, success gives the callback
     * null instead of the result, while failures follow updateProfile's four-code rule.
     */
    public void updateAccount(Context context, String tip, String mobile, String idno, final CompletionCallback<String> callback) {
        Call<JsonResult<String>> call = ApiServiceProvider.getService(UserApi2.class).forgetPassword(mobile, idno);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<String> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(null);
                } else {
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends bank number, token, mobile and ID number to tradePwd with no tip and delivers the
     * Integer through ResponseHandler.
     */
    public void queryCount(Context context, String bankNo, String token, String mobile, String idno, final ResultListener<Integer> listener) {
        Call<JsonResult<Integer>> call = ApiServiceProvider.getService(UserApi2.class).tradePwd(bankNo, token, mobile, idno);
        ApiClient.getInstance().request(context, null, call, new ResponseHandler<Integer>(listener));
    }

    /**
     * Sends the account, the bank fields, mobile and randomNum to bindingRci and passes the
     * BundleBean result to the callback. Failures follow the same four-code rule as updateProfile.
     */
    public void fetchBundle(Context context,String tip,String account,String bankName,String bankCode,
                            String bankNum,String bankIdNo,String bankAcnt, String mobile, String randomNum,final CompletionCallback<BundleBean> callback){
        Call<JsonResult<BundleBean>> call = ApiServiceProvider.getService(UserApi2.class).bindingRci(account,bankName,bankCode,bankNum,bankIdNo,bankAcnt,mobile,randomNum);
        ApiClient.getInstance().request(context, tip, call, new ResultListener<JsonResult<BundleBean>>() {
            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, msg);
            }

            @Override
            public void onSuccess(JsonResult<BundleBean> data) {
                if (data == null || data.getHttpCode() != 200) {
                    callback.onComplete(null, "操作失败，请稍后重试");
                    return;
                }
                if (data.isSuccess()) {
                    callback.onSuccess(data.getResult());
                } else {
                    if("6666".equals(data.getError()) || "7777".equals(data.getError()) || "8888".equals(data.getError()) || "9999".equals(data.getError())){
                        callback.onComplete(null, data.getMsg());
                    }else {
                        if (EmptyUtil.isNotNull(data.getMsg())) {
                            AppUtils.showToast(App.getContext(), data.getMsg());
                        }
                        callback.onComplete(null, data.getMsg());
                    }
                }
            }
        });
    }

}
