/*
 * Hosts the broker list screen by pairing BrokerListViewDelegate with a BrokerListPresenter, and
 * adds no behaviour of its own.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class BrokerListActivity extends PresenterActivity<BrokerListViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new BrokerListPresenter()};
    }

    @Override
    protected Class<BrokerListViewDelegate> getDelegateClass() {
        return BrokerListViewDelegate.class;
    }

}
