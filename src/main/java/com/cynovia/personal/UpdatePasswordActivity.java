/*
 * Changes the account password. A click on the handle view runs onClickHandle, which reads the
 * three password fields and checks them in a fixed order; at the first failing check it shows a
 * toast and stops. Only when all checks pass does it send MD5 hashes of the old and new password
 * through UserCenterApi.updateProfile. On success it posts an EventBus event, opens LoginActivity
 * and finishes this screen. onCreate must bind the views before any of this, since the handler and
 * the InputValidator both use the bound fields.
 */
package com.cynovia.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.share.baseui.BaseBKUIActivity;
import com.share.format.Md5Util;
import com.cynovia.base.util.InputValidator;
import com.cynovia.login.ui.LoginActivity;
import com.cynovia.ui.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdatePasswordActivity extends BaseBKUIActivity {

    @BindView(R.id.old_password)
    EditText mOldPassword;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.new_password_2)
    EditText mNewPassword2;
    @BindView(R.id.handle)
    View mHandle;
    @BindView(R.id.ht)
    HeadTitleView ht;
    /**
     * Built in onCreate from the handle view and the three password fields once they are bound.
     */
    InputValidator submitController;

    @OnClick(R.id.handle)
    public void onClickHandle() {
        // When ClickThrottle.isRapidCall() reports true, the whole click is ignored, so no checks
        // or requests run.
        if (!ClickThrottle.isRapidCall()) {
            String oldPassword = mOldPassword.getText().toString();
            String password = mNewPassword.getText().toString();
            String password2 = mNewPassword2.getText().toString();

            if (TextUtils.isEmpty(oldPassword)) {
                AppUtils.showToast(this, "");
            } else if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(this, "");
            } else if (TextUtils.isEmpty(password) || password.trim().length() < 6 || password.trim().length() > 16) {
                ToastUtil.showToast(this, "");
            } else if (TextUtils.isEmpty(password2)) {
                AppUtils.showToast(this, "");
            } else if (!password.equals(password2)) {
                AppUtils.showToast(this, "");
            } else {
                UserCenterApi api = new UserCenterApi();
                // Both passwords are sent only as MD5 hashes, never as the typed text.
                api.updateProfile(this, null, Md5Util.md5(oldPassword),
                        Md5Util.md5(password), new CompletionCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                AppUtils.showToast(UpdatePasswordActivity.this, "");
                                // Posted before navigation. After startActivity, finish removes
                                // this screen from the back stack, so Back does not return to it.
                                EventBus.getDefault().post(new EventData<>(""));
                                Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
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
        setContentView(R.layout.update_password_activity_layout);
        ButterKnife.bind(this);
        submitController = new InputValidator(mHandle, mOldPassword, mNewPassword, mNewPassword2);
        // Each new-password field gets an input filter built by AppUtils.patternLimitFilter from a
        // length of 16 and a character pattern, replacing any filters set in the layout.
        mNewPassword.setFilters(new InputFilter[]{AppUtils.patternLimitFilter(16, "[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")});
        mNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNewPassword2.setFilters(new InputFilter[]{AppUtils.patternLimitFilter(16, "[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")});
        mNewPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }
}
