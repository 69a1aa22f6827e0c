/*
 * Broker home page screen; it hands the PresenterActivity base one FindBrokerHomePagePresenter and
 * the FindBrokerHomePageViewDelegate class.
 */
package com.selmedex.activity.find;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class FindBrokerHomePageActivity extends PresenterActivity<FindBrokerHomePageViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new FindBrokerHomePagePresenter()};
    }

    @Override
    protected Class<FindBrokerHomePageViewDelegate> getDelegateClass() {
        return FindBrokerHomePageViewDelegate.class;
    }
}
