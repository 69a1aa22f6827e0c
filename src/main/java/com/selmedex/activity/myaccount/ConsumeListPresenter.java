/*
 * Presenter that wires the delegate's RefreshRecyclerView to itself as refresh and load-more
 * listener. A pull to refresh reloads page one, load-more asks for the next page, and each resume
 * reloads from page one.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class ConsumeListPresenter extends Presenter<ConsumeListViewDelegate> implements OnRefreshListener, OnLoadMoreListener {
    @Override
    public void onLoadMore() {
        delegate.loadConsumes(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate.refreshRecyclerView.setOnRefreshListener(this);
        delegate.refreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        delegate.loadConsumes(true);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

        // Reloading on every resume means returning to this screen always replaces the list with a
        // fresh first page.
        delegate.loadConsumes(true);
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
}
