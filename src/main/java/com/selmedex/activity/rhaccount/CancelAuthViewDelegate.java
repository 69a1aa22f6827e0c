/*
 * Drives the screen that cancels trading authorization for one broker account using an SMS code.
 * onViewCreated binds the views, reads the agent_num extra, wires the code box and both buttons,
 * and shows a tip naming the phone's last four digits. Tapping get-code asks UserService to send a
 * code and, once it is sent, starts a 60-second countdown that swaps the button for a timer.
 * Tapping OK sends the code with agentNum; on success it marks the matching cached account as
 * unauthorized and closes. The countdown subscription is the shared state that stops a second
 * countdown from starting while one runs.
 */
package com.selmedex.activity.rhaccount;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

import com.easysoft.shell.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selmedex.api2.UserService;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.AppUtils;
import com.selmedex.util.UserSession;
import com.selmedex.widget.VerificationCodeView;

import java.util.concurrent.TimeUnit;

public class CancelAuthViewDelegate extends BaseViewDelegate {

    private String logTag = getClass().getName();

    @BindView(R.id.tv_getcode)
    TextView tv_getcode;

    @BindView(R.id.tv_code_time)
    TextView tv_code_time;

    @BindView(R.id.icv)
    VerificationCodeView icv;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Starting value of the countdown, reset to 60 each time a new countdown begins.
     */
    private int countdownSeconds = 60;

    /**
     * Stays empty, which leaves the tip line blank, unless onViewCreated finds a usable account.
     */
    String tips = "";

    /**
     * Null unless the launching intent carries a non-empty agent_num extra; it names the account
     * both requests act on.
     */
    String agentNum;

    /**
     * Non-null only while a countdown runs; startCountdown does nothing while it is set, and the
     * completion handler clears it.
     */
    public Subscription subscription;

    private void startCountdown() {
        if (subscription == null) {
            countdownSeconds = 60;
            // interval emits 0, 1, 2, ... once a second, starting at once. map turns tick t into
            // 60 - t, and take(61) stops after the value 0, so the timer shows 60 down to 0 and
            // then completes; for example, tick 15 shows 45.
            subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long tick) {
                            return countdownSeconds - tick.intValue();
                        }
                    })
                    .take(countdownSeconds + 1)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            RxView.visibility(tv_getcode).call(false);
                            RxView.visibility(tv_code_time).call(true);
                        }
                    })
                    .subscribe(new Subscriber<Integer>() {

                        @Override
                        public void onCompleted() {
                            Log.e(logTag, "计时完成");
                            // Clearing subscription here is what lets the next successful get-code
                            // start a fresh countdown.
                            if (subscription != null && !subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                                subscription = null;
                            }

                            RxView.visibility(tv_getcode).call(true);
                            RxView.visibility(tv_code_time).call(false);
                            // After the first countdown, the button reads as a resend prompt.
                            tv_getcode.setText("再次获取");
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            Log.e(logTag, integer + "\"");
                            RxTextView.text(tv_code_time).call(integer + "\"");
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_cancelauth;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ButterKnife.bind(this, getRootView());

        if (getActivity().getIntent().hasExtra("agent_num") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("agent_num"))) {
            agentNum = getActivity().getIntent().getStringExtra("agent_num");
        }
        bindCodeListener();
        bindClicks();

        // The tip is built only for an account longer than four characters; substring keeps the
        // last four, so an account of 12345678 gives 5678.
        if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccount()) && UserSession.getInstance().getUserInfo().getAccount().length() > 4) {
            tips = "为了确认您为本人操作，我们将向您的尾号为" + UserSession.getInstance().getUserInfo().getAccount().substring(UserSession.getInstance().getUserInfo().getAccount().length() - 4, UserSession.getInstance().getUserInfo().getAccount().length()) + "的手机发送验证码。";
        }

        tv_tips.setText(tips);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        getActivity().finish();
    }

    void bindClicks()
    {
        // throttleFirst passes only the first click in each one-second window, and ClickThrottle
        // adds a second guard before any request is sent.
        RxView.clicks(tv_getcode)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (!ClickThrottle.isRapidCall()) {
                            UserService userService = new UserService();
                            // The countdown starts only from onSuccess, so a failed send leaves
                            // the get-code button visible for another try.
                            userService.submitCount(getActivity(), null, UserSession.getInstance().getUserInfo().getAccount(),
                                    "7", null, agentNum, new CompletionCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer result) {
                                            AppUtils.showToast(getActivity(), "验证码已发送至您手机");
                                            startCountdown();
                                        }

                                        @Override
                                        public void onComplete(Integer result, String error) {

                                        }
                                    });
                        }
                    }
                });

        RxView.clicks(tv_ok)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // An empty code box stops at a toast; otherwise the request carries
                        // agentNum and the entered code.
                        if (icv.getInputContent().length() == 0) {
                            AppUtils.showToast(getActivity(), "验证码不能为空");
                        } else if (!ClickThrottle.isRapidCall()){
                            UserService userService = new UserService();
                            userService.resetPassword(getActivity(), agentNum, icv.getInputContent(), new ResultListener<String>() {


                                @Override
                                public void onError(int code, String msg) {
                                    // A rejected code clears the box so the user retypes it.
                                    icv.clearInput();
                                }

                                @Override
                                public void onSuccess(String s) {
                                    AppUtils.showToast(getActivity(), "取消交易授权成功");
                                    // The cached user info is edited in place: the first account
                                    // whose agent number matches gets auth status 0, and the
                                    // object is stored back in the session so other screens see
                                    // the change.
                                    if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                                        UserInfo userInfo = UserSession.getInstance().getUserInfo();
                                        for (int i=0; i<userInfo.getAccountList().size(); i++) {
                                            if (agentNum.equals(userInfo.getAccountList().get(i).getAgent_num())) {
                                                userInfo.getAccountList().get(i).setAuth_status("0");
                                                break;
                                            }
                                        }
                                        UserSession.getInstance().setUserInfo(userInfo);
                                    }
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * OK is usable only when the box holds exactly four characters at completion. Any deletion
     * disables it again, so a partial code cannot be sent by tapping.
     */
    void bindCodeListener() {
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                if (icv.getInputContent().length() == 4) {
                    tv_ok.setEnabled(true);
                    tv_ok.setClickable(true);
                } else {
                    tv_ok.setEnabled(false);
                    tv_ok.setClickable(false);
                }
            }

            @Override
            public void onInputDeleted() {
                tv_ok.setEnabled(false);
                tv_ok.setClickable(false);
            }
        });
    }
}
