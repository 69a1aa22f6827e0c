/*
 * Broker list screen; it hands the PresenterActivity base one FindBrokerListPresenter and the
 * FindBrokerListViewDelegate class.
 */
package com.selmedex.activity.find;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class FindBrokerListActivity extends PresenterActivity<FindBrokerListViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new FindBrokerListPresenter()};
    }

    @Override
    protected Class<FindBrokerListViewDelegate> getDelegateClass() {
        return FindBrokerListViewDelegate.class;
    }
}
