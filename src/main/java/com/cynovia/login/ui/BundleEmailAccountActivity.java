/*
 * Lets the user bind a trading account, given as an account number and password, under a broker
 * passed in through the launching Intent. onCreate reads the clubAccount and broker extras, binds
 * the views, builds the agreement line with a tappable title that opens a popup web page, then
 * wires input validation and the throttled submit click. Submit sends the account, password,
 * agreement choice and agentNum to UserService.fetchBundle. On success the session's account list
 * and auth status are updated, events are posted, and a dialog returns to MainActivity or just
 * closes.
 */
package com.cynovia.login.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

import com.easysoft.shell.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.Broker;
import com.selmedex.entity.BundleBean;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.share.baseui.BaseBKUIActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class BundleEmailAccountActivity extends BaseBKUIActivity {

    @BindView(R.id.ll_main)
    LinearLayout         ll_main;
    @BindView(R.id.ll_selectbroker)
    LinearLayout         ll_selectbroker;
    @BindView(R.id.tv_broker)
    TextView             tv_broker;
    @BindView(R.id.ib_select_broker)
    ImageButton          ib_select_broker;
    @BindView(R.id.ll_broker_sel)
    LinearLayout         ll_broker_sel;
    @BindView(R.id.tv_broker_sel)
    TextView             tv_broker_sel;
    @BindView(R.id.iv_brokerlogo)
    ImageView            iv_brokerlogo;
    @BindView(R.id.login_mt4_edit)
    EditText             et_mt4;
    @BindView(R.id.login_mt4pwd_edit)
    EditText             et_mt4pwd;
    @BindView(R.id.cb_agree)
    CheckBox             cb_agree;
    @BindView(R.id.tv_prot2)
    TextView             tv_prot2;
    @BindView(R.id.tv_ok)
    TextView             tv_ok;
    /**
     * Rebuilt on every showProtocolPopup call; the dismiss handlers read this field, so they act
     * on the most recently shown popup.
     */
    PopupWindow          protocolPopup;
    /**
     * clubAccount comes only from the launching Intent and stays null without that extra; agentNum
     * is set only in setupBrokerAndSubmit, so it stays null when there is no broker or the
     * broker's agent number is AG000.
     */
    String               clubAccount, agentNum;
    /**
     * Read from the broker extra in onCreate; a null broker blocks both submit and the
     * registration-site link.
     */
    Broker               broker;

    //隐藏下划线类
    class MyUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * ClickableSpan whose click is forwarded to a supplied listener; updateDrawState is inherited
     * unchanged, so the link styling also depends on the other spans laid over the same range.
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }
    }

    /**
     * Returns the agreement sentence with its bracketed title made clickable, colored and styled.
     * The prefix before the title is 11 characters and the whole string 23, so every span covers
     * indices 11 to 23. Editing the text without keeping the title at exactly 12 characters at the
     * end shifts all three spans onto the wrong characters. Clicks only reach the span because
     * onCreate sets LinkMovementMethod on tv_prot2.
     */
    private SpannableString buildAgreementText() {
        View.OnClickListener protocolClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProtocolPopup();
            }
        };
        SpannableString ss = new SpannableString("授权星河平台交易，详询《星河平台交易授权协议》");
        ClickableLinkSpan clickableSpan = new ClickableLinkSpan(protocolClickListener);
        // the last 12 characters are the agreement title
        ss.setSpan(clickableSpan, ss.length() - 12, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#418ce2")), ss.length() - 12,
                ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new MyUnderlineSpan(), ss.length() - 12, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Chooses between the generic broker label and the selected-broker row, then installs the
     * submit handler. The row is shown only when a broker exists and its agent number is not
     * AG000, and that branch is the only place agentNum is assigned; otherwise agentNum keeps its
     * earlier value, null on the first call. Each call adds another subscription to tv_ok clicks,
     * and onCreate calls it once.
     */
    void setupBrokerAndSubmit() {
        if (EmptyUtil.isNotEmpty(broker) && !"AG000".equals(broker.getAgent_num())) {
            tv_broker.setVisibility(View.INVISIBLE);
            ll_broker_sel.setVisibility(View.VISIBLE);
            if (EmptyUtil.isNotEmpty(broker.getAgent_name())) {
                tv_broker_sel.setText(broker.getAgent_name());
            }
            if (EmptyUtil.isNotEmpty(broker.getAgent_num())) {
                agentNum = broker.getAgent_num();
            }
        } else {
            tv_broker.setVisibility(View.VISIBLE);
            ll_broker_sel.setVisibility(View.INVISIBLE);
        }
        // throttleFirst passes the first click and ignores further clicks for the next 1000 ms, so
        // a quick double tap sends one request.
        RxView.clicks(tv_ok).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in order and stop at the first failure with a toast: missing broker,
                // then empty trimmed account, then empty trimmed password. Whitespace-only input
                // passes the untrimmed check in bindInputValidation, which enables the button, but
                // is rejected here.
                if (broker == null) {
                    AppUtils.showToast(BundleEmailAccountActivity.this, "请先选择经纪商");
                } else if (et_mt4.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(BundleEmailAccountActivity.this, "请输入MT4账号");
                } else if (et_mt4pwd.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(BundleEmailAccountActivity.this, "请输入MT4密码");
                } else {
                    // The agreement checkbox is sent as "1" or "0"; the trimmed account and
                    // password go with clubAccount and agentNum, either of which may be null as
                    // noted on their fields.
                    new UserService()
                            .fetchBundle(
                                    BundleEmailAccountActivity.this,
                                    "绑定中...",
                                    "1",
                                    et_mt4.getText().toString().trim(),
                                    clubAccount,
                                    "5",
                                    null,
                                    et_mt4pwd.getText().toString().trim(),
                                    cb_agree.isChecked() ? "1" : "0",
                                    agentNum,
                                    new CompletionCallback<BundleBean>() {
                                        @Override
                                        public void onComplete(BundleBean data,
                                                               String errorMsg) {

                                        }

                                        @Override
                                        public void onSuccess(BundleBean data) {

                                            // The session's account list is changed in place and
                                            // then stored back with setUserInfo; the account from
                                            // the response is appended only when present and not
                                            // already in the list, so repeating a bind adds no
                                            // duplicate.
                                            UserInfo user = UserSession.getInstance().getUserInfo();
                                            if (data != null && EmptyUtil.isNotEmpty(data.getAccount())
                                                    && !user.getAccountList().contains(data.getAccount())) {
                                                user.getAccountList().add(data.getAccount());
                                                UserSession.getInstance().setUserInfo(user);
                                            }
                                            // Posted on every success, whether or not the
                                            // agreement was accepted.
                                            EventBusProvider.getEventBus().post(
                                                    new EventData<>(
                                                            "com.selmedex.broker.change"));
                                            // This bookkeeping runs only when the box is checked:
                                            // the first account whose agent number equals agentNum
                                            // gets auth status "1". If agentNum is null no entry
                                            // matches, yet the session is still saved and the
                                            // auth-success event is still posted.
                                            if (cb_agree.isChecked()) {
                                                if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo())
                                                        && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                                                    for (int i = 0; i < user.getAccountList().size(); i++) {
                                                        if (agentNum != null && agentNum.equals(user.getAccountList().get(i).getAgent_num())) {
                                                            user.getAccountList().get(i).setAuth_status("1");
                                                            break;
                                                        }
                                                    }
                                                    UserSession.getInstance().setUserInfo(user);
                                                }
                                                EventBus.getDefault().post(new EventData<>("com.selmedex.trade.auth.success"));
                                            }
                                            // Both dialog buttons run the same steps: dismiss,
                                            // then, if the Intent carries isFromRegSuccess, close
                                            // every activity except the main one and start
                                            // MainActivity, otherwise post the money-change event;
                                            // either way this activity finishes.
                                            new TipDialog(BundleEmailAccountActivity.this)
                                                    .showBindSuccess(new DialogClickListener() {
                                                                @Override
                                                                public void onClick(Dialog dialog, View v) {
                                                                    dialog.dismiss();
                                                                    if (getIntent()
                                                                            .hasExtra("isFromRegSuccess")) {
                                                                        AppUtils.finishActivitiesExceptMain();
                                                                        startActivity(new Intent(
                                                                                BundleEmailAccountActivity.this,
                                                                                MainActivity.class));
                                                                    } else {
                                                                        EventBusProvider
                                                                                .getEventBus()
                                                                                .post(new EventData<>(
                                                                                        "com.selmedex.account.money.change"));
                                                                    }
                                                                    finish();
                                                                }
                                                            },
                                                            new DialogClickListener() {
                                                                @Override
                                                                public void onClick(Dialog dialog, View v) {
                                                                    dialog.dismiss();
                                                                    if (getIntent()
                                                                            .hasExtra("isFromRegSuccess")) {
                                                                        AppUtils.finishActivitiesExceptMain();
                                                                        startActivity(new Intent(
                                                                                BundleEmailAccountActivity.this,
                                                                                MainActivity.class));
                                                                    } else {
                                                                        EventBusProvider
                                                                                .getEventBus()
                                                                                .post(new EventData<>(
                                                                                        "com.selmedex.account.money.change"));
                                                                    }
                                                                    finish();
                                                                }
                                                            }).show();
                                        }

                                    });
                }

            }
        });
    }

    /**
     * Keeps tv_ok enabled only while both fields are non-empty. combineLatest emits once each text
     * stream has a value, and RxTextView.textChanges emits the current text on subscription, so
     * the button state is set at once. For example, empty fields give 0 and disable it, and text
     * in both gives 1 and enables it. Lengths here are untrimmed.
     */
    void bindInputValidation() {
        Observable.combineLatest(RxTextView.textChanges(et_mt4),
                RxTextView.textChanges(et_mt4pwd),
                new Func2<CharSequence, CharSequence, Integer>() {

                    @Override
                    public Integer call(CharSequence account, CharSequence password) {
                        if (account.length() != 0 && password.length() != 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }).subscribe(new Action1<Integer>() {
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

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Inflates the protocol layout into a new full-screen, focusable popup each time the agreement
     * title is tapped, loads the agreement page into its WebView and shows it centered over
     * ll_main. Tapping the ll_protocol container or tv_agree dismisses it; both handlers check
     * isShowing, so a tap after dismissal does nothing.
     */
    void showProtocolPopup() {
        View popview = LayoutInflater.from(BundleEmailAccountActivity.this)
                .inflate(R.layout.popuplayout_protocol, null);
        protocolPopup = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB 0x4D000000 is black at alpha 77 of 255, about 30 percent, which dims the activity
        // behind the popup; a background drawable is also what lets PopupWindow dismiss on outside
        // touches.
        ColorDrawable cd = new ColorDrawable(0x4D000000);
        protocolPopup.setBackgroundDrawable(cd);
        protocolPopup.setOutsideTouchable(true);
        LinearLayout ll_protocol = (LinearLayout) popview.findViewById(R.id.ll_protocol);
        ll_protocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });
        TextView tv_agree = (TextView) popview.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });
        WebView protocolview = (WebView) popview.findViewById(R.id.webview);
        WebSettings webSettings = protocolview.getSettings();
        //support js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on each open instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        protocolview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, leaving the page blank instead of
                // showing it.
                handler.cancel();
            }
        });
        protocolview.loadUrl("https://api.platform.example:3401/static/authorization.html");
        protocolPopup.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_regaccount)
    public void onClickRegEmailAccount() {
        if (broker == null) {
            AppUtils.showToast(BundleEmailAccountActivity.this, "请先选择经纪商");
        } else {
            if (agentNum != null && agentNum.equals(broker.getAgent_num()) && EmptyUtil.isNotEmpty(
                    broker.getAgent_reg_site())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(broker.getAgent_reg_site());
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this site; the click is ignored.
                }
            }
        }
    }

    /**
     * Order matters here: setContentView must precede ButterKnife.bind so the views exist, and the
     * extras must be read before setupBrokerAndSubmit, which reads broker; bindInputValidation and
     * setupBrokerAndSubmit both need the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundleemailaccount_activity_layout);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("clubAccount")) {
            clubAccount = getIntent().getStringExtra("clubAccount");
        }

        if (getIntent().hasExtra("broker")) {
            broker = (Broker) getIntent().getSerializableExtra("broker");
        }
        // The background logo is loaded only when the broker supplies one, with
        // R.mipmap.ic_brokerbg_default passed as the placeholder.
        if (broker != null && EmptyUtil.isNotEmpty(broker.getAgent_bg_logo())) {
            ImageLoader.loadUrlWithPlaceholder(BundleEmailAccountActivity.this,
                    broker.getAgent_bg_logo(),
                    iv_brokerlogo,
                    R.mipmap.ic_brokerbg_default);
        }
        tv_prot2.setText(buildAgreementText());
        // LinkMovementMethod routes taps to the ClickableLinkSpan; the transparent highlight keeps
        // the tapped span from being shaded.
        tv_prot2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_prot2.setHighlightColor(Color.TRANSPARENT);
        bindInputValidation();
        setupBrokerAndSubmit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
