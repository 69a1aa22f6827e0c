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

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Stops the countdown when the screen goes away and clears it; a pause leaves it running.
     */
    @Override
    public void onDestroy() {
        if(delegate.subscription != null && !delegate.subscription.isUnsubscribed()){
            delegate.subscription.unsubscribe();
            delegate.subscription = null;
        }
    }
}
