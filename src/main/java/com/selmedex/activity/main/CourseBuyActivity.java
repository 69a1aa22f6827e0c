/*
 * Screen shell that gives PresenterActivity CourseBuyActivity2 as its view delegate class and a
 * single AccountBalancePresenter to drive it.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class CourseBuyActivity extends PresenterActivity<CourseBuyActivity2> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new AccountBalancePresenter()};
    }

    @Override
    protected Class<CourseBuyActivity2> getDelegateClass() {
        return CourseBuyActivity2.class;
    }
}
