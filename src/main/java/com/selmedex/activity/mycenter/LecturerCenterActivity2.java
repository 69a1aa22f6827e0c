/*
 * Presenter for the lecturer center screen that is subscribed to the default EventBus from
 * onCreate until onDestroy. Sticky String events are delivered on the main thread to onReceData,
 * which does nothing with them. The other lifecycle callbacks are empty.
 */
package com.selmedex.activity.mycenter;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LecturerCenterActivity2 extends Presenter<LecturerCenterViewDelegate> {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
    }


    @Override
    public void onStart() {

    }


    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops holding this presenter once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {

    }




    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> event) {

    }
}
