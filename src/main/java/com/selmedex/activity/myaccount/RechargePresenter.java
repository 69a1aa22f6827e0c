package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the recharge screen; RechargeViewDelegate loads the options, pays and listens for the pay result.
 */
public class RechargePresenter extends Presenter<RechargeViewDelegate> {

    @Override
    public void onCreate(Bundle savedInstanceState) {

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

    }
}
