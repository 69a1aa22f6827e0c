/*
 * Callback with two outcomes: onError with an HTTP code and a message, or onSuccess with data.
 */
package com.selmedex.callback;

/**
 * 回调式 加载完成后的时间结果只分为成功与失败
 */
public interface ResultListener<T> {

    void onError(int httpCode, String error);
    void onSuccess(T data);
}
