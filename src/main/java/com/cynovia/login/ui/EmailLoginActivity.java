/*
 * Runs a login screen where the user picks a broker, enters an email, an MT4 account and a
 * password, and submits. onCreate inflates the layout and binds the views, then installs the input
 * watchers and listeners, which all read the bound fields. Picking from the broker popup sets
 * selectedBroker and agentNum, which both the submit handler and onClickNewUser read. Submitting
 * validates the inputs and calls UserService.queryCount. Its result decides between registering
 * and opening MainActivity, or opening BundleClubAccountActivity with the entered data.
 */
package com.cynovia.login.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import rx.functions.Func3;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.BrokerPopupWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.share.baseui.BaseBKUIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>邮箱验证登录</p>
 */

public class EmailLoginActivity extends BaseBKUIActivity {

    /**
     * These fields cannot be private, because the binder class in this package assigns them
     * directly.
     */
    @BindView(R.id.ll_selectbroker)
    LinearLayout ll_selectbroker;

    @BindView(R.id.tv_broker)
    TextView tv_broker;

    @BindView(R.id.ib_select_broker)
    ImageButton ib_select_broker;


    @BindView(R.id.ll_broker_sel)
    LinearLayout ll_broker_sel;

    @BindView(R.id.tv_broker_sel)
    TextView tv_broker_sel;

    @BindView(R.id.iv_brokerlogo)
    ImageView iv_brokerlogo;

    @BindView(R.id.tv_getcode)
    TextView tv_getcode;

    @BindView(R.id.tv_code_time)
    TextView tv_code_time;

    @BindView(R.id.login_mt4_edit)
    EditText et_mt4;

    @BindView(R.id.login_mt4pwd_edit)
    EditText et_mt4pwd;

    @BindView(R.id.login_mail_edit)
    EditText et_mail;

    @BindView(R.id.et_checkCode)
    EditText et_checkCode;


    @BindView(R.id.tv_ok)
    TextView tv_ok;

    String emailText = "";
    String mt4Text = "";

    /**
     * Replaced on every tap of ll_selectbroker, so it always shows the broker list as it was at
     * that tap.
     */
    private BrokerPopupWindow brokerPopup;
    private List<Broker> brokerList;
    /**
     * Stays empty until a broker is picked; the submit handler uses that emptiness to demand a
     * selection, and selectedBroker stays null until then.
     */
    String agentNum = "";
    Broker selectedBroker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emaillogin_activity_layout);
        // Must come before the two setup calls, which dereference views that stay null until bind
        // fills them.
        ButterKnife.bind(this);
        setupInputWatchers();
        setupListeners();
    }

    void setupListeners() {

        // The popup is created anew on each tap, so the dismiss listener has to be attached again
        // every time; it turns the arrow back down whenever the popup closes.
        ll_selectbroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initBrokerPopup();
                brokerPopup.show(v);
                ib_select_broker.setImageResource(R.mipmap.ic_broker_up);
                if (brokerPopup != null) {
                    brokerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ib_select_broker.setImageResource(R.mipmap.ic_broker_down);
                        }
                    });
                }
            }
        });

        // throttleFirst passes a tap and drops any others for the next 1000 ms; taps at 0 ms, 400
        // ms and 1200 ms run the handler at 0 and 1200 only.
        RxView.clicks(tv_ok).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Checks run in this order and stop at the first failure with a toast: broker
                // chosen; email, account and password non-empty after trimming; then email format.
                // An email of only spaces enables tv_ok but is rejected here.
                if (EmptyUtil.isEmpty(agentNum)) {
                    AppUtils.showToast(EmailLoginActivity.this,"请选择经纪商");
                    return;
                }
                if (et_mail.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(EmailLoginActivity.this,"请输入邮箱地址");
                    return;
                }
                if (et_mt4.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(EmailLoginActivity.this,"请输入MT4账号");
                    return;
                }
                if (et_mt4pwd.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(EmailLoginActivity.this,"请输入MT4密码");
                    return;
                }
                if (!AppUtils.isValidEmail(et_mail.getText().toString().trim())) {
                    AppUtils.showToast(EmailLoginActivity.this,"请输入正确的邮箱地址");
                    return;
                }
                // queryCount receives the trimmed password, agentNum, the trimmed email and the
                // trimmed account, and its Integer result picks the next step.
                UserService userService = new UserService();
                userService.queryCount(EmailLoginActivity.this, et_mt4pwd.getText().toString().trim(), agentNum, et_mail.getText().toString().trim(), et_mt4.getText().toString().trim(), new ResultListener<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // Result 1 registers with login type "6", the email, the account and
                        // agentNum. Any value other than 1 or 2 leaves the screen unchanged.
                        if (result == 1) {
                            String loginType = "6";//登录类型
                            UserService userService = new UserService();
                            userService.registerUser(EmailLoginActivity.this, null, loginType, null, null, null, null, null, null, et_mail.getText().toString().trim(), et_mt4.getText().toString().trim()
                                    , null, agentNum, new CompletionCallback<UserInfo>() {
                                        @Override
                                        public void onSuccess(UserInfo result) {
                                            // Other activities are closed through AppUtils before
                                            // MainActivity starts, and finish removes this screen
                                            // so Back does not return to it.
                                            AppUtils.finishActivitiesExceptRegister();
                                            startActivity(new Intent(EmailLoginActivity.this, MainActivity.class));
                                            finish();

                                        }

                                        @Override
                                        public void onComplete(UserInfo result, String errMsg) {

                                        }
                                    });
                        } else if (result == 2) {
                            // Result 2 passes the account, email and agentNum under the keys mt4,
                            // mail and agent_num, and this screen stays open underneath.
                            Intent intent = new Intent(EmailLoginActivity.this, BundleClubAccountActivity.class);
                            intent.putExtra("mt4", et_mt4.getText().toString().trim());
                            intent.putExtra("mail", et_mail.getText().toString().trim());
                            intent.putExtra("agent_num", agentNum);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                });

            }
        });


    }

    /**
     * 监听邮箱、MT4账号和密码的文本变化
     */
    void setupInputWatchers() {

        Observable.combineLatest(RxTextView.textChanges(et_mail), RxTextView.textChanges(et_mt4), RxTextView.textChanges(et_mt4pwd),
                new Func3<CharSequence, CharSequence, CharSequence, Integer>() {
                    @Override
                    public Integer call(CharSequence o, CharSequence o2, CharSequence o3) {

                        if (o.length() != 0 && o2.length() != 0 && o3.length() != 0) {//邮箱、MT4账号和密码都不为空
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer num) {
                if (num == 1) {
                    RxView.enabled(tv_ok).call(true);
                } else {
                    RxView.enabled(tv_ok).call(false);
                }
            }
        });


        RxTextView.textChanges(et_mail).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {


            }
        });


    }

    /**
     * 初始化broker弹出框
     */
    void initBrokerPopup() {
        // A new list each time; if BrokerManager returns null for visible brokers, the popup gets
        // an empty list.
        brokerList = new ArrayList<>();
        if (EmptyUtil.isNotNull(BrokerManager.getInstance().getVisibleBrokers())) {
            if (null != brokerList) {
                brokerList.clear();
                brokerList.addAll(BrokerManager.getInstance().getVisibleBrokers());
            }
        }
        // position is used as an index into brokerList, the same list handed to BrokerPopupWindow
        // below.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arrow is reset here as well as in the dismiss listener attached on each tap.
                ib_select_broker.setImageResource(R.mipmap.ic_broker_down);
                if (brokerPopup != null && brokerPopup.isShowing()) {
                    brokerPopup.dismiss();
                }
                selectedBroker = brokerList.get(position);
                // agentNum and selectedBroker change together; onClickNewUser compares them before
                // it opens the registration site.
                agentNum = selectedBroker.getAgent_num();

                // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the
                // chosen broker's row is shown.
                tv_broker.setVisibility(View.INVISIBLE);
                ll_broker_sel.setVisibility(View.VISIBLE);

                // The name changes only when the new broker has one; a broker with no logo shows
                // the layout's default image.
                if (EmptyUtil.isNotEmpty(selectedBroker.getAgent_name())) {

                    tv_broker_sel.setText(selectedBroker.getAgent_name());
                }
                if (EmptyUtil.isNotEmpty(selectedBroker.getAgent_logo())) {
                    ImageLoader.loadUrl(EmailLoginActivity.this, selectedBroker.getAgent_logo(), iv_brokerlogo);
                } else {
                    iv_brokerlogo.setImageResource(R.mipmap.ic_launcher);
                }
            }
        };
        brokerPopup = new BrokerPopupWindow(this, brokerList, onItemClickListener);
    }

    /**
     * Starts LoginActivity with ignoreTime set to true and finishes this screen, so the new screen
     * replaces this one instead of stacking on it.
     */
    @OnClick(R.id.tv_phonelogin)
    public void onClickOtherLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ignoreTime", true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.new_user)
    public void onClickNewUser() {

        // Without a chosen broker only a toast appears. With one, the site opens only if agentNum
        // matches the broker's agent number and a registration URL exists; otherwise the tap does
        // nothing.
        if (null == selectedBroker) {
            AppUtils.showToast(this, "请先选择经纪商");
        } else if (agentNum.equals(selectedBroker.getAgent_num()) && EmptyUtil.isNotEmpty(selectedBroker.getAgent_reg_site())) {
            Intent intent = new Intent();
            // This literal is the value of Intent.ACTION_VIEW, so the system picks an app that can
            // show the parsed URL.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(selectedBroker.getAgent_reg_site());
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this site; the click is ignored.
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
