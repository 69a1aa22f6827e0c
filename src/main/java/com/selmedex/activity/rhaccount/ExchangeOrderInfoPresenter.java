package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the forex order-info screen; ExchangeOrderInfoViewDelegate loads the course info when it is set up.
 */
public class ExchangeOrderInfoPresenter extends Presenter<ExchangeOrderInfoViewDelegate> {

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
