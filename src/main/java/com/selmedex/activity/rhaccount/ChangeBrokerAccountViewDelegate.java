/*
 * Drives the screen that moves one broker account to a different trading account. onViewCreated
 * binds the views, reads the agent_num extra, sets the field hints, and turns the end of the
 * agreement line into a tap target that opens the agreement popup. It also wires input watching
 * and the OK button. OK is enabled only while both the account field and the password field hold
 * text. A tap validates the trimmed values and calls UserService.rebindAccount, sending the
 * checkbox as 1 or 0. On success the screen updates the cached account, posts an EventBus event
 * carrying agentNum and closes the activity.
 */
package com.selmedex.activity.rhaccount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;

import com.easysoft.shell.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selmedex.api2.UserService;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class ChangeBrokerAccountViewDelegate extends BaseViewDelegate {

    private String logTag = getClass().getName();

    @BindView(R.id.ll_main)
    RelativeLayout ll_main;

    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.tv_prot2)
    TextView tv_prot2;

    @BindView(R.id.login_mt4_edit)
    EditText et_mt4;

    @BindView(R.id.login_email_edit)
    EditText et_mail;

    @BindView(R.id.login_mt4_pwd)
    EditText et_mt4pwd;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.til_mail)
    TextInputLayout til_mail;

    @BindView(R.id.til_mt4)
    TextInputLayout til_mt4;

    @BindView(R.id.til_mt4_pwd)
    TextInputLayout til_mt4pwd;

    private int countdownSeconds = 60;

    /**
     * Null unless the intent carries a non-empty agent_num extra; it selects which account is
     * rebound and is the payload of the success event.
     */
    String agentNum;

    public Subscription subscription;

    /**
     * Holds the popup opened last, so its dismiss handlers can check that it is still showing.
     */
    PopupWindow protocolPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_changebrokeraccount;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ButterKnife.bind(this, getRootView());

        if (getActivity().getIntent().hasExtra("agent_num") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("agent_num"))) {
            agentNum = getActivity().getIntent().getStringExtra("agent_num");
        }

        til_mail.setHint("请输入您需要更换的经纪商邮箱地址");
        til_mt4.setHint("请输入上述邮箱相对应的MT4账号");
        til_mt4pwd.setHint("请输入相应的MT4密码");

        // LinkMovementMethod is what delivers taps to the ClickableSpan. A highlight color of 0 is
        // fully transparent, so the tapped link shows no selection tint.
        tv_prot2.setText(buildProtocolText());
        tv_prot2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_prot2.setHighlightColor(0);

        bindInputWatcher();
        bindClicks();
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        getActivity().finish();
    }

    private SpannableString buildProtocolText() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProtocolPopup();
            }
        };

        String url = "授权星河平台交易，详询《星河平台交易授权协议》";
        SpannableString spanStr = new SpannableString(url);
        // The three spans cover the last 12 characters, which are exactly the bracketed agreement
        // title, so only the title is tappable, colored and given the underline span. Changing the
        // text means changing this count.
        spanStr.setSpan(new ClickListenerSpan(listener), spanStr.length() - 12, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#418ce2")), spanStr.length() - 12, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new MyUnderlineSpan(), spanStr.length() - 12, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Adapts a plain click listener to a ClickableSpan so that a tap on the span runs
     * showProtocolPopup.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    /**
     * Turns underlining off in the draw state instead of on, so this span draws its range without
     * an underline.
     */
    class MyUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    void bindInputWatcher() {
        // textChanges emits each field's current text on subscribe, so combineLatest fires at once
        // and OK starts disabled while either field is empty; after that, every edit re-checks
        // both fields. Whitespace counts as text here, which is why the click handler checks the
        // trimmed values again.
        Observable.combineLatest(RxTextView.textChanges(et_mt4), RxTextView.textChanges(et_mt4pwd),
                new Func2<CharSequence, CharSequence, Integer>()
                {
                    @Override
                    public Integer call(CharSequence charSequence, CharSequence charSequence2) {
                        return (charSequence.length() == 0 || charSequence2.length() == 0) ? 0 : 1;
                    }
                }
        ).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    RxView.enabled(tv_ok).call(true);
                } else {
                    RxView.enabled(tv_ok).call(false);
                }

            }
        });
    }

    void bindClicks()
    {
        RxView.clicks(tv_ok)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The checks run in order, so an empty account is reported before an empty
                        // password, and the request is sent only when both hold non-blank text.
                        if (et_mt4.getText().toString().trim().length() == 0) {
                            AppUtils.showToast(getActivity(), "请输入MT4账号");
                        } else if (et_mt4pwd.getText().toString().trim().length() == 0) {
                            AppUtils.showToast(getActivity(), "请输入mt4密码");
                        } else {
                            UserService userService = new UserService();
                            // The agreement checkbox is sent as "1" when checked and "0"
                            // otherwise.
                            userService.rebindAccount(getActivity(), et_mt4.getText().toString().trim(), agentNum, et_mt4pwd.getText().toString().trim(), cb_agree.isChecked() ? "1" : "0", new ResultListener<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    AppUtils.showToast(getActivity(), "换绑经纪商账户成功");
                                    // The cached user info is edited in place: the first account
                                    // with a matching agent number gets the new trading account,
                                    // plus auth status 1 if the agreement was checked. The object
                                    // is then stored back in the session.
                                    if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                                        UserInfo userInfo = UserSession.getInstance().getUserInfo();
                                        for (int i=0; i<userInfo.getAccountList().size(); i++) {
                                            if (userInfo.getAccountList().get(i).getAgent_num().equals(agentNum)) {
                                                userInfo.getAccountList().get(i).setMt4_account(et_mt4.getText().toString().trim());
                                                if (cb_agree.isChecked())
                                                    userInfo.getAccountList().get(i).setAuth_status("1");
                                                break;
                                            }
                                        }
                                        UserSession.getInstance().setUserInfo(userInfo);
                                    }
                                    // Subscribers on the default EventBus learn which account
                                    // changed, through agentNum, before this screen closes.
                                    EventBus.getDefault().post(new EventData<String>(agentNum, "com.selmedex.brokeraccount.change.success"));
                                    getActivity().finish();
                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                        }
                    }
                });
    }

    void showProtocolPopup() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        final View popView = mLayoutInflater.inflate(R.layout.popuplayout_protocol, null);

        // The final true makes the full-screen popup focusable, so it takes touch and back-key
        // input while shown.
        protocolPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Partly transparent black fills the screen behind the agreement.
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        protocolPopup.setBackgroundDrawable(dw);

        // 设置外部是否可点击
        protocolPopup.setOutsideTouchable(true);

        // Tapping the popup's background layout or the agree button only dismisses the popup;
        // neither changes cb_agree.
        LinearLayout relativeLayout = (LinearLayout)popView.findViewById(R.id.ll_protocol);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });

        TextView tv_ok2 = (TextView)popView.findViewById(R.id.tv_agree);
        tv_ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });

        WebView webView = (WebView)popView.findViewById(R.id.webview);

        // JavaScript and DOM storage are enabled for the agreement page, and LOAD_NO_CACHE makes
        // each opening fetch the page from the network instead of the cache.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);// 可用JS
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);// 设置缓冲
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载页面
                handler.cancel();
            }
        });

        // Each call builds a new popup and WebView, replaces protocolPopup, and shows the popup
        // centered over ll_main.
        webView.loadUrl("https://api.portal.example:3401/static/authorization.html");
        protocolPopup.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
    }
}
