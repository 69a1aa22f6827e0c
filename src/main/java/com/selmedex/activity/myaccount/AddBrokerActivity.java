/*
 * Hosts the add-broker screen by pairing AddBrokerViewDelegate with an AddBrokerPresenter, and has
 * no behaviour of its own.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class AddBrokerActivity extends PresenterActivity<AddBrokerViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new AddBrokerPresenter()};
    }

    @Override
    protected Class<AddBrokerViewDelegate> getDelegateClass() {
        return AddBrokerViewDelegate.class;
    }

}
