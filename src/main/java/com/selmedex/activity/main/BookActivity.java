/*
 * Screen shell that gives PresenterActivity CourseBookFragment as its view delegate class and a
 * single CourseBookPresenter to drive it.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class BookActivity extends PresenterActivity<CourseBookFragment> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new CourseBookPresenter()};
    }

    @Override
    protected Class<CourseBookFragment> getDelegateClass() {
        return CourseBookFragment.class;
    }
}
