/*
 * Presenter that subscribes itself to the default EventBus for its lifetime. Its sticky,
 * main-thread handler for EventData<String> has an empty body, so a delivered event changes
 * nothing.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutInGoldFragment extends Presenter<OutInGoldViewDelegate> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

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
    public void onDestroy() {
        // Removes the subscription taken in onCreate, so no events reach this presenter after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventData<String> data) {

    }
}
