package com.selmedex.activity.find;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the image browser; BrowseImageViewDelegate reads the images from the intent and pages them.
 */
public class BrowseImagePresenter extends Presenter<BrowseImageViewDelegate> {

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
