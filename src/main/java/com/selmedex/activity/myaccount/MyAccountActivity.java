/*
 * Shows the signed-in user's pearl balance, with a recharge button, an exchange button shown only
 * for some users, and a header menu leading to the income/expense and exchange lists. onCreate
 * sets the layout, binds the views with ButterKnife, attaches the header click, sets the exchange
 * button's visibility and loads the balance. The binding has to come first because every later
 * step uses the bound views. The balance comes from AccountApi and is written to tvAccount. A
 * sticky EventBus event carrying the money-change flag reloads it after one second.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.PopWindow;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.selmedex.widget.ActionPopupWindow;
import com.share.baseui.BaseBKUIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 :我的账户
 */

public class MyAccountActivity extends BaseBKUIActivity {
    /**
     * Package-private so the generated binder in this package can assign it; null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_btn_recharge)
    TextView tvBtnRecharge;
    @BindView(R.id.tv_btn_exchange)
    TextView tvBtnExchange;
    @BindView(R.id.btn_head_right)
    ImageView btn_head_right;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    /**
     * Rebuilt by initPopupMenu on every header tap; null until the first tap.
     */
    private ActionPopupWindow popupMenu;
    /**
     * Menu entries in display order; the item click listener maps positions 0 and 1 to screens.
     */
    private List<PopWindow> popWindows;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 不同用户类型显示内容不同
     */
    void updateExchangeVisibility() {
        // With no user info in the session, the button keeps the visibility set in the layout.
        if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo())) {
            // Only user_type 2 shows the exchange button; any other value, e.g. 1, sets it to
            // GONE.
            if (UserSession.getInstance().getUserInfo().getUser_type() == 2) {
                tvBtnExchange.setVisibility(View.VISIBLE);
            } else {
                tvBtnExchange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载账户信息
     */
    void loadAccount() {
        // Only onSuccess touches tvAccount; onComplete ignores the error message.
        new AccountApi().getUserAccount(this, null, new CompletionCallback<UserAccount>() {
            @Override
            public void onSuccess(UserAccount userAccount) {
                //加载账户成功
                if (EmptyUtil.isNotNull(userAccount)) {
                    if (EmptyUtil.isNotNull(userAccount.getTotal_pearl())) {
                        // Appending "" turns the pearl total into text, e.g. 150 shows as "150"; a
                        // null total or a null account sets empty text instead.
                        tvAccount.setText(userAccount.getTotal_pearl() + "");
                    } else {
                        tvAccount.setText("");
                    }

                } else {
                    tvAccount.setText("");
                }
            }

            @Override
            public void onComplete(UserAccount userAccount, String errorMsg) {

            }
        });
    }


    void bindHeadRightClick() {
        btn_head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebuilt before each show, so its entries follow the current session.
                initPopupMenu();
                popupMenu.show(v);
            }
        });
    }

    /**
     * 初始化弹出菜单
     */
    void initPopupMenu() {
        //初始化pop
        popWindows = new ArrayList<>();
        // Without user info the list stays empty and the popup is built with no entries.
        if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo())) {
            // Here isTeacher sets both the exchange button's visibility and the menu length, which
            // can override what updateExchangeVisibility set from user_type.
            if (UserSession.getInstance().getUserInfo().isTeacher()) {
                tvBtnExchange.setVisibility(View.VISIBLE);
                popWindows.add(new PopWindow("收支记录"));
                popWindows.add(new PopWindow("兑换申请"));
            } else {
                tvBtnExchange.setVisibility(View.GONE);
                popWindows.add(new PopWindow("收支记录"));
            }
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which entries were added: 0 is the income/expense
                // record and 1 the exchange application, which only teachers get.
                switch (position) {
                    case 0:
                        startActivity(new Intent(MyAccountActivity.this,IncomeConsumeListActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MyAccountActivity.this,ExchangeListActivity.class));
                        break;
                    default:
                        break;
                }
            }
        };
        popupMenu = new ActionPopupWindow(this, popWindows, itemClickListener);
    }

    /**
     * The generated binder's debounced listener calls this method directly.
     */
    @OnClick(R.id.tv_btn_exchange)
    public void onClickExchange() {
        startActivity(new Intent(this, ExchangeActivity.class));
    }

    @OnClick(R.id.tv_btn_recharge)
    public void onClickRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_activity_layout);
        ButterKnife.bind(this);
        bindHeadRightClick();
        updateExchangeVisibility();
        loadAccount();
    }

    /**
     * With sticky = true, the last posted event of this type is delivered on registration, so a
     * balance change posted before this screen subscribed still triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> eventData) {
        // Only events whose flag equals the money-change string trigger a reload; all others are
        // ignored.
        if (eventData != null && eventData.getFlag().equals("com.selmedex.account.money.change")) {
            // timer emits once after one second on the main thread, so loadAccount runs on the UI
            // thread, where tvAccount can be updated.
            Observable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            loadAccount();
                        }
                    });
        }
    }

}
