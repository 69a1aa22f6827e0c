package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Uses IncomeListPresenter as the delegate class and creates one IncomeListPresenterImpl as its
 * only presenter.
 */
public class IncomeListActivity extends PresenterActivity<IncomeListPresenter> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new IncomeListPresenterImpl()};

    }

    @Override
    protected Class<IncomeListPresenter> getDelegateClass() {
        return IncomeListPresenter.class;
    }
}
