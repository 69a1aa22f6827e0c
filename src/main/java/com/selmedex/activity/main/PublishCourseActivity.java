/*
 * Hosts course publishing. The presenter activity base pairs a StartClassesView delegate with a
 * single FxMajorPresenter, which the two overrides supply.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class PublishCourseActivity extends PresenterActivity<StartClassesView> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new FxMajorPresenter()
        };
    }

    @Override
    protected Class<StartClassesView> getDelegateClass() {
        return StartClassesView.class;
    }
}
