package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Uses IncomeListViewDelegate as the delegate class and creates one IncomeListFragment as its
 * only presenter.
 */
public class IncomeListActivity extends PresenterActivity<IncomeListViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new IncomeListFragment()};

    }

    @Override
    protected Class<IncomeListViewDelegate> getDelegateClass() {
        return IncomeListViewDelegate.class;
    }
}
