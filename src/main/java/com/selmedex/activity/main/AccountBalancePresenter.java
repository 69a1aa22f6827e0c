/*
 * Fetches the user's pearl balance when a money-change event arrives and hands it to the
 * delegate's refreshBalance, retrying a failed or empty fetch. The presenter registers on the
 * shared event bus in onCreate and unregisters in onDestroy, so onChangeAccount only fires between
 * those two calls. No lifecycle method starts a load by itself, so every fetch begins from the
 * event.
 */
package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.api2.AccountApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBalancePresenter extends Presenter<CourseBuyActivity2> {
    /**
     * Shared by every load in this presenter's life and only ever decremented, never restored
     * after a success.
     */
    private int retriesLeft = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusProvider.getEventBus().register(this);
    }

    /**
     * 加载账户数据
     */
    private void loadAccount() {
        // 查询账户数据
        AccountApi userApi = new AccountApi();
        userApi.getUserAccount(context, "请求处理中，请稍等......", new CompletionCallback<UserAccount>() {
            @Override
            public void onSuccess(UserAccount data) {
                if (data != null) {
                    delegate.refreshBalance(data);
                } else {
                    // A null result counts as a failure and goes through the same retry path as a
                    // failed request.
                    onComplete(null, "");
                }
            }

            @Override
            public void onComplete(UserAccount data, String errMsg) {
                // The post-decrement compares the old value: from 2, the first failure sees 2 and
                // retries, the second sees 1 and retries, and the third sees 0 and shows the
                // toast.
                if (retriesLeft-- > 0) {
                    loadAccount();
                } else {
                    AppUtils.showToast(context, "获取珍珠数据失败，请稍后重试....");
                }
            }
        });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {

    }

    /**
     * 账户金额变更监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAccount(EventData<String> data) {
        if ("com.selmedex.account.money.change".equals(data.getFlag())) {
            loadAccount();
        }
    }
}
