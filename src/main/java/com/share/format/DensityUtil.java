/*
 * Scales dp by screen density into pixels; a null context returns -1.
 */
package com.share.format;

import android.content.Context;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dp2px(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // There is no truncation: 10 dp at density 2.0 gives 20.5.
        return (dpValue * scale + 0.5f);
    }
}
