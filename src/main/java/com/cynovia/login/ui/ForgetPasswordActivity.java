/*
 * Verifies an account with a code before opening SetPasswordActivity. onCreate binds the views and
 * passes mView, this activity as the LoginCallback, and "2" to a LoginVerificationHandle. When
 * login receives an account and a code, it sends them to UserService.updateProfile with the same
 * "2". On success it shows a toast, opens SetPasswordActivity for that account and closes this
 * screen.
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
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.App;
import com.cynovia.login.handle.LoginCallback;
import com.cynovia.login.handle.LoginVerificationHandle;

public class ForgetPasswordActivity extends BaseBKUIActivity implements LoginCallback {

    LoginVerificationHandle verificationHandle;

    @BindView(R.id.login_verification)
    View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_register_activity_layout);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since mView is null until bind fills it.
        verificationHandle = new LoginVerificationHandle(mView, this, "2");
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    /**
     * account is final because the success callback captures it to pass on to SetPasswordActivity.
     */
    @Override
    public void login(final String account, String code) {
        // When ClickThrottle reports a rapid repeat call, login returns without sending a request.
        if (!ClickThrottle.isRapidCall()) {
            UserService userService = new UserService();
            userService.updateProfile(this, "验证中...", account, "2", code, new CompletionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    AppUtils.showToast(App.getContext(), "验证成功");
                    // finish runs after the start call, so Back from the password screen does not
                    // return here.
                    SetPasswordActivity.start(ForgetPasswordActivity.this, account);//验证通过，进入设置密码页面
                    finish();
                }

                @Override
                public void onComplete(String result, String errMsg) {

                }
            });
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
