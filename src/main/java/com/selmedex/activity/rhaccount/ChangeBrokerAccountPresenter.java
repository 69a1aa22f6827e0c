/*
 * Releases the delegate's subscription when the screen is destroyed; every other lifecycle
 * callback is empty.
 */
package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

public class ChangeBrokerAccountPresenter extends Presenter<ChangeBrokerAccountViewDelegate> {


    @Override
    public void onCreate(Bundle onSaveInstanceState) {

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
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribes only a live subscription and then nulls the field, so a second onDestroy
        // finds null and skips.
        if(delegate.subscription != null && !delegate.subscription.isUnsubscribed()){
            delegate.subscription.unsubscribe();
            delegate.subscription = null;
        }
    }
}
