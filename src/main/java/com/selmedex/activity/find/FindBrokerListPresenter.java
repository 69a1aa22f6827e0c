package com.selmedex.activity.find;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the broker list; FindBrokerListViewDelegate loads the agents when its widgets are set up.
 */
public class FindBrokerListPresenter extends Presenter<FindBrokerListViewDelegate> {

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
