/*
 * Presenter that listens on the default EventBus from onCreate until onDestroy. It turns two
 * broker-change flags into a reload of the delegate's broker info list.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrokerListPresenter extends Presenter<BrokerListViewDelegate> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery hands over the last matching event as soon as register runs in onCreate, so
     * a change made before this screen existed still refreshes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> event) {
        if ("com.selmedex.broker.change".equals(event.getFlag())) {
            delegate.loadBrokerInfos();
        }
        if ("com.selmedex.brokeraccount.change.success".equals(event.getFlag())){
            delegate.loadBrokerInfos();
        }
    }
}
