/*
 * Presenter whose only work is calling delegate.loadData on every resume, so records are fetched
 * when the screen first shows and again on each return.
 */
package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

public class RHExchangeRecordPresenter extends Presenter<RHExchangeRecordViewDelegate> {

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
        delegate.loadData();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
