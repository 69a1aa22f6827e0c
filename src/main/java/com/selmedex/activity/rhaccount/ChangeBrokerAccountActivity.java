/*
 * Hosts the change-broker-account screen by giving PresenterActivity one
 * ChangeBrokerAccountPresenter and naming ChangeBrokerAccountViewDelegate as the view class it
 * builds.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ChangeBrokerAccountActivity extends PresenterActivity<ChangeBrokerAccountViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[] {
            new ChangeBrokerAccountPresenter()
        };
    }

    @Override
    protected Class<ChangeBrokerAccountViewDelegate> getDelegateClass() {
        return ChangeBrokerAccountViewDelegate.class;
    }
}
