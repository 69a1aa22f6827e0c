/*
 * Wraps a reply whose result is a dash-separated string and reads one integer from it by position.
 */
package com.cynovia.base.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RedResponse extends BaseResponse {

    @SerializedName(value = "result")
    String result;

    /**
     * Splits result on '-' and parses the part at index: for "3-5", index 1 gives 5, while index
     * 2, a non-number part or an empty result gives 0.
     */
    public int getRed(int index) {
        int red = 0;
        if (!TextUtils.isEmpty(result)) {
            String[] results = result.split("-");
            if (results.length > index) {
                try {
                    red = Integer.parseInt(results[index]);
                } catch (Exception e) {

                }
            }
        }

        return red;
    }


}
