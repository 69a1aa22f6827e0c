/*
 * Runs the verification-code step before ChangeBrokerAccountActivity opens. It shows which phone
 * will receive the code, requests the code with a 60-second resend countdown, and submits the
 * entered code. initData binds the views first, reads the optional agent_num extra, and then wires
 * the code input and the clicks. After a successful check it starts ChangeBrokerAccountActivity,
 * passes agent_num on, and finishes. The countdown state lives in countdownSeconds and
 * countdownSubscription; a non-null subscription also blocks a second timer from starting.
 */
package com.selmedex.activity.rhaccount;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.easysoft.shell.R;
import com.selmedex.api2.UserService;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.selmedex.widget.VerificationCodeView;

import java.util.concurrent.TimeUnit;

public  class BrokerAccountCheckViewDelegate extends BaseViewDelegate {
    private String tag           = getClass().getName() ;
    @BindView(R.id.tv_getcode)TextView       tv_getcode;
    @BindView(R.id.tv_code_time)TextView       tv_code_time;
    @BindView(R.id.ib_ok)ImageButton ib_ok;
    @BindView(R.id.tv_tips)TextView tv_tips;
    @BindView(R.id.icv)        VerificationCodeView icv;
    /**
     * The value the countdown starts from. It is reset to 60 each time a new countdown begins.
     */
    private int                             countdownSeconds = 60;
    /**
     * Non-null while a countdown runs, which makes startCountdown do nothing. onCompleted sets it
     * back to null, so a later code request can start a fresh timer.
     */
    public  Subscription                    countdownSubscription;
    /**
     * Stays empty, and the tip label shows nothing, unless initData finds an account longer than
     * four characters.
     */
    String tipsText ="" ;
    String agentNum ;
    private void startCountdown() {
        // A second successful code request during a running countdown does not restart or double
        // the timer.
        if (countdownSubscription == null) {
            countdownSeconds = 60;
            // interval emits 0, 1, 2 and so on, starting at once. map turns each tick into 60
            // minus the tick, and take(61) stops after the value 0. The label therefore shows 60"
            // down to 0" over about 60 seconds before onCompleted runs.
            countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long tick) {
                            return countdownSeconds - tick.intValue();
                        }
                    })
                    .take(countdownSeconds+1)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Before the first tick, doOnSubscribe hides the get-code label and
                            // shows the countdown label.
                            RxView.visibility(tv_getcode).call(false);
                            RxView.visibility(tv_code_time).call(true);
                        }
                    })
                    .subscribe(new Subscriber<Integer>() {
                        private void showRemaining(Integer remainingSeconds) {
                            Log.e(tag,remainingSeconds+"\"");
                            RxTextView.text(tv_code_time).call(remainingSeconds + "\"");
                        }
                        @Override
                        public void onCompleted() {
                            Log.e(tag,"计时完成");
                            // Unsubscribing and nulling here releases the guard in startCountdown.
                            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                                countdownSubscription.unsubscribe();
                                countdownSubscription = null;
                            }
                            // When the countdown completes, the get-code label comes back reading
                            // 再次获取 ("get again"), and the countdown label is hidden.
                            RxView.visibility(tv_getcode).call(true);
                            RxView.visibility(tv_code_time).call(false);
                            tv_getcode.setText("再次获取");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer remainingSeconds) {
                            showRemaining(remainingSeconds);
                        }
                    });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_brokeraccountcheck;
    }

    @Override
    public void initData() {
        super.initData();
        // Views are bound here, after super.initData, because every later step in this method uses
        // them.
        ButterKnife.bind(this,getRootView()) ;
        // agentNum stays null when the extra is absent or empty, and it is then not forwarded on
        // success.
        if(getActivity().getIntent().hasExtra("agent_num") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("agent_num"))){
            agentNum = getActivity().getIntent().getStringExtra("agent_num") ;
        }
        initCodeInput() ;
        bindClicks() ;
        // The tip shows only the last four characters of the account. Example: account 12345678901
        // gives 8901. A missing user, or an account of four characters or fewer, leaves tipsText
        // empty.
        if(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccount()) && UserSession.getInstance().getUserInfo().getAccount().length() > 4){
            tipsText = "为了确认您为本人操作，我们将向您的尾号为"+UserSession.getInstance().getUserInfo().getAccount().substring(UserSession.getInstance().getUserInfo().getAccount().length()-4,UserSession.getInstance().getUserInfo().getAccount().length())+"的手机发送验证码。";
        }
        tv_tips.setText(tipsText);
    }
    void bindClicks(){
        // throttleFirst passes the first click and drops the others for one second.
        // ClickThrottle.isRapidCall is a further check before the request is sent.
        RxView.clicks(tv_getcode).throttleFirst(1000L,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!ClickThrottle.isRapidCall()){
                    // The code is requested for the session account. The countdown starts only in
                    // onSuccess, so a failed request leaves the get-code label visible for another
                    // try.
                    new UserService().submitCount(getActivity(), null, UserSession.getInstance().getUserInfo().getAccount(), "6", null, null, new CompletionCallback<Integer>() {
                        @Override
                        public void onComplete(Integer integer, String errorMsg) {

                        }
                        @Override
                        public void onSuccess(Integer integer) {
                            AppUtils.showToast(getActivity(),"验证码已发送至您手机");
                            startCountdown();
                        }
                    });
                }
            }
        });
        RxView.clicks(ib_ok).throttleFirst(1000L,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only an empty entry is rejected here. initCodeInput separately enables the
                // button only at exactly four characters.
                if(icv.getInputContent().length() == 0){
                    AppUtils.showToast(getActivity(),"验证码不能为空");
                }else {
                    if(!ClickThrottle.isRapidCall()){
                        // The entered code is submitted together with the session account through
                        // updateProfile.
                        new UserService().updateProfile(getActivity(), null, UserSession.getInstance().getUserInfo().getAccount(), "6",icv.getInputContent(), new CompletionCallback<String>() {
                            @Override
                            public void onComplete(String s, String errorMsg) {
                                // onComplete clears the code input, so the next attempt starts
                                // from an empty entry.
                                icv.clear();
                            }

                            @Override
                            public void onSuccess(String s) {
                                // The next screen is started and this one finished, so this
                                // verification screen is closed when ChangeBrokerAccountActivity
                                // opens.
                                Intent intent = new Intent(getActivity(),ChangeBrokerAccountActivity.class) ;
                                if(EmptyUtil.isNotEmpty(agentNum)){
                                    intent.putExtra("agent_num",agentNum);
                                }
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }
                }
            }
        });
    }

    void initCodeInput(){
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputChanged() {
                // The ok button is enabled and clickable only at exactly four characters. Any
                // other length, for example 3 or 5, disables it.
                if(icv.getInputContent().length() == 4){
                    ib_ok.setEnabled(true);
                    ib_ok.setClickable(true);
                }else{
                    ib_ok.setEnabled(false);
                    ib_ok.setClickable(false);
                }
            }

            @Override
            public void onInputCleared() {
                // Clearing the input always disables the ok button again.
                ib_ok.setEnabled(false);
                ib_ok.setClickable(false);
            }
        });
    }
    @OnClick(R.id.back)
    public void onClickBack(){
        getActivity().finish();
    }

}
