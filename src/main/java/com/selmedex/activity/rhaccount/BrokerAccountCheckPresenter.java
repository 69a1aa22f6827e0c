package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

public class BrokerAccountCheckPresenter extends Presenter<BrokerAccountCheckViewDelegate> {

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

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

    /**
     * Ends the countdown when the screen goes away and clears the field; it keeps running while
     * the screen is only paused, so the user can come back to it.
     */
    @Override
    public void onDestroy() {
        if (delegate.countdownSubscription != null && !delegate.countdownSubscription.isUnsubscribed()) {
            delegate.countdownSubscription.unsubscribe();
            delegate.countdownSubscription = null;
        }
    }
}
