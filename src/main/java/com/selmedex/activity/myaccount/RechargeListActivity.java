/*
 * Declares the recharge list screen for the PresenterActivity base: RechargeListFragment2 is the
 * delegate type and one RechargeListFragment is the only presenter.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class RechargeListActivity extends PresenterActivity<RechargeListFragment2> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new RechargeListFragment()
        };
    }

    @Override
    protected Class<RechargeListFragment2> getDelegateClass() {
        return RechargeListFragment2.class;
    }
}
