/*
 * Drives a phone-and-code login form. The constructor binds the views through ButterKnife, then
 * setupListeners wires an input validator, the send-code text and the phone field watcher. Tapping
 * the send-code text while verificationState is 0 checks the phone format and asks UserService to
 * send a code; on success onCodeSent sets the state to 1 and starts a 60-second countdown driven
 * by delayed Handler messages. Each tick decrements countdownSeconds and reschedules itself until
 * it reaches zero, when stopCountdown and resetVerificationButton restore the idle text, the
 * enabled state and state 0. The login button checks the phone and code again and passes them to
 * the LoginCallback.
 */
package com.cynovia.login.handle;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.easysoft.shell.R;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.util.AppUtils;
import com.cynovia.App;
import com.cynovia.base.util.InputValidator;
import com.cynovia.ui.common.ToastUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class LoginVerificationHandle {

    //默认的短信类型
    private String smsType = "1";

    @BindView(R.id.login_phone_edit)
    EditText mLoginPhoneEdit;

    @BindView(R.id.login_verification_edit)
    EditText mLoginPasswordEdit;

    @BindView(R.id.verification_time)
    TextView mVerificationTime;

    @BindView(R.id.handle)
    TextView mHandleView;
    @BindView(R.id.phone_delete)
    View mDeleteView;

    @BindView(R.id.login_verification_edit_group)
    View mVerificationView;


    private InputValidator loginInputHelper;
    private View rootView;
    private LoginCallback loginCallback;
    // 0: 可发送验证码, 1: 倒计时中
    private int verificationState = 0;

    /**
     * Seconds left in the countdown; set to 60 on start and on stop, and decremented once per
     * handled message.
     */
    private int countdownSeconds = 60;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates this object; handleMessage touches views, so that has to be the UI thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;

            // Traced: start shows 60; the first tick, one second later, shows 59, and the sixtieth
            // tick brings the count to 0 and ends the countdown instead of showing 0.
            if (countdownSeconds <= 0) {
                stopCountdown();
                resetVerificationButton();
            } else {
                mVerificationTime.setText(countdownSeconds + "\"");
                scheduleTick();
            }
        }
    };

    public LoginVerificationHandle(View view, LoginCallback callback, String smsType) {
        rootView = view;
        loginCallback = callback;
        this.smsType = smsType;
        // Views must be bound before setupListeners, which reads the bound fields; smsType is set
        // first so the first code request uses the passed value.
        ButterKnife.bind(this, view);
        setupListeners();
    }

    private void startCountdown() {
        countdownSeconds = 60;
        mVerificationTime.setText(countdownSeconds + "\"");
        // Disabling the text blocks further taps during the countdown; stopCountdown enables it
        // again.
        mVerificationTime.setEnabled(false);
        // Only one message with code 100 is pending at a time: each tick schedules the next, and
        // stopCountdown removes any pending one.
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    private void scheduleTick() {
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    private void resetVerificationButton() {
        verificationState = 0;
        mVerificationTime.setText(R.string.login_send_verification);
    }

    private void onCodeSent() {
        verificationState = 1;
        //触发倒计时
        startCountdown();
    }

    private void setupListeners() {
        loginInputHelper = new InputValidator(mHandleView, mLoginPhoneEdit, mLoginPasswordEdit);

        // Sets state 0 and the idle label before the click subscription exists, so the first tap
        // can send a code.
        resetVerificationButton();
        // throttleFirst drops taps within one second of an accepted one, so a double tap sends at
        // most one request; taps while the state is 1 fall through the switch and are ignored.
        RxView.clicks(mVerificationTime).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (verificationState) {
                    case 0:
                        requestSmsCode();
                        break;

                    default:
                        break;
                }
            }
        });

        mLoginPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Hides the clear button when the phone field is empty or holds only whitespace,
                // and shows it otherwise.
                mDeleteView.setVisibility(TextUtils.isEmpty(mLoginPhoneEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void stopCountdown() {
        countdownSeconds = 60;
        countdownHandler.removeMessages(100);
        mVerificationTime.setEnabled(true);
    }

    public void requestSmsCode() {
        String phone = mLoginPhoneEdit.getText().toString();
        // Accepts exactly 11 digits starting with 1; a 10-digit entry, spaces or a leading plus
        // sign are rejected with a toast.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        if (!pattern.matcher(phone).matches()) {
            ToastUtil.showToast(rootView.getContext(), "请输入正确的手机号");
        } else {
            UserService service = new UserService();
            // Only onSuccess moves on to the countdown; onComplete does nothing, so a failed
            // request leaves state 0 and the user can tap again.
            service.submitCount(rootView.getContext(), null, phone, smsType, null, null, new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    AppUtils.showToast(App.getContext(), "验证码已下发至您手机");
                    onCodeSent();
                }

                @Override
                public void onComplete(Integer status, String message) {

                }
            });
        }
    }

    @OnClick(R.id.phone_delete)
    public void onClickDeletePhone() {
        mLoginPhoneEdit.setText("");
    }

    @OnClick(R.id.handle)
    public void onClickHandle() {
        String phone = mLoginPhoneEdit.getText().toString();
        String password = mLoginPasswordEdit.getText().toString();
        // Same phone rule as requestSmsCode; the code field is only checked for being non-empty,
        // not for its length or digits.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        if (!pattern.matcher(phone).matches()) {
            ToastUtil.showToast(rootView.getContext(), "请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(rootView.getContext(), "请输入正确的验证码");
        } else {
            loginCallback.login(phone, password);
        }
    }
}
