package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter over MallHomePageViewDelegate. It receives the list's refresh and load-more callbacks
 * and keeps the banner playing only while the activity is started.
 */
public class MallHomePageActivity2 extends Presenter<MallHomePageViewDelegate> implements swipetoloadlayout.OnLoadMoreListener,swipetoloadlayout.OnRefreshListener{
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
        delegate.refreshRecyclerView.setOnRefreshListener(this);
        delegate.refreshRecyclerView.setOnLoadMoreListener(this);
    }


    // loads the next page
    @Override
    public void onLoadMore() {
        delegate.loadGoods(false);
    }

    // reloads from the first page
    @Override
    public void onRefresh() {
        delegate.loadGoods(true);
    }

    @Override
    public void onStop() {
        // Autoplay is stopped while the screen is not visible and restarted in onStart, so these
        // two calls must stay paired.
        delegate.banner.stopAutoPlay();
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
        delegate.banner.startAutoPlay();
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
