/*
 * Connects the exchange-record list's refresh and load-more gestures to its view delegate, which
 * holds refreshView. A resume or a refresh calls loadData(true), and load-more calls
 * loadData(false).
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class ExchangeListFragment extends Presenter<ExchangeListViewDelegate> implements OnLoadMoreListener, OnRefreshListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate.refreshView.setOnRefreshListener(this);
        delegate.refreshView.setOnLoadMoreListener(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Runs on each resume, so the list is requested again whenever the screen comes back.
        delegate.loadData(true);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadMore() {
        delegate.loadData(false);
    }

    @Override
    public void onRefresh() {
        delegate.loadData(true);
    }

}
