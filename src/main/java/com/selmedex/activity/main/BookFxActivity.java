/*
 * Screen shell that gives PresenterActivity BookFxActivityPresenter as its view delegate class and
 * a single CourseListPresenter to drive it.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class BookFxActivity extends PresenterActivity<BookFxActivityPresenter> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new CourseListPresenter()};
    }

    @Override
    protected Class<BookFxActivityPresenter> getDelegateClass() {
        return BookFxActivityPresenter.class;
    }
}
