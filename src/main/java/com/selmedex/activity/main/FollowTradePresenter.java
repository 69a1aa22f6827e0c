package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of FollowTradeActivity. FollowTradeDelegate reads the course, builds the settings panel
 * and saves it itself, so no lifecycle step needs work here.
 */
public class FollowTradePresenter extends Presenter<FollowTradeDelegate> {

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
