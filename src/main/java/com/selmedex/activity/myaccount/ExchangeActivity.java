/*
 * Declares the exchange screen: ExchangeViewDelegate supplies the view, and a single
 * ExchangeFragment instance serves as its Presenter, as PresenterActivity requires.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ExchangeActivity extends PresenterActivity<ExchangeViewDelegate>{


    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new ExchangeFragment()
        };
    }

    @Override
    protected Class<ExchangeViewDelegate> getDelegateClass() {
        return ExchangeViewDelegate.class;
    }
}
