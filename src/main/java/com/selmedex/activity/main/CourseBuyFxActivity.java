/*
 * Screen shell that gives PresenterActivity CourseBuyFragment as its view delegate class and a
 * single CourseBuyPresenter to drive it.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class CourseBuyFxActivity extends PresenterActivity<CourseBuyFragment> {


    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new CourseBuyPresenter()};
    }

    @Override
    protected Class<CourseBuyFragment> getDelegateClass() {
        return CourseBuyFragment.class;
    }
}
