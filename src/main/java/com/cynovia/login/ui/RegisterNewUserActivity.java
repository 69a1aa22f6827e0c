/*
 * First registration step. It hosts the verification-code UI through LoginVerificationHandle and,
 * as that handle's LoginCallback, receives the phone number and code. login checks them with
 * UserService.updateProfile and, on success, opens RegisterActivity with the number and closes
 * itself.
 */
package com.cynovia.login.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.util.ClickThrottle;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.login.handle.LoginCallback;
import com.cynovia.login.handle.LoginVerificationHandle;

public class RegisterNewUserActivity extends BaseBKUIActivity implements LoginCallback {

    @BindView(R.id.login_verification)
    View mView;

    LoginVerificationHandle verificationHandle;

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity_layout);
        ButterKnife.bind(this);

        // Built after ButterKnife.bind so that mView is set, and it receives this activity as its
        // callback.
        verificationHandle = new LoginVerificationHandle(mView, this, "1");
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void loadImage() {

    }

    @Override
    public void login(final String phoneNumber, final String authCode) {
        // Nothing happens while ClickThrottle.isRapidCall() returns true. onComplete is empty, so
        // only onSuccess moves the flow forward.
        if (!ClickThrottle.isRapidCall()) {
            final UserService service = new UserService();
            service.updateProfile(this, "验证中...", phoneNumber, "1", authCode, new CompletionCallback<String>() {
                @Override
                public void onSuccess(String st) {
                    // Passes the verified number on, and finish removes this step so that going
                    // back from RegisterActivity skips it.
                    RegisterActivity.start(phoneNumber, RegisterNewUserActivity.this);
                    finish();
                }

                @Override
                public void onComplete(String result, String msg) {

                }
            });
        }
    }
}
