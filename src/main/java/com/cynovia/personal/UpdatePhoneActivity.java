/*
 * Changes the phone number tied to the account in two steps. Tapping the send-verification view
 * checks the phone number and calls UserCenterApi.bindPhone; on success, a Handler-driven
 * 60-second countdown keeps that view disabled until it ends. Tapping the handle view checks
 * phone, password and code, then sends them with an MD5 password hash through
 * updateDetailedProfile. On success it posts an EventBus event, opens LoginActivity and finishes.
 * startCountdown, the Handler and resetCountdown share countdownSeconds, and onDestroy clears
 * pending ticks.
 */
package com.cynovia.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.widget.HeadTitleView;
import com.jakewharton.rxbinding.view.RxView;
import com.share.baseui.BaseBKUIActivity;
import com.share.format.Md5Util;
import com.cynovia.base.util.InputValidator;
import com.cynovia.login.ui.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class UpdatePhoneActivity extends BaseBKUIActivity {

    @BindView(R.id.send_verification)
    TextView mVerificationView;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.verification_edit)
    EditText mVerificationEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.handle)
    View mHandle;
    @BindView(R.id.ht)
    HeadTitleView ht;
    InputValidator submitController;

    /**
     * Seconds left before the verification view is re-enabled; set back to 60 on every start and
     * reset.
     */
    private int countdownSeconds = 60;

    // Ticks once per second until the verification code may be requested again
    private Handler countdownHandler = new Handler(){
        // Each message counts one second down: 60 shown at start becomes 59 a second later. The
        // tick that reaches 0, about 60 seconds after start, clears the text and pending messages
        // and re-enables the view.
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            if(countdownSeconds <= 0){
                resetCountdown();
                mVerificationView.setEnabled(true);
            }else{
                mVerificationView.setText(countdownSeconds+"\"");
                scheduleTick();
            }
        }
    };

    private void startCountdown(){
        countdownSeconds = 60;
        mVerificationView.setText(countdownSeconds+"\"");
        mVerificationView.setEnabled(false);
        // Message code 100 is what resetCountdown removes, so the two must stay equal. The first
        // tick arrives one second after the initial 60 is shown.
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    private void scheduleTick(){
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    @OnClick(R.id.handle)
    public void onClickHandle() {
        submitPhoneUpdate();
    }

    private void submitPhoneUpdate() {
        if (!ClickThrottle.isRapidCall()) {
            String password = mPasswordEdit.getText().toString();
            String phone = mPhoneEdit.getText().toString();
            String code = mVerificationEdit.getText().toString();
            // Accepts exactly 11 digits starting with 1; a 10-digit entry, a leading 0, or any
            // space or plus sign fails.
            Pattern mainPhone = Pattern.compile("^(1)\\d{10}$");
            // Fields are checked in the order phone, password, code, so only the first failure is
            // reported.
            if (!mainPhone.matcher(phone).matches()) {
                AppUtils.showToast(this, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(this, "");
            } else if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(this, "");
            } else {
                UserCenterApi api = new UserCenterApi();
                api.updateDetailedProfile(UpdatePhoneActivity.this, "修改绑定手机号码中...", phone,
                        Md5Util.md5(password), "3", code, new CompletionCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                AppUtils.showToast(UpdatePhoneActivity.this, "");
                                EventBus.getDefault().post(new EventData<>("com.selmedex.main.close"));
                                Intent intent = new Intent(UpdatePhoneActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onComplete(String response, String job) {

                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_phone_activity_layout);
        ButterKnife.bind(this);
        submitController = new InputValidator(mHandle, mPhoneEdit, mVerificationEdit, mPasswordEdit);
        // RxView.clicks installs its own OnClickListener on each view, taking the place of any set
        // before. throttleFirst passes only the first click in each 1000 ms window.
        RxView.clicks(mVerificationView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendVerificationCode();
                    }
                });
        // Handle clicks reach submitPhoneUpdate through this stream, which also replaces the
        // listener that ButterKnife.bind attached for onClickHandle.
        RxView.clicks(mHandle)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitPhoneUpdate();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so the Handler stops decrementing and updating the view once the
        // activity is destroyed.
        resetCountdown();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    /**
     * Also called by the Handler when the count reaches 0. It does not re-enable the view; the
     * caller does that.
     */
    public void resetCountdown(){
        countdownSeconds = 60;
        mVerificationView.setText("");
        countdownHandler.removeMessages(100);
    }

    /**
     * Runs the same phone check as submitPhoneUpdate. The countdown starts only in onSuccess, so a
     * failed request leaves the view enabled.
     */
    public void sendVerificationCode(){
        String phone = mPhoneEdit.getText().toString();
        Pattern mainPhone = Pattern.compile("^(1)\\d{10}$");
        if (!mainPhone.matcher(phone).matches()) {
            AppUtils.showToast(UpdatePhoneActivity.this, "请输入正确的手机号");
        } else {
            UserCenterApi api = new UserCenterApi();
            api.bindPhone(UpdatePhoneActivity.this, null, phone, "3", new CompletionCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    startCountdown();
                }

                @Override
                public void onComplete(String response, String job) {

                }
            });
        }
    }

}
