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

    /**
     * Ends the countdown when the screen pauses and clears the field, so a later start builds a
     * fresh one; repeat pauses do nothing.
     */
    @Override
    public void onPause() {
        if (delegate.countdownSubscription != null && !delegate.countdownSubscription.isUnsubscribed()) {
            delegate.countdownSubscription.unsubscribe();
            delegate.countdownSubscription = null;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
