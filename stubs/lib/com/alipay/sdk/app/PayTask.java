// Stand-in for Alipay's PayTask (SDK not served). No payment can be made here: pay() answers with the
// result Alipay gives for an order the user did not pay (status 6001), unless a test set a result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The unpaid answer: "resultStatus={..};memo={..};result={..}". */
    public static final String RESULT_NOT_PAID = "resultStatus={6001};memo={};result={}";

    private static volatile String sResultForTests;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * For tests only: the result the next pay() calls return, e.g. "resultStatus={9000};memo={};result={}"
     * for a paid order; null returns to the unpaid answer.
     */
    public static void setResultForTests(String result) {
        sResultForTests = result;
    }

    /** Pays the order; returns the result string. Here: unpaid, unless a test set a result. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result = sResultForTests;
        return result != null ? result : RESULT_NOT_PAID;
    }
}
