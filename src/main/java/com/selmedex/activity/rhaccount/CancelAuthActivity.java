/*
 * Hosts the cancel-authorization screen: the base activity builds a CancelAuthViewDelegate and
 * attaches one CancelAuthPresenter.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class CancelAuthActivity extends PresenterActivity<CancelAuthViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new CancelAuthPresenter()} ;
    }

    @Override
    protected Class<CancelAuthViewDelegate> getDelegateClass() {
        return CancelAuthViewDelegate.class;
    }
}
