/*
 * Connects the home page's pull-to-refresh and load-more gestures to the delegate's paged content
 * loading, and relays live-room change events from the app event bus to the delegate. The
 * presenter registers with the bus in onCreate and unregisters in onDestroy. The other lifecycle
 * callbacks do nothing.
 */
package com.selmedex.activity.find;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;
import com.selmedex.entity.LiveRoomPushMsg;
import com.selmedex.util.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class FindBrokerHomePagePresenter extends Presenter<FindBrokerHomePageViewDelegate> implements OnRefreshListener, OnLoadMoreListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // delegate.refreshView is assigned in the delegate's initWidget, so that has to run before
        // this.
        delegate.refreshView.setOnRefreshListener(this);
        delegate.refreshView.setOnLoadMoreListener(this);
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate so the bus stops holding and calling this presenter
        // after destroy.
        EventBusProvider.getEventBus().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // false asks for the next page and appends it to the list.
        delegate.loadContents(false);
    }

    @Override
    public void onRefresh() {
        delegate.loadContents(true);
    }

    /**
     * Delivered on the main thread because the handler ends up changing views. Only events with
     * this flag and a payload go through, and the delegate then filters them by agent number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomData(EventData<LiveRoomPushMsg> data) {
        if (data.getFlag().equals("com.selmedex.find.live.room.data.change") && data.getData() != null) {
            delegate.onLiveRoomPush(data.getData());
        }
    }
}
