/*
 * Presenter for confirming a virtual goods exchange that only manages its EventBus subscription.
 * It registers in onCreate and unregisters in onDestroy, and the two must stay paired.
 */
package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmExchangeVirtualGoodsActivity extends Presenter<ConfirmExchargeVirtualGoodsViewDelegate> {
    /**
     * 初始化activity
     *
     * @param saveInstanceState
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Registering a sticky subscriber makes EventBus hand over the most recent sticky
        // EventData at once, on the main thread.
        EventBus.getDefault().register(this);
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
