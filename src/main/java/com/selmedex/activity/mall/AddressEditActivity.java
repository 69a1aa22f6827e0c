/*
 * Presenter for the address edit screen; its only work is EventBus wiring. It registers with the
 * default bus in onCreate and unregisters in onDestroy, so the two calls must stay paired.
 */
package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressEditActivity extends Presenter<AddressEditViewDelegate> {
    /**
     * 初始化activity
     *
     * @param saveInstanceState
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Because onReceData is sticky, registering here also delivers the last sticky EventData
        // already posted, on the main thread.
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
