/*
 * Presenter that keeps the change-account screen subscribed to the default EventBus from onCreate
 * to onDestroy. A close flag delivered on the main thread finishes the hosting activity. On
 * destroy it also ends any subscription the delegate still holds.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeAccountPresenter extends Presenter<ChangeAccountViewDelegate> {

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
        // The delegate's subscription is ended here only if it exists and is still live, then
        // cleared so a later check sees null rather than a spent subscription.
        if (delegate.subscription != null && !delegate.subscription.isUnsubscribed()) {
            delegate.subscription.unsubscribe();
            delegate.subscription = null;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventData<String> eventData) {
        // Any other flag is ignored; only this one finishes the activity.
        if ("com.selmedex.main.myaccount.changeaccount.close".equals(eventData.getFlag())) {
            delegate.getActivity().finish();
        }
    }
}
