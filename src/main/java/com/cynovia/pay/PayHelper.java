/*
 * Runs an Alipay payment off the main thread and reduces the SDK's text result to a numeric state
 * for the caller. pay2 wraps the blocking PayTask.pay call in an Observable subscribed on the io
 * scheduler. PayResult splits the returned string into its fields, and isSuccess decides which of
 * the two states PayCallback receives. With no observeOn, the callback also runs on that io
 * thread.
 */
package com.cynovia.pay;

import android.app.Activity;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.alipay.sdk.app.PayTask;

public class PayHelper {

    /**
     * Parses a result of the form resultStatus={9000};memo={};result={...}, splitting on ';' and
     * reading each known field. An empty or null input leaves all three fields null, so isSuccess
     * returns false.
     */
    public static class PayResult {
        String resultStatus;
        String result;
        String memo;
        public PayResult(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    String[] resultParams = result.split(";");
                    for (String resultParam : resultParams) {
                        if (resultParam.startsWith("resultStatus")) {
                            resultStatus = parseField(resultParam, "resultStatus");
                        }
                        if (resultParam.startsWith("result")) {
                            this.result = parseField(resultParam, "result");
                        }
                        if (resultParam.startsWith("memo")) {
                            memo = parseField(resultParam, "memo");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        /**
         * 取出 key={...} 中花括号内的值
         */
        private String parseField(String source, String key) {
                // Takes the text between "key={" and the last '}' of the segment. Because segments
                // were split on ';', that brace closes this field. For example, "memo={ok}" with
                // key "memo" gives "ok".
                int index = source.indexOf(key + "={");
                return source.substring(index + (key + "={").length(),
                        source.lastIndexOf("}"));
        }

        /**
         * 是否支付成功
         *
         */
        public boolean isSuccess() {
            // Only the exact status "9000" counts as success; a missing or any other status gives
            // false.
            return !TextUtils.isEmpty(resultStatus) && resultStatus.equals("9000");
        }
    }

    public interface PayCallback {
        /**
         *
         * @param state 1: 支付成功, 2: 支付失败
         */
        void onPayResult(int state);
    }

    /**
     * 支付宝支付
     * @param activity 当前Activity
     * @param metaData 支付参数
     */
    public static void pay2(final PayCallback callback, final Activity activity, final String metaData) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                PayTask payTask = new PayTask(activity);
                // This call blocks until the payment flow returns, which is why the Observable is
                // subscribed on the io scheduler.
                String resultInfo = payTask.pay(metaData, true);
                subscriber.onNext(resultInfo);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // An empty result invokes no callback at all, so the caller receives
                        // neither 1 nor 2.
                        if (!TextUtils.isEmpty(result)) {
                            PayResult payResult = new PayResult(result);
                            // This runs on the io thread, so a callback that touches views must
                            // switch to the main thread itself.
                            callback.onPayResult(payResult.isSuccess() ? 1 : 2);
                        }
                    }
                });

    }
}
