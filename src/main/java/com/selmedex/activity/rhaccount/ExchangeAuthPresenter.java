/*
 * Presenter for the trading-permission request screen whose only behaviour is posting a cancel
 * event carrying the delegate's courseId when the user goes back.
 */
package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;
import com.selmedex.util.EventBusProvider;

/**
 * 交易权限申请
 */
public class ExchangeAuthPresenter extends Presenter<ExchangeAuthViewDelegate> {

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

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean canGoBack() {
        // The event is posted before deferring to the base back handling, so subscribers receive
        // the cancel whatever super.canGoBack() returns.
        EventData<String> eventData=new EventData<String>(delegate.courseId,
                "com.selmedex.trade.auth.page.cancle");
        EventBusProvider.getEventBus().post(eventData);
        return super.canGoBack();
    }
}
