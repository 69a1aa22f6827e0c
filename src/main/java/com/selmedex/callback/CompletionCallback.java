package com.selmedex.callback;

/**
 * 回调式 加载完成后的时间结果无论成功还是失败都会返回
 */
public interface CompletionCallback<T> {

    void onSuccess(T data);

    /**
     * Also used for failures. Here data and msg may be null.
     */
    void onComplete(T data, String msg);
}
