/*
 * All six lifecycle callbacks are left empty, so this presenter adds no work at any step. The
 * identity check screen's behaviour sits in CheckIdentifyViewDelegate.
 */
package com.selmedex.activity.myaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the identity check screen; CheckIdentifyViewDelegate moves on to AccountBundleActivity.
 */
public class CheckIdentifyPresenter extends Presenter<CheckIdentifyViewDelegate> {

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
