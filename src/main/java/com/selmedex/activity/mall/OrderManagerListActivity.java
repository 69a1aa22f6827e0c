package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Same delegate as OrderManagerActivity2, but this activity also serves as the refresh and
 * load-more listener of the delegate's list, so paging works here.
 */
public class OrderManagerListActivity extends Presenter<OrderManagerViewDelegate> implements swipetoloadlayout.OnLoadMoreListener,swipetoloadlayout.OnRefreshListener{
    /**
     * 初始化activity
     *
     * @param saveInstanceState
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        EventBus.getDefault().register(this);
        // This activity is passed as both listeners, so its onLoadMore() and onRefresh() below
        // receive the callbacks.
        delegate.recyclerView.setOnRefreshListener(this);
        delegate.recyclerView.setOnLoadMoreListener(this);
    }




    // loads the next page
    @Override
    public void onLoadMore() {
        // Requests pageNumber + 1 and appends the results. Nothing is sent when the screen was
        // opened without agent_num.
        delegate.loadOrders(false);
    }

    // reloads from the first page
    @Override
    public void onRefresh() {
        // Resets to page 1 and replaces the list once the response arrives.
        delegate.loadOrders(true);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    /**
     * 收到消息
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> data) {

    }
}
