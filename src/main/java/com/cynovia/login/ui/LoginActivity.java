/*
 * Login screen that checks the phone number and password, passes the password through Md5Util.md5
 * and calls UserService.login, opening MainActivity on success. onCreate binds the views through
 * ButterKnife, which also wires the click methods, then adds watchers that show each delete button
 * only while its field has text. Each creation also broadcasts a chat disconnect and stops
 * messaging and background services, and when the isError extra is true it asks ConfigApi to load
 * configuration with a listener that ignores the result.
 */
package com.cynovia.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.UserInfo;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.share.baseui.BaseBKUIActivity;
import com.share.format.Md5Util;
import com.cynovia.base.util.InputValidator;

public class LoginActivity extends BaseBKUIActivity {

    @BindView(R.id.login_phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.login_password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.login_verification)
    EditText mVerificationEdit;
    @BindView(R.id.verification_image)
    ImageView mVerificationImage;
    @BindView(R.id.handle)
    View mHandleView;
    @BindView(R.id.phone_delete)
    View mDeleteView;
    @BindView(R.id.pwd_delete)
    View mPwdDeleteView;

    /**
     * Created in onCreate from the login button and both fields; only the reference is kept here.
     */
    InputValidator inputWatcher;

    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.handle)
    public void onClickHandle() {
        String mobilephone = mPhoneEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        //校验电话号码格式
        String phoneRegEx = "^(1)\\d{10}$";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(phoneRegEx);
        java.util.regex.Matcher m = p.matcher(mobilephone);
        boolean isPhone = m.matches();
        if (!isPhone) {
            AppUtils.showToast(LoginActivity.this, "请输入正确的手机号");
            return;
        }
        // Only an empty password is rejected; a password made of spaces passes and goes to md5
        // unchanged.
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(LoginActivity.this, "请输入密码");
            return;
        }
        String newPassword = Md5Util.md5(password);
        // The string is the progress text handed to login. onSuccess replaces this screen with
        // MainActivity so back does not return here, and onComplete toasts whatever message login
        // supplies.
        new UserService().login(LoginActivity.this, "登录中,请稍等.....", mobilephone, newPassword, new CompletionCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onComplete(UserInfo t, String message) {
                AppUtils.showToast(LoginActivity.this, message);
            }
        });

    }

    @OnClick(R.id.forget_password)
    public void onClickForgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.phone_delete)
    public void onClickDeletePhone() {
        mPhoneEdit.setText("");
    }

    @OnClick(R.id.new_user)
    public void onClickNewUser() {
        startActivity(new Intent(this, RegisterNewUserActivity.class));
    }

    @OnClick(R.id.tv_emaillogin)
    public void onClickEmailLogin() {
        Intent bkIntent = new Intent(LoginActivity.this, EmailLoginActivity.class);
        // ignoreTime is set to true for the email login screen, and this screen finishes so the
        // two login screens do not stack.
        bkIntent.putExtra("ignoreTime",true);
        startActivity(bkIntent);
        finish();
    }

    @OnClick(R.id.pwd_delete)
    public void onClickPwdDeletePhone() {
        mPasswordEdit.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_layout);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because before it the three view fields are still null.
        inputWatcher = new InputValidator(mHandleView, mPhoneEdit, mPasswordEdit);

        // hasExtra plus a false default means only an explicit true triggers the load; both
        // listener methods are empty, so its outcome has no effect here.
        if (getIntent().hasExtra("isError") && getIntent().getBooleanExtra("isError", false)) {
            new ConfigApi().loadConfig(this, "", new ResultListener<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(int state, String message) {

                }
            });
        }

        initView();

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field again and trims it, so a phone field holding only spaces still
                // hides the delete button.
                mDeleteView.setVisibility(TextUtils.isEmpty(mPhoneEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Passes a length of 16 and a character pattern to AppUtils.patternLimitFilter; setFilters
        // replaces any filters the layout gave this field.
        mPasswordEdit.setFilters(new InputFilter[]{AppUtils.patternLimitFilter(16, "[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")});

        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPwdDeleteView.setVisibility(TextUtils.isEmpty(mPasswordEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //强制断开聊天连接
        sendBroadcast(new Intent("com.selmedex.im.disConnection"));
        // run() is called directly, so the three stops happen synchronously on the main thread
        // during onCreate, in this order, before the screen is shown.
        new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().clearAndStop();
                BackgroundServiceScheduler.getInstance().stopServices();
                BackgroundServiceScheduler.getInstance().stopTradeAndClear();
            }
        }.run();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
