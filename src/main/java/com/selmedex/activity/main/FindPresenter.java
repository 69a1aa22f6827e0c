/*
 * Drives FindFragment's loading. In onCreate it registers itself as the refresh and load-more
 * listener, registers on the event bus and loads page 1. onDestroy unregisters from the bus.
 */
package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onLoadMore() loads the next page and onRefresh() reloads from page 1.
 */
public class FindPresenter extends Presenter<FindFragment> implements swipetoloadlayout.OnLoadMoreListener, swipetoloadlayout.OnRefreshListener {


    @Override
    public void onLoadMore() {
        delegate.loadFindList(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        delegate.recyclerView.setOnRefreshListener(this);
        delegate.recyclerView.setOnLoadMoreListener(this);

        // This registration is undone in onDestroy. Without that, the bus would keep the presenter
        // and deliver events to it after the page is gone.
        EventBusProvider.getEventBus().register(this);
        delegate.loadFindList(true);
    }

    @Override
    public void onStart() {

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
    public void onRefresh() {
        delegate.loadFindList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindDataChange(EventData<String> data){
        // Handled on the main thread. On the data-change flag it reloads only when the list is
        // empty, so a populated list is never reset.
        if(data.getFlag().equals("com.selmedex.find.data.change")){
            if(EmptyUtil.isEmpty(delegate.contents)){
                delegate.loadFindList(true);
            }
        }
    }

}
