/*
 * Collects a nickname and password for the phone number in the launch intent, checks them and
 * registers the account with two chained server calls. The submit button is enabled only when both
 * fields have text and the agreement toggle is on, and its clicks reach submitRegistration through
 * a one-second throttle. When the mt4, mailAccount and agent_num extras are all non-empty,
 * bindMode becomes "1" and success leads to MainActivity. Otherwise success leads to
 * RegSuccessActivity with the phone number and nickname.
 */
package com.cynovia.login.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.share.baseui.BaseBKUIActivity;
import com.share.format.Md5Util;
import com.cynovia.App;
import com.cynovia.ui.common.ToastUtil;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseBKUIActivity {

    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.login_password)
    EditText mPasswordEdit;
    @BindView(R.id.handle)
    TextView mHandle;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_prot2)
    TextView tv_prot2;
    @BindView(R.id.front)
    LinearLayout front;

    /**
     * Replaced by a new popup on each showProtocolPopup call, and its dismiss handlers act on
     * whichever popup this field holds.
     */
    PopupWindow protocolPopup;

    String phoneNumber;
    String password;
    /**
     * Stays "0" unless onCreate finds all three binding extras non-empty, and then becomes "1". It
     * is passed to register and also picks the success path.
     */
    String bindMode = "0";
    String mt4Account;
    String email;
    String agentNum;

    /**
     * Toggled only by onClickAgree. The checkbox's own checked state is never read; its background
     * image follows this flag instead.
     */
    boolean agreed = false;

    /**
     * Launch helper called by RegisterNewUserActivity. It sets only phone_number, so bindMode
     * stays "0" for launches made through it.
     */
    public static void start(String phoneNumber, Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_prot2)
    public void onClickOpenPopWindow(){
        showProtocolPopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("mt4")){
            mt4Account = getIntent().getStringExtra("mt4");
        }
        if (getIntent().hasExtra("mailAccount")){
            email = getIntent().getStringExtra("mailAccount");
        }
        if (getIntent().hasExtra("agent_num")){
            agentNum = getIntent().getStringExtra("agent_num");
        }
        if (EmptyUtil.isNotEmpty(mt4Account)&&EmptyUtil.isNotEmpty(email)&&EmptyUtil.isNotEmpty(agentNum)){
            bindMode = "1";
        }

        // Read without a hasExtra check, so a launch without it leaves phoneNumber null, and null
        // is then passed to register.
        phoneNumber = getIntent().getStringExtra("phone_number");
        mPasswordEdit.setFilters(new InputFilter[]{AppUtils.patternLimitFilter(16,"[a-zA-Z0-9\\\\s?=[\\x21-\\x7e]+]")});
        // Limits nickname input through AppUtils.patternLimitFilter with 16 and a class of ASCII
        // letters, digits, the CJK Unified Ideographs range and underscore. submitRegistration
        // still caps the nickname at 8 characters.
        mNickName.setFilters(new InputFilter[]{AppUtils.patternLimitFilter(16,"[a-zA-Z0-9\\u4E00-\\u9FA5_]+")});
        // Both fields share one watcher, so an edit to either re-evaluates updateSubmitButton.
        mNickName.addTextChangedListener(textWatcher);
        mPasswordEdit.addTextChangedListener(textWatcher);

        // throttleFirst passes the first click and drops any others for 1000 ms, so taps at 0, 400
        // and 1200 ms submit twice.
        RxView.clicks(mHandle).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitRegistration();
            }
        });
    }

    @OnClick(R.id.cb_agree)
    public void onClickAgree(){
        // Flips agreed, swaps the background between bg_checkbox and bg_checkbox_sel, then
        // re-checks whether submit can be enabled.
        if (agreed){
            agreed = false;
            cb_agree.setBackgroundResource(R.mipmap.bg_checkbox);
        }else {
            agreed = true;
            cb_agree.setBackgroundResource(R.mipmap.bg_checkbox_sel);
        }
        updateSubmitButton();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void loadImage() {

    }

    /**
     * Checks the nickname and then the password, stopping at the first failure with a toast. It
     * then hashes the password and runs two chained UserService calls.
     */
    private void submitRegistration() {
        String nickName = mNickName.getText().toString();
        password = mPasswordEdit.getText().toString();
        // The checks mix trimmed and raw text. " ab" passes the two-character minimum by trimmed
        // length but then fails the space check, and "abcdefghi" fails the 8-character maximum.
        if (TextUtils.isEmpty(nickName) || nickName.trim().length() < 2) {
            ToastUtil.showToast(this, "昵称必须是至少两个字");
            return;
        }
        if (nickName.indexOf(" ") > -1) {
            ToastUtil.showToast(this, "昵称不能包含空格");
            return;
        }
        if (nickName.length() > 8) {
            ToastUtil.showToast(this, "昵称必须在8个字以内");
            return;
        }

        // The trimmed length must be 6 to 16, but the untrimmed text is what gets hashed: "
        // abcdef" passes with a trimmed length of 6, and its leading space is hashed.
        if (TextUtils.isEmpty(password) || password.trim().length() < 6 || password.trim().length() > 16) {
            ToastUtil.showToast(this, "请输入6-16位密码");
            return;
        }

        if (!agreed) {
            ToastUtil.showToast(this, "请阅读并同意用户协议");
        }

        // The password field now holds the Md5Util.md5 result. A later submit reads the edit text
        // again, so the value is not hashed twice.
        password = Md5Util.md5(password);

        // ClickThrottle.isRapidCall() gates the network call on top of the RxView throttle; when
        // it returns true, the submit is skipped without a message.
        if (!ClickThrottle.isRapidCall()) {
            UserService service = new UserService();
            // The first call sends bindMode, the phone number, the hashed password, the nickname
            // and the three binding extras. The oid it returns feeds the second call.
            service.register(this, null, bindMode, phoneNumber, password, null, nickName, email, mt4Account, agentNum, new CompletionCallback<String>() {
                @Override
                public void onSuccess(final String oid) {
                    // Only this second call's onSuccess moves the flow on; both onComplete
                    // handlers are left empty.
                    new UserService().registerUser(RegisterActivity.this, "注册社区账户中...", "4", phoneNumber, null, null, null, null,  oid, null, null, null, null, new CompletionCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo result) {

                            // Binding registrations go to MainActivity after
                            // AppUtils.finishActivitiesExceptRegister. The others go to
                            // RegSuccessActivity with the phone number as clubAccount.
                            if ("1".equals(bindMode)){
                                AppUtils.showToast(App.getContext(), "注册绑定成功");
                                AppUtils.finishActivitiesExceptRegister();
                                startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                                finish();
                            }else {
                                AppUtils.showToast(App.getContext(), "注册成功");
                                Intent intent = new Intent(RegisterActivity.this,RegSuccessActivity.class);
                                intent.putExtra("clubAccount",phoneNumber);
                                // Read from the field when the call succeeds, so an edit made
                                // while the requests were running is what RegSuccessActivity
                                // shows.
                                intent.putExtra("nickName",mNickName.getText().toString());
                                startActivity(intent);
                                finish();
                            }

                        }

                        @Override
                        public void onComplete(UserInfo result, String msg) {

                        }
                    });

                }

                @Override
                public void onComplete(String result, String msg) {

                }
            });
        }
    }

    /**
     * Assigned at construction, so it is already non-null when onCreate registers it, even though
     * it is declared further down.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };


    /**
     * Checks only the raw length, so a field of spaces counts as filled; submitRegistration does
     * the real checks.
     */
    void  updateSubmitButton(){
        if (mNickName.getText().length() > 0
                &&mPasswordEdit.getText().length() > 0
                &&agreed){
            mHandle.setEnabled(true);
        }else {
            mHandle.setEnabled(false);
        }
    }

    void showProtocolPopup() {
        LayoutInflater inflaters = LayoutInflater.from(this);
        View view = inflaters.inflate(R.layout.popuplayout_protocol, null);
        protocolPopup = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(0x4D000000);
        protocolPopup.setBackgroundDrawable(dw);
        // Unlike the broker popup, this one lets touches outside dismiss it; ll_protocol and
        // tv_agree also dismiss it.
        protocolPopup.setOutsideTouchable(true);

        LinearLayout ll_protocol = (LinearLayout) view.findViewById(R.id.ll_protocol);

        ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolPopup != null) {
                    if (protocolPopup.isShowing()) {
                        protocolPopup.dismiss();
                    }
                }
            }
        });

        // Closing through tv_agree leaves agreed and the checkbox unchanged; agreement comes only
        // from onClickAgree.
        TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolPopup != null) {
                    if (protocolPopup.isShowing()) {
                        protocolPopup.dismiss();
                    }
                }
            }
        });

        //初始化WebView
        WebView myWebView = (WebView) view.findViewById(R.id.webview);

        WebSettings webSettings = myWebView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   // 支持通过js打开新的窗口
        webSettings.setJavaScriptEnabled(true);             // 支持JavaScript
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true); //是否使用缓存
        webSettings.setDomStorageEnabled(true); //开启本地DOM存储
        // LOAD_NO_CACHE makes the WebView load the page from the network instead of its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, which leaves the WebView without the
                // page.
                handler.cancel();
            }
        });

        myWebView.loadUrl("https://api.portal.example:3401/static/agreements.html");


        // front only supplies the window token, and the popup is centred with no offset.
        protocolPopup.showAtLocation(front, Gravity.CENTER, 0, 0);
    }

}
