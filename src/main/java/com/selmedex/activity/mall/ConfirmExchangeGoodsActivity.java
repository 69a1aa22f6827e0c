/*
 * Presenter for confirming a goods exchange that refreshes the shown address when the
 * address-change event arrives. It subscribes to the default EventBus from onCreate until
 * onDestroy.
 */
package com.selmedex.activity.mall;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmExchangeGoodsActivity extends Presenter<ConfirmExchargeGoodsViewDelegate> {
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
        // An equals check with the literal first means a null flag simply skips the reload. Other
        // flags on EventData<String> events are ignored here.
        if("com.selmedex.mall.address.change".equals(data.getFlag())){
            delegate.loadAddress();
        }
    }
}
