/*
 * Adapts a listener of plain results to JsonResult replies. When the success flag is set,
 * getResult goes to the optional delegate and then to handleData. A failed or null reply goes to
 * the delegate's onError and then to showError, which toasts the message. The no-argument
 * constructor leaves the delegate null, so only the overridable hooks run.
 */
package com.selmedex.callback;

import com.selmedex.entity.JsonResult;
import com.selmedex.util.AppUtils;
import com.cynovia.App;

public class ResponseHandler<T> implements ResultListener<JsonResult<T>> {

    private ResultListener<T> delegate;

    public ResponseHandler() {
    }

    public ResponseHandler(ResultListener<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(int httpCode, String error) {
        if (delegate != null) {
            delegate.onError(httpCode, error);
        }
        showError(httpCode, error);
    }

    @Override
    public void onSuccess(JsonResult<T> result) {
        if (result != null && result.isSuccess()) {
            if (delegate != null) {
                delegate.onSuccess(result.getResult());
            }
            handleData(result.getResult());
        } else if (result != null && !result.isSuccess()) {
            if (delegate != null) {
                delegate.onError(result.getHttpCode(), result.getMsg());
            }
            showError(result.getHttpCode(), result.getMsg());
        } else {
            // A null reply is reported as code 0 with an empty message.
            if (delegate != null) {
                delegate.onError(0, "");
            }
            showError(0, "");
        }
    }

    public void showError(int code, String msg) {
        AppUtils.showToast(App.getContext(), msg);
    }

    public void handleData(T data) {
    }
}
