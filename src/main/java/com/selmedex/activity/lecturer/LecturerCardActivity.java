/*
 * Supplies the two hooks PresenterActivity asks for: a one-element array holding a new
 * LecturerCardPresenter, and LecturerCardViewDelegate as the delegate class.
 */
package com.selmedex.activity.lecturer;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class LecturerCardActivity extends PresenterActivity<LecturerCardViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new LecturerCardPresenter()
        };
    }

    @Override
    protected Class<LecturerCardViewDelegate> getDelegateClass() {
        return LecturerCardViewDelegate.class;
    }
}
