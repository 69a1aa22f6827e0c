/*
 * Links the recharge list's refresh and load-more gestures to its delegate, typed
 * RechargeListFragment2, which holds refreshRecycler. A resume or a refresh calls loadData(true),
 * and load-more calls loadData(false).
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class RechargeListFragment extends Presenter<RechargeListFragment2> implements OnLoadMoreListener, OnRefreshListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate.refreshRecycler.setOnRefreshListener(this);
        delegate.refreshRecycler.setOnLoadMoreListener(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Called on every resume, so the list is requested again each time the screen comes back.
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
