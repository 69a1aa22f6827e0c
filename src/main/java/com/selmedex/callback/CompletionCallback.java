package com.selmedex.callback;

/**
 * 回调式 加载完成后的时间结果无论成功还是失败都会返回
 */
public interface CompletionCallback<T> {

    void onSuccess(T data);

    /**
     * Also used for failures. Here data and msg may be null. Unless overridden it hands them on to
     * onError.
     */
    default void onComplete(T data, String msg) {
        onError(data, msg);
    }

    /**
     * Failure of the request; unless overridden it hands data and msg on to onFailure.
     */
    default void onError(T data, String msg) {
        onFailure(data, msg);
    }

    default void onFailure(T data, String msg) {
    }
}
