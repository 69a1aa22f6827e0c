/*
 * Wires the ledger list's pull-to-refresh and load-more gestures to its view delegate, which owns
 * the data and the paging. A resume or a refresh reloads from the first page, while load-more asks
 * for the next page.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class ConsumeListFragment extends Presenter<ConsumeListViewDelegate2> implements OnLoadMoreListener, OnRefreshListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate.recyclerView.setOnRefreshListener(this);
        delegate.recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to the screen discards the loaded pages and starts
        // again at page 1.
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
