/*
 * Hosts the exchange screen by giving the PresenterActivity base RHExchangeViewDelegate as its
 * view class and one new RHExchangePresenter as its presenter.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class RHExchangeActivity extends PresenterActivity<RHExchangeViewDelegate> {

    @Override
    protected Class<RHExchangeViewDelegate> getDelegateClass() { return RHExchangeViewDelegate.class;}

    @Override
    protected Presenter[] createPresenters() { return new Presenter[] {new RHExchangePresenter()};}
}
