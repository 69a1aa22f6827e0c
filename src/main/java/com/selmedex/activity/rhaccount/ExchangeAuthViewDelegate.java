/*
 * Lets the user authorize trading for one broker account by entering its MT4 password. init reads
 * the course id and agent number from the intent and looks up the matching account and broker to
 * tailor the hint and tip text. It also enables submit only while the password field has text and
 * throttles submit taps. submitAuth sends the trimmed password with the agent number. On success
 * it marks the matching cached account as authorized, posts an auth-success event (carrying the
 * course id and password when a course id was given) and closes the activity. The protocol link
 * opens a full-screen popup that shows a web page.
 */
package com.selmedex.activity.rhaccount;

import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.easysoft.shell.R;
import com.selmedex.api2.UserService;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.AuthResult;
import com.selmedex.entity.Broker;
import com.selmedex.entity.EventData;
import com.selmedex.entity.RhAccount;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExchangeAuthViewDelegate extends BaseViewDelegate {

    @BindView(R.id.til_mail)
    TextInputLayout til_mail;
    @BindView(R.id.ll_main)
    RelativeLayout ll_main;
    @BindView(R.id.et_mt4pwd)
    EditText et_mt4pwd;
    @BindView(R.id.handle)
    TextView mHandle;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    PopupWindow protocolPopup;
    /**
     * Set whenever the extra exists, even when empty; an empty value makes submitAuth post the
     * plain event without the map.
     */
    protected String courseId;
    Broker broker;
    RhAccount account;
    String agentNum;//代理商id

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_exchangeauth;
    }

    @Override
    public void init() {
        super.init();
        ButterKnife.bind(this, getRootView());
        if (getActivity().getIntent().hasExtra("course_id")) {
            this.courseId = getActivity().getIntent().getStringExtra("course_id");
        }
        if (getActivity().getIntent().hasExtra("agent_num") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("agent_num"))) {
            this.agentNum = getActivity().getIntent().getStringExtra("agent_num");
        }
        // Account and broker are looked up only with an agent number; without one both stay null,
        // and the hint and tips keep their layout text.
        if (EmptyUtil.isNotEmpty(agentNum)) {
            account = BrokerManager.getInstance().findAccount(agentNum);
        }
        if (EmptyUtil.isNotEmpty(account) && EmptyUtil.isNotEmpty(account.getMt4_account())) {
            til_mail.setHint("输入MT4ID：" + account.getMt4_account() + "的密码");
        }
        if (EmptyUtil.isNotEmpty(agentNum)) {
            broker = BrokerManager.getInstance().findBroker(agentNum);
        }
        if (EmptyUtil.isNotEmpty(broker) && EmptyUtil.isNotEmpty(broker.getAgent_name())) {
            // replaceAll swaps every occurrence of that word in the tip's current text for the
            // broker's agent name.
            tv_tips.setText(tv_tips.getText().toString().replaceAll("睿汇", broker.getAgent_name()));
        }
        et_mt4pwd.addTextChangedListener(passwordWatcher);
        // 提交按钮防重复点击，1秒内只响应一次
        RxView.clicks(mHandle).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            // The subscriber is a raw Action1, so call receives an Object and casts it to Void
            // before forwarding to submitAuth.
            public void onHandleClicked(Void aVoid) {
                submitAuth();
            }

            @Override
            public void call(Object o) {
                onHandleClicked((Void) o);
            }
        });
    }

    /**
     * Calls updateSubmitButton on every edit, so mHandle is enabled exactly while the field is
     * non-empty; before the first edit it keeps whatever state the layout gives it.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 更新提交按钮
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    void showProtocolPopup() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_protocol, null);
        // Full-size focusable popup over black at alpha 0x4D, which is 77 of 255, about 30%
        // opaque, so the screen behind shows through dimmed.
        protocolPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(0x4D000000);
        protocolPopup.setBackgroundDrawable(colorDrawable);
        protocolPopup.setOutsideTouchable(true);//外部点击事件生效
        // Tapping either the outer ll_protocol container or tv_agree only dismisses the popup;
        // agreeing records nothing here.
        LinearLayout ll_protocol = (LinearLayout) root.findViewById(R.id.ll_protocol);
        ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });
        TextView tv_agree = (TextView) root.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });
        WebView webView = (WebView) root.findViewById(R.id.webview);
        // JavaScript and DOM storage are turned on, and LOAD_NO_CACHE makes each opening fetch the
        // page from the network instead of the cache.
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
        webView.loadUrl("https://api.service.example:3401/static/authorization.html");
        // Centered over ll_main with no offset; with MATCH_PARENT size it covers the window.
        protocolPopup.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.tv_prot2)
    public void onClickOpenPopWindow() {
        showProtocolPopup();
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        getActivity().onBackPressed();
    }

    void updateSubmitButton() {
        // The length counts whitespace, so spaces alone enable the button; submitAuth trims them
        // and rejects that case with a toast.
        if (et_mt4pwd.getText().length() > 0) {
            mHandle.setEnabled(true);
        } else {
            mHandle.setEnabled(false);
        }
    }

    /**
     * 提交交易授权
     */
    private void submitAuth() {
        if (et_mt4pwd.getText().toString().trim().length() == 0) {
            AppUtils.showToast(getActivity(), "密码不能为空");
            return;
        }
        // Sends the trimmed password together with agentNum, which is null when no non-empty extra
        // arrived.
        new UserService().authenticate(getActivity(), et_mt4pwd.getText().toString().trim(), agentNum, new ResultListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                AppUtils.showToast(getActivity(), "交易授权成功");
                // 更新账户列表的授权状态
                if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    List<RhAccount> accounts = userInfo.getAccountList();

                    // Only the first account whose agent_num equals agentNum is set to "1"; the
                    // same userInfo object is then written back to the session.
                    for (int i = 0; i < accounts.size(); i++) {
                        if (agentNum != null && agentNum.equals(accounts.get(i).getAgent_num())) {
                            accounts.get(i).setAuth_status("1");
                            break;
                        }
                    }

                    UserSession.getInstance().setUserInfo(userInfo);
                }
                // With a course id, listeners get a map holding course_id and the trimmed
                // password; otherwise the event carries only its name. Both cases use the same
                // event name.
                if (EmptyUtil.isNotEmpty(courseId)) {
                    HashMap map = new HashMap();
                    map.put("course_id", courseId);
                    map.put("pwd", et_mt4pwd.getText().toString().trim());
                    EventBus.getDefault().post(new EventData<>(map, "com.selmedex.trade.auth.success"));
                } else {
                    EventBus.getDefault().post(new EventData<>("com.selmedex.trade.auth.success"));
                }
                // The activity finishes only on success; onError shows a toast and leaves the
                // screen open for another try.
                getActivity().finish();
            }

            @Override
            public void onError(int code, String errmsg) {
                AppUtils.showToast(getActivity(), "授权失败，请稍后重试");
            }
        });
    }
}
