/*
 * Screen for setting a new password for the phone number passed in its start intent. start puts
 * the number under the phone_number extra, and onCreate reads it back after inflating the layout
 * and binding views with Butter Knife. Tapping the handle view runs onClickHandle, which checks
 * the two fields, hashes the password with MD5 and sends it with the phone number through
 * UserService.updateAccount. The screen closes only when that call reports success. Both fields
 * get the same input filter in onCreate.
 */
package com.cynovia.login.ui;

import android.content.Context;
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
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.share.baseui.BaseBKUIActivity;
import com.share.format.Md5Util;
import com.cynovia.App;
import com.cynovia.base.util.InputValidator;
import com.cynovia.ui.common.ToastUtil;

public class SetPasswordActivity extends BaseBKUIActivity {

    String phoneNumber;

    @BindView(R.id.set_new_password)
    EditText mPassword1;

    @BindView(R.id.set_new_password_2)
    EditText mPassword2;

    @BindView(R.id.handle)
    View mHandle;

    InputValidator inputHelper;


    /**
     * The key phone_number must match the one read in onCreate; a null phone is passed through and
     * read back as null.
     */
    public static void start(Context context,String phone){
        context.startActivity(new Intent(context, SetPasswordActivity.class)
                .putExtra("phone_number",phone));
    }


    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.handle)
    public void onClickHandle() {

        String password1 = mPassword1.getText().toString();
        String password2 = mPassword2.getText().toString();

        // Length is measured on trimmed text, so "  abcde " counts as 5 and is rejected, while the
        // equality check below compares the raw strings.
        if (TextUtils.isEmpty(password1) || password1.trim().length() < 6
                || password1.trim().length() > 16 ) {

            ToastUtil.showToast(this, "请输入6-16位新密码");
            return;
        }

        if (TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(this, "请再次输入新密码");
            return;
        }

        // Reaching here means password2 is non-empty and password1 passed the length check, so
        // only an exact, case-sensitive match continues.
        if (!password1.equals(password2)) {
            ToastUtil.showToast(this, "两次密码输入不一致");
            return;

        }

        // password2 equals password1 at this point, so hashing either gives the same digest; only
        // the hash, not the plain text, is sent.
        String password = Md5Util.md5(password2);

        // Checked after validation, so rejected input still shows its toast on every tap; only a
        // valid submission can be dropped by the throttle.
        if (ClickThrottle.isRapidCall()) {
            return;
        }

        UserService userService = new UserService();

        userService.updateAccount(this, "修改密码中...",
                phoneNumber,
                password, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        AppUtils.showToast(App.getContext(), "修改成功");
                        // Finishing only in onSuccess leaves the user on the screen with their
                        // input after any other outcome.
                        finish();
                    }

                    @Override
                    public void onComplete(String code, String message) {

                    }
                });


    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity_layout);
        ButterKnife.bind(this);
        // phoneNumber stays null if the activity was started without the phone_number extra.
        phoneNumber =  getIntent().getStringExtra("phone_number");

        inputHelper = new InputValidator( mHandle, mPassword1, mPassword2);

        // The 16 passed here is the same upper bound that onClickHandle enforces on the trimmed
        // length.
        mPassword1.setFilters(new InputFilter[]{
                AppUtils.patternLimitFilter(16, "[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")
        });
        mPassword1.addTextChangedListener(new TextWatcher() {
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


        mPassword2.setFilters(new InputFilter[]{
                AppUtils.patternLimitFilter(16, "[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")
        });
        mPassword2.addTextChangedListener(new TextWatcher() {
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
}
