/*
 * Hosts the exchange record screen by giving the PresenterActivity base
 * RHExchangeRecordViewDelegate as its view class and a fresh RHExchangeRecordPresenter as its only
 * presenter.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class RHExchangeRecordActivity extends PresenterActivity<RHExchangeRecordViewDelegate> {

    @Override
    protected Class<RHExchangeRecordViewDelegate> getDelegateClass() { return RHExchangeRecordViewDelegate.class;}

    @Override
    protected Presenter[] createPresenters() { return new Presenter[] {new RHExchangeRecordPresenter()};}

}
