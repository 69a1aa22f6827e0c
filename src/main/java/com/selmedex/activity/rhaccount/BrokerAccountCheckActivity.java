/*
 * Hosts the broker account verification screen: the base activity builds a
 * BrokerAccountCheckViewDelegate for the views and attaches one BrokerAccountCheckPresenter.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class BrokerAccountCheckActivity extends PresenterActivity<BrokerAccountCheckViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new BrokerAccountCheckPresenter()} ;
    }

    @Override
    protected Class<BrokerAccountCheckViewDelegate> getDelegateClass() {
        return BrokerAccountCheckViewDelegate.class;
    }
}
