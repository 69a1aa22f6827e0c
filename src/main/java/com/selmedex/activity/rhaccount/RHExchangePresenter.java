/*
 * Presenter for the exchange course list. It wires pull-to-refresh and load-more on the delegate's
 * recycler view to delegate.loadCourses and reloads on every resume. When a broker account change
 * event arrives, it updates the MT4 ID label. It registers on the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class RHExchangePresenter extends Presenter<RHExchangeViewDelegate> implements OnRefreshListener, OnLoadMoreListener {


    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        EventBus.getDefault().register(this);
        delegate.recyclerView.setOnRefreshListener(this);
        delegate.recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        // Reloads on every resume with the same flag as pull-to-refresh.
        delegate.loadCourses(true);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and resume restart at page 1; load-more asks for the next page.
        delegate.loadCourses(true);
    }

    @Override
    public void onLoadMore() {
        delegate.loadCourses(false);
    }

    /**
     * As a sticky subscriber it also receives the last posted change event at registration, so a
     * change made before this screen existed still sets the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> event) {
        if ("com.selmedex.brokeraccount.change.success".equals(event.getFlag())) {
            // The account is looked up by the event's data and must have a non-empty MT4 account;
            // otherwise the label is left as it was.
            if (EmptyUtil.isNotEmpty(event.getData()) && EmptyUtil.isNotNull(BrokerManager.getInstance().findAccount(event.getData())) && EmptyUtil.isNotEmpty(BrokerManager.getInstance().findAccount(event.getData()).getMt4_account())) {
                delegate.tv_mt4.setText("MT4 ID：" + BrokerManager.getInstance().findAccount(event.getData()).getMt4_account());
            }
        }
    }
}
