/*
 * Activity shell for another order-info screen: PresenterActivity is given one
 * ExchangeOrderInfoPresenter and ExchangeOrderInfoViewDelegate as the class to build its view
 * from.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ExchangeOrderInfoActivity extends PresenterActivity<ExchangeOrderInfoViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ExchangeOrderInfoPresenter()};
    }

    @Override
    protected Class<ExchangeOrderInfoViewDelegate> getDelegateClass() {
        return ExchangeOrderInfoViewDelegate.class;
    }
}
