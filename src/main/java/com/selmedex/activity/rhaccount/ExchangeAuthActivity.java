/*
 * Activity shell for the trade-authorization screen: the base PresenterActivity receives one
 * ExchangeAuthPresenter and builds its view from ExchangeAuthViewDelegate.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ExchangeAuthActivity extends PresenterActivity<ExchangeAuthViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ExchangeAuthPresenter()};
    }

    @Override
    protected Class<ExchangeAuthViewDelegate> getDelegateClass() {
        return ExchangeAuthViewDelegate.class;
    }
}
