/*
 * Presenter for the exchange screen. It holds no state and only asks its view delegate to refresh
 * each time the screen resumes; every other lifecycle step is empty.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

public class ExchangeFragment extends Presenter<ExchangeViewDelegate> {
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        delegate.refresh();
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
