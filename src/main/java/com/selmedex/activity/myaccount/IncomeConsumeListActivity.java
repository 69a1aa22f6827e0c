package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Uses ConsumeListViewDelegate2 as the delegate class and creates one ConsumeListFragment as its
 * only presenter.
 */
public class IncomeConsumeListActivity extends PresenterActivity<ConsumeListViewDelegate2> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ConsumeListFragment()};
    }

    @Override
    protected Class<ConsumeListViewDelegate2> getDelegateClass() {
        return ConsumeListViewDelegate2.class;
    }
}
