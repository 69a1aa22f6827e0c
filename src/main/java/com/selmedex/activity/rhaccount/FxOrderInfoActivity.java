/*
 * Hosts the FX order info screen by giving the PresenterActivity base FxOrderInfoViewDelegate as
 * its view layer and a single FxOrderInfoPresenter.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class FxOrderInfoActivity extends PresenterActivity<FxOrderInfoViewDelegate> {

    @Override
    protected Class<FxOrderInfoViewDelegate> getDelegateClass() { return FxOrderInfoViewDelegate.class;}

    @Override
    protected Presenter[] createPresenters() { return new Presenter[] {new FxOrderInfoPresenter()};}
}
