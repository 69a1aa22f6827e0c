package com.cynovia.ui.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast = null;

    /**
     * 单例模式  连续提示不会重复显示
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 单例模式  连续提示不会重复显示
     *
     * @param context
     * @param message
     * @param length  提示时长
     */
    public static void showToast(Context context, String message, int length) {
        // Cancelling the last toast makes a rapid second call replace it instead of queuing behind
        // it.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(context.getApplicationContext(), message, length);
        toast.show();
    }
}
