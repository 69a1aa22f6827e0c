/*
 * Presenter for the address list screen that asks its delegate to reload addresses when an
 * address-change event arrives over EventBus. Registration in onCreate and unregistration in
 * onDestroy bound when onReceData can fire.
 */
package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity2 extends Presenter<AddressManagerViewDelegate> {
    /**
     * 初始化activity
     *
     * @param saveInstanceState
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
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
        // The constant is the receiver of equals, so an event whose flag is null is ignored
        // instead of throwing. Being sticky, a change posted before registration still triggers
        // one reload.
        if("com.selmedex.mall.address.change".equals(data.getFlag())){
            delegate.loadAddress();
        }
    }
}
