package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Uses IncomeConsumePresenter as the delegate class and creates one IncomeConsumeListPresenter as
 * its only presenter.
 */
public class IncomeConsumeListActivity extends PresenterActivity<IncomeConsumePresenter> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new IncomeConsumeListPresenter()};
    }

    @Override
    protected Class<IncomeConsumePresenter> getDelegateClass() {
        return IncomeConsumePresenter.class;
    }
}
