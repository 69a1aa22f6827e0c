package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * 解除授权
 */
public class CancelAuthPresenter extends Presenter<CancelAuthViewDelegate>{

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
     * Stops the pending subscription on pause and clears it, so repeated pauses do nothing.
     */
    @Override
    public void onPause() {
        if(delegate.subscription != null && !delegate.subscription.isUnsubscribed()){
            delegate.subscription.unsubscribe();
            delegate.subscription = null;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
