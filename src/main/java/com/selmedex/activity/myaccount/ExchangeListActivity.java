/*
 * Declares the exchange-list screen: ExchangeListViewDelegate supplies the view, and a single
 * ExchangeListFragment instance is returned as its only Presenter.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ExchangeListActivity extends PresenterActivity<ExchangeListViewDelegate>{


    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new ExchangeListFragment()
        };
    }

    @Override
    protected Class<ExchangeListViewDelegate> getDelegateClass() {
        return ExchangeListViewDelegate.class;
    }
}
