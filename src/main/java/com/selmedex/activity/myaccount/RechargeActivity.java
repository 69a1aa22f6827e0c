/*
 * Declares the recharge screen's delegate type, RechargeViewDelegate, and its single presenter, a
 * RechargePresenter, for the PresenterActivity base to use.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class RechargeActivity extends PresenterActivity<RechargeViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new RechargePresenter()
        };
    }

    @Override
    protected Class<RechargeViewDelegate> getDelegateClass() {
        return RechargeViewDelegate.class;
    }
}
