/*
 * Connects the notice list's pull-to-refresh and load-more gestures, and one app-wide EventBus
 * event, to NoticeListViewDelegate.loadNotices. A true argument reloads from page 1, and false
 * fetches the next page. The presenter registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so events reach it only between those two calls.
 */
package com.selmedex.activity.notice;

import android.os.Bundle;

import com.selmedex.activity.main.MainActivity;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onLoadMore() appends the next page and onRefresh() reloads from page 1. Both are reached
 * through the listeners set in onCreate.
 */
public class NoticeListPresenter extends Presenter<NoticeListViewDelegate> implements swipetoloadlayout.OnLoadMoreListener, swipetoloadlayout.OnRefreshListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These listeners are set here, so the delegate's refreshRecyclerView must already exist
        // when onCreate runs.
        delegate.refreshRecyclerView.setOnRefreshListener(this);
        delegate.refreshRecyclerView.setOnLoadMoreListener(this);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onResume() {
        // Each resume reloads from page 1, which clears the list and recomputes whether load-more
        // is enabled.
        delegate.loadNotices(true);
    }
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceData(EventData<String> evenData)
    {
        // On the red-point-show event the list is reloaded and MainActivity.redPointShown is
        // cleared. Because redPointShown was just set to false, whether the close event is posted
        // depends only on MainActivity.hasNewClassMessage being false.
        if("com.selmedex.main.redpoint.show".equals(evenData.getFlag()))
        {
            delegate.loadNotices(true);
            MainActivity.redPointShown= false;
            if (!MainActivity.hasNewClassMessage && !MainActivity.redPointShown) {
                EventBus.getDefault().post(new EventData<String>("com.selmedex.main.redpoint.close"));
            }

        }
    }

    @Override
    public void onLoadMore() {
        delegate.loadNotices(false);
    }

    @Override
    public void onRefresh() {
        delegate.loadNotices(true);
    }
}
