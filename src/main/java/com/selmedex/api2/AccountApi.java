/*
 * Fetches account records from the server and hands each result to a CompletionCallback:
 * consumption, recharge, income, exchange and course-enrollment pages, the account balance, broker
 * balances, an auth code and single transfer or course records. Each public method builds a call
 * on the service from ApiServiceProvider and gives it, with the context and session id, to the
 * ApiClient singleton. ApiClient then reports the outcome to an anonymous ResultListener. That
 * listener checks the JsonResult's HTTP code and success flag before calling back, and most of
 * these listeners also show a toast on failure. Only getUserAccount writes shared state, copying
 * the total pearl count into the current UserSession.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.BrokerAccountMoney;
import com.selmedex.entity.CTExchangeInfo;
import com.selmedex.entity.Consume;
import com.selmedex.entity.Exchange;
import com.selmedex.entity.Income;
import com.selmedex.entity.IncomeConsume;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Page;
import com.selmedex.entity.RHCourse;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.RHExchangeInfo;
import com.selmedex.entity.Recharge;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.selmedex.util.UserSession;
import com.cynovia.App;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Wraps the calls of com.selmedex.api.AccountApi, a different type with the same simple name, so
 * that one is always written fully qualified here. Every method follows one pattern. A transport
 * error, or a response whose success flag is false, ends in callback.onComplete(null, message). A
 * successful response hands its result to callback.onSuccess.
 */
public class AccountApi {

    /**
     * Loads one page of consumption records. pageNo, pageSize and type go unchanged into
     * queryConsume, and nothing here checks their range.
     */
    public void getConsumePage(final Context context, final String sessionId,
                               final int pageNo, final int pageSize, final int type, final CompletionCallback<Page<Consume>> callback) {
        // The service call object is built while the arguments are evaluated, before ApiClient
        // runs it, so the listener below is the only place the outcome arrives.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).queryConsume(pageNo, pageSize, type),
                new ResultListener<JsonResult<Page<Consume>>>() {
                    @Override
                    public void onError(int code, String message) {
                        // On a transport error the user sees a fixed toast, but the callback
                        // receives the message ApiClient supplied, not the toast text.
                        AppUtils.showToast(App.getContext(), "获取用户消费数据失败，请稍后重试");
                        callback.onComplete(null, message);
                    }

                    @Override
                    public void onSuccess(JsonResult<Page<Consume>> result) {
                        // A null result, or any HTTP code other than 200, matches neither branch,
                        // so neither onSuccess nor onComplete is called and the caller gets no
                        // reply at all.
                        if (result != null
                                && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                            // A 200 response can still carry a false success flag. In that case
                            // the server's message is both toasted and passed on.
                            if (result.isSuccess()) {
                                // The page object is forwarded exactly as the server returned it,
                                // without inspection.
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
     * 充值记录
     *
     * @param context
     * @param sessionId
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getRechargePage(final Context context, final String sessionId,
                                final int pageNo, final int pageSize, final CompletionCallback<Page<Recharge>> callback) {
        // Same flow as getConsumePage, but queryRechargeRecords takes only the paging pair and no
        // type filter.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class)
                        .queryRechargeRecords(pageNo, pageSize),
                new ResultListener<JsonResult<Page<Recharge>>>() {
                    @Override
                    public void onError(int code, String message) {
                        // The toast text is fixed per method, so a caller that wants its own
                        // wording must use the message argument of onComplete instead.
                        AppUtils.showToast(App.getContext(), "获取用户充值数据失败，请稍后重试");
                        callback.onComplete(null, message);
                    }

                    @Override
                    public void onSuccess(JsonResult<Page<Recharge>> result) {
                        // The same null and non-200 gap applies: such responses are dropped
                        // silently.
                        if (result != null
                                && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getResult());
                            }else {
                                // The server's own message is shown here, unlike the fixed text
                                // used in onError.
                                AppUtils.showToast(App.getContext(), result.getMsg());
                                callback.onComplete(null, result.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * 获取收入信息
     *
     * @param context
     * @param sessionId
     * @param page
     * @param size
     * @param filter
     * @param callback
     */
    public void getIncomePage(final Context context, final String sessionId,
                              int page, int size, String filter, final CompletionCallback<Page<Income>> callback) {
        // page, size and filter are not final because they are used only to build the call here
        // and are never captured by the anonymous listener.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).queryIncome(page, size, filter),
                new ResultListener<JsonResult<Page<Income>>>() {
            @Override
            public void onError(int code, String message) {
                // A transport failure toasts fixed text and still passes the transport message on
                // to the caller.
                AppUtils.showToast(App.getContext(), "获取用户收入数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<Income>> result) {
                // Only a non-null result with HTTP 200 reaches the success-flag check, and
                // anything else ends without a callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // The same server message is shown to the user and handed to the caller,
                        // so a caller that also displays it would show it twice.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取账户信息
     *
     * @param context
     * @param sessionId
     * @param callback
     */
    public void getUserAccount(final Context context, final String sessionId, final CompletionCallback<UserAccount> callback) {
        // Unlike its neighbours, this request updates shared session state before replying.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).queryAccount(),
                new ResultListener<JsonResult<UserAccount>>() {
            @Override
            public void onError(int code, String message) {
                // No toast on a transport error; only the callback learns of the failure.
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<UserAccount> result) {
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // Both the session's user info and the result are checked for null, so a
                        // logged-out session or an empty payload skips the update instead of
                        // throwing.
                        if(UserSession.getInstance().getUserInfo() != null && result.getResult() != null){
                            // The pearl total is copied before onSuccess runs, so a callback that
                            // reads UserSession already sees the new value.
                            UserSession.getInstance().getUserInfo().setTotalPearl(result.getResult().getTotal_pearl());
                        }
                        // The result is passed on even when it is null, because the null check
                        // above guards only the session update.
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    //添加账号
    public void getAccountInfo(final Context context, final String sessionId, String inc_account, final CompletionCallback<String> callback) {

        // Sends inc_account to editIncomeAccount, which is an update request rather than a read
        // despite this method's name.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).editIncomeAccount(inc_account),
                new ResultListener<JsonResult<String>>() {
            @Override
            public void onError(int code, String message) {
                AppUtils.showToast(App.getContext(), "获取用户账户信息失败，请稍后重试");
                // The toast is fixed text, while the caller receives the transport message.
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<String> result) {
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // Success delivers null rather than the server's string result, so the
                        // caller learns only that the edit went through.
                        callback.onSuccess(null);
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取经纪公司余额
     *
     * @param context
     * @param sessionId
     * @param callback
     */
    public void getBrokerAccountMoney(final Context context, final String sessionId, String begin, String end,
                                      final CompletionCallback<List<BrokerAccountMoney>> callback) {

        // begin and end are passed as strings unparsed, so their format is whatever
        // getRcmAccountBalance expects.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getRcmAccountBalance(begin, end),
                new ResultListener<JsonResult<List<BrokerAccountMoney>>>() {
            @Override
            public void onError(int code, String message) {
                // The toast here uses a generic fixed text rather than one naming broker balances.
                AppUtils.showToast(App.getContext(), "操作失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<List<BrokerAccountMoney>> result) {
                // A null result or non-200 code again gives no callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        // A server-reported failure is not toasted here, unlike most methods; only
                        // the callback receives the message.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取收益消费信息
     *
     * @param context
     * @param sessionId
     * @param page
     * @param size
     * @param type
     * @param callback
     */
    public void getIncomeConsumePage(final Context context, final String sessionId,
                                     int page, int size, int type, final CompletionCallback<Page<IncomeConsume>> callback) {
        // type selects what queryAccountIncomeOrConsume returns and is passed through unchecked.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).queryAccountIncomeOrConsume(page, size, type),
                new ResultListener<JsonResult<Page<IncomeConsume>>>() {
            @Override
            public void onError(int code, String message) {
                // This uses the same toast text as getConsumePage, so the user cannot tell which
                // of the two requests failed.
                AppUtils.showToast(App.getContext(), "获取用户消费数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<IncomeConsume>> result) {
                // Results other than non-null with HTTP 200 end without a callback.
                if (result != null
                        && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // The combined income and consumption page is forwarded unchanged.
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
     * 兑换信息
     *
     * @param context
     * @param sessionId
     * @param page
     * @param size
     * @param callback
     */
    public void getExchangePage(final Context context, final String sessionId, int page, int size, String filter, final CompletionCallback<Page<Exchange>> callback) {
        // filter reaches queryExchange unchanged, and no default is applied when it is null.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).queryExchange(page, size, filter),
                new ResultListener<JsonResult<Page<Exchange>>>() {
            @Override
            public void onError(int code, String message) {
                // A fixed toast is shown for transport errors; the caller gets ApiClient's
                // message.
                AppUtils.showToast(App.getContext(), "获取用户兑换信息失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<Exchange>> result) {
                // The null and non-200 case again produces no callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // A server failure sends its message to both the toast and the callback.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取授权码
     */
    public void getAuthCode(final Context context, final String sessionId, final CompletionCallback<String> callback) {
        // Takes no request parameters; the session id passed to ApiClient is the only per-user
        // input.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getAuthCode(),
                new ResultListener<JsonResult<String>>() {
                    @Override
                    public void onError(int code, String message) {
                        // A transport failure shows fixed text and forwards the transport message.
                        AppUtils.showToast(App.getContext(), "获取授权码失败，请稍后重试");
                        callback.onComplete(null, message);
                    }

                    @Override
                    public void onSuccess(JsonResult<String> result) {
                        // A null result or a non-200 code ends without a callback.
                        if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                            if (result.isSuccess()) {
                                // On success the auth code string from the server is handed over
                                // as is.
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
     * 获取转账信息
     *
     * @param sessionId
     * @param callback
     */
    public void getRHExchangeInfo(final Context context, final String sessionId, String rmbRecordId, final CompletionCallback<RHExchangeInfo> callback) {

        // rmbRecordId picks the single transfer record that getTransRecord returns.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getTransRecord(rmbRecordId),
                new ResultListener<JsonResult<RHExchangeInfo>>() {
            @Override
            public void onError(int code, String message) {
                // Generic fixed toast text, shared with the course methods below.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<RHExchangeInfo> result) {
                // Only a non-null HTTP 200 result goes on to the success check.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // The server message is passed to the caller after it has been toasted.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 报名课程记录
     *
     * @param sessionId
     * @param callback
     */
    public void loadDxCourses(final Context context, final String sessionId, int page, int size, String searchWord, final CompletionCallback<Page<RHCourse>> callback) {

        // searchWord goes to joinCourseRecord together with the paging pair, unchanged.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).joinCourseRecord(page, size, searchWord),
                new ResultListener<JsonResult<Page<RHCourse>>>() {
            @Override
            public void onError(int code, String message) {
                // A transport failure shows the generic toast and passes the transport message on.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<RHCourse>> result) {
                // Null or non-200 results produce no callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // The page of enrolled courses is forwarded as returned.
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
     * 获取传统兑换信息
     *
     * @param sessionId
     * @param callback
     */
    public void getCTExchangeInfo(final Context context, final String sessionId, String docentOrderId, final CompletionCallback<CTExchangeInfo> callback) {

        // docentOrderId selects the record that getTraditTransRecord returns.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getTraditTransRecord(docentOrderId),
                new ResultListener<JsonResult<CTExchangeInfo>>() {
            @Override
            public void onError(int code, String message) {
                // Generic toast text, the same as the other single-record lookups.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<CTExchangeInfo> result) {
                // The null and non-200 case is dropped without a callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // The server's failure message goes to both the toast and the callback.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 传统报名课程记录
     *
     * @param sessionId
     * @param callback
     */
    public void loadTraditionalCourses(final Context context, final String sessionId, int page, int size, String value, final CompletionCallback<Page<RHCourse>> callback) {

        // Returns the same Page<RHCourse> type as loadDxCourses; only the endpoint,
        // joinTraditCourseRecord, differs.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).joinTraditCourseRecord(page, size, value),
                new ResultListener<JsonResult<Page<RHCourse>>>() {
            @Override
            public void onError(int code, String message) {
                // A transport failure toasts generic text and forwards the transport message.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<Page<RHCourse>> result) {
                // A null result or a non-200 code produces no callback.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        // The caller receives the same Page<RHCourse> shape as from loadDxCourses,
                        // so one handler can serve both lists.
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // The server message is both toasted and sent to onComplete.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 报名课程信息
     *
     * @param sessionId
     * @param callback
     */
    public void getRHCourseInfo(final Context context, final String sessionId, String courseId, final CompletionCallback<RHCourseInfo> callback) {

        // courseId is sent as the docent order id of getUserOrderByDocentOrderId.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getUserOrderByDocentOrderId(courseId),
                new ResultListener<JsonResult<RHCourseInfo>>() {
            @Override
            public void onError(int code, String message) {
                // Generic toast text on transport failure.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<RHCourseInfo> result) {
                // Only a non-null HTTP 200 result reaches the success check.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // A server-side failure is toasted and passed on.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 传统课程信息
     *
     * @param sessionId
     * @param callback
     */
    public void getTradCourseInfo(final Context context, final String sessionId, String courseId, final CompletionCallback<TradCourseInfo> callback) {

        // courseId is sent to getTraditUserOrderByDocentOrderId, and the reply is typed as
        // TradCourseInfo rather than RHCourseInfo.
        ApiClient.getInstance().request(context, sessionId,
                ApiServiceProvider.getService(com.selmedex.api.AccountApi.class).getTraditUserOrderByDocentOrderId(courseId),
                new ResultListener<JsonResult<TradCourseInfo>>() {
            @Override
            public void onError(int code, String message) {
                // Generic toast text on transport failure, with the transport message forwarded.
                AppUtils.showToast(App.getContext(), "获取数据失败，请稍后重试");
                callback.onComplete(null, message);
            }

            @Override
            public void onSuccess(JsonResult<TradCourseInfo> result) {
                // A null result or a non-200 code again leaves the callback uncalled.
                if (result != null && (result.getHttpCode() == HttpURLConnection.HTTP_OK)) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getResult());
                    }else {
                        AppUtils.showToast(App.getContext(), result.getMsg());
                        // A server failure message goes to both the toast and the caller.
                        callback.onComplete(null, result.getMsg());
                    }
                }
            }
        });
    }
}
