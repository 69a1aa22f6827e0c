/*
 * Lets a user whose broker account arrives in the mail, mt4 and agent_num extras link it to a
 * community account by phone number and SMS code. onCreate binds the views, enables the submit
 * button only while both fields hold text, and highlights the mail account in the tip text.
 * Tapping get-code asks UserService to send a code; the reply sets codeType and starts a 60-second
 * countdown that hides that button. Tapping submit then branches on codeType. With 5 it binds the
 * account and, given a login key, registers the user and opens MainActivity. With 1 it checks the
 * code and passes the data on to RegisterActivity.
 */
package com.cynovia.login.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.BundleBean;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.share.baseui.BaseBKUIActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 绑定界面
 */
public class BundleClubAccountActivity extends BaseBKUIActivity {
    @BindView(R.id.tv_getcode)  TextView   tv_getcode;           //获取验证码按钮
    @BindView(R.id.tv_code_time) TextView  tv_code_time;         //获取验证码计时器
    @BindView(R.id.tv_bundleTips) TextView    tv_bundleTips;        //绑定提示
    @BindView(R.id.et_clubAccount)   EditText   et_clubAccount;       //手机号码
    @BindView(R.id.et_checkCode)    EditText     et_checkCode;        //验证码
    @BindView(R.id.tv_ok)           TextView     tv_ok;               //提交按钮
    private String     logTag=getClass().getName();
    /**
     * Not null while a countdown runs. startCountdown checks it to avoid starting a second timer,
     * and both onCompleted and onDestroy clear it.
     */
    private Subscription   countdownSubscription;
    /**
     * Start value of the countdown. startCountdown resets it to 60 each time, and it also sets how
     * many ticks are taken.
     */
    private int            countdownSeconds=60;
    private String         mailAccount;   //邮箱账号
    private String         mt4Account;    //MT4账号
    private String         agentNum;        //经纪商id
    /**
     * Set from the get-code reply and 0 until then.
     */
    private int            codeType;       //验证码类型


    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundleclubaccount_activity_layout);
        // Binding must follow setContentView and come before watchInputs and bindClickListeners,
        // because both read the bound view fields.
        ButterKnife.bind(this);
        watchInputs();
        bindClickListeners();
        // Each extra is read only if present. An absent one leaves its field null, and that null
        // is passed on in later requests.
        if(getIntent().hasExtra("mt4")){
            mt4Account = getIntent().getStringExtra("mt4");
        }
        if(getIntent().hasExtra("mail")){
            mailAccount = getIntent().getStringExtra("mail");
        }
        if(getIntent().hasExtra("agent_num")){
            agentNum = getIntent().getStringExtra("agent_num");
        }
        String str = "您的经纪商账户"+mailAccount+"尚未绑定社区账号，请绑定后登录：";
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#157efb"));
        // Offset 7 is the length of the seven-character prefix, so the blue span covers only the
        // mail account. For example, a 5-character account is coloured from index 7 to 12.
        ss.setSpan(span, 7, 7+mailAccount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bundleTips.setText(ss);

    }
    void bindClickListeners(){
        // throttleFirst passes the first tap in each 1000 ms window and drops the rest;
        // ClickThrottle.isRapidCall is a second check before the request goes out.
        RxView.clicks(tv_getcode)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only emptiness after trimming is checked, so any non-blank input is sent
                        // as the phone number.
                        if(et_clubAccount.getText().toString().trim().length()==0){
                            AppUtils.showToast(BundleClubAccountActivity.this,"请输入正确的手机号码");
                        }else{
                            if(!ClickThrottle.isRapidCall()){
                                new UserService().submitCount(BundleClubAccountActivity.this, null, et_clubAccount.getText().toString().trim(),
                                        "5", null, agentNum,new CompletionCallback<Integer>() {
                                    @Override
                                    public void onSuccess(Integer obj) {
                                        // A null reply keeps the previous codeType, but the toast
                                        // and countdown still run.
                                        if(null != obj){
                                            codeType = obj;
                                        }
                                        AppUtils.showToast(BundleClubAccountActivity.this,"验证码已发送至您手机");
                                        startCountdown();
                                    }

                                    @Override
                                    public void onComplete(Integer obj, String msg) {

                                    }
                                });
                            }
                        }
                    }
                });
        // watchInputs enables this button only while both fields are non-empty, and taps are also
        // thinned to one per second.
        RxView.clicks(tv_ok)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // codeType picks the request. Any value other than 5 or 1, including the
                        // initial 0, makes the tap do nothing, so a code must be requested first.
                        if(codeType==5){
                            if(!ClickThrottle.isRapidCall()){
                                new UserService().fetchBundle(BundleClubAccountActivity.this, null, "2",
                                        mt4Account, et_clubAccount.getText().toString().trim(), "5",
                                        et_checkCode.getText().toString().trim(), null, "0", agentNum, new CompletionCallback<BundleBean>() {
                                    @Override
                                    public void onSuccess(final BundleBean bundleBean) {
                                        // The dialog's first button only closes it. The second
                                        // button closes it and then opens the broker's
                                        // registration site in a viewing app, but only when
                                        // BrokerManager finds a broker for agentNum and that
                                        // broker has a non-empty site; if no app can open it,
                                        // nothing happens.
                                        TipDialog tipDialog = new TipDialog(BundleClubAccountActivity.this);
                                        tipDialog.showBindSuccess(new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        }, new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, View view) {
                                                dialog.dismiss();
                                                if(EmptyUtil.isNotEmpty(BrokerManager.getInstance().findBroker(agentNum))){
                                                    if(EmptyUtil.isNotEmpty(BrokerManager.getInstance().findBroker(agentNum).getAgent_reg_site())){
                                                        Intent intent= new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(BrokerManager.getInstance().findBroker(agentNum).getAgent_reg_site());
                                                        intent.setData(content_url);
                                                        try {
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            // No installed app can open this site; the click is ignored.
                                                        }
                                                    }
                                                }
                                            }
                                        }).show();
                                        // Registration runs right after the dialog is shown, not
                                        // after a button press. Without a non-empty login key the
                                        // user stays on this screen with the dialog open.
                                        if(bundleBean!=null && EmptyUtil.isNotEmpty(bundleBean.getLoginKey())){
                                            new UserService().registerUser(BundleClubAccountActivity.this, null, "4",
                                                    et_clubAccount.getText().toString().trim(), null, null, null, null, bundleBean.getLoginKey(),
                                                    null, null, null, agentNum, new CompletionCallback<UserInfo>() {
                                                @Override
                                                public void onSuccess(UserInfo userInfo) {
                                                    // Other activities are closed through AppUtils
                                                    // before MainActivity starts and this screen
                                                    // finishes.
                                                    AppUtils.finishActivitiesExceptRegister();
                                                    startActivity(new Intent(BundleClubAccountActivity.this, MainActivity.class));
                                                    finish();
                                                }

                                                @Override
                                                public void onComplete(UserInfo userInfo, String message) {
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onComplete(BundleBean obj, String msg) {
                                    }
                                });
                            }
                        }else if(codeType==1){
                            if(!ClickThrottle.isRapidCall()){
                                // The phone number and code go to updateProfile with type "1". On
                                // success the phone number and the three extras from onCreate go
                                // to RegisterActivity; note that the mail account travels under
                                // the key mailAccount, not mail.
                                new UserService().updateProfile(BundleClubAccountActivity.this, null,
                                        et_clubAccount.getText().toString().trim(), "1",et_checkCode.getText().toString().trim(),
                                        new CompletionCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                Intent intent = new Intent(BundleClubAccountActivity.this, RegisterActivity.class);
                                                intent.putExtra("phone_number", et_clubAccount.getText().toString().trim());
                                                intent.putExtra("mt4", mt4Account);
                                                intent.putExtra("mailAccount", mailAccount);
                                                intent.putExtra("agent_num", agentNum);
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onComplete(String s, String msg) {

                                            }
                                        });
                            }
                        }
                    }
                });
    }

    void watchInputs(){
        // combineLatest emits only after both text streams have emitted. RxTextView.textChanges
        // emits the current text on subscription, so the button state is set at once and then
        // again on each edit.
        Observable.combineLatest(
                RxTextView.textChanges(et_clubAccount),
                RxTextView.textChanges(et_checkCode),
                new Func2<CharSequence, CharSequence, Integer>() {
                    @Override
                    public Integer call(CharSequence userName, CharSequence pwd) {
                        // Length is checked without trimming, so a field holding only spaces still
                        // counts as filled.
                        if(userName.length()==0 || pwd.length()==0){
                            return 0;
                        }else {
                            return 1;
                        }
                    }
                }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                if(count==1){
                    RxView.enabled(tv_ok).call(true);
                }else{
                    RxView.enabled(tv_ok).call(false);
                }
            }
        });
    }
    /**
     * Builds a timer only if none is running, so a successful code request during a countdown
     * leaves the current countdown as it is.
     */
    private void startCountdown() {
        if (countdownSubscription == null) {
            countdownSeconds = 60;
            countdownSubscription = Observable
                    .interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            // interval emits 0, 1, 2, … each second, starting immediately, so the
                            // label shows 60, 59, … down to 0. Tick 60 maps to 0 and is the last
                            // one taken.
                            return countdownSeconds - aLong.intValue();
                        }
                    })
                    .take(countdownSeconds + 1) // we need to call: 60,59,58 ... 1, 0. so that's 61 values.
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
                            Log.e(logTag,"计时完成");
                            // Clearing the field lets the next startCountdown build a new timer.
                            if (countdownSubscription!=null&&!countdownSubscription.isUnsubscribed()) {
                                countdownSubscription.unsubscribe();
                                countdownSubscription=null;
                            }
                                RxView.visibility(tv_getcode).call(true);
                                RxView.visibility(tv_code_time).call(false);
                                tv_getcode.setText("再次获取");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onNext(Integer seconds) {
                            Log.e(logTag,seconds+"\"");
                            // Each value is shown followed by a double quote, for example 42".
                            RxTextView.text(tv_code_time).call(seconds+"\"");
                        }
                    });
        }
    }
    @OnClick(R.id.back)
    public void onClickBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update views of the destroyed activity.
        if (countdownSubscription!=null&&!countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSubscription=null;
        }
    }
}
