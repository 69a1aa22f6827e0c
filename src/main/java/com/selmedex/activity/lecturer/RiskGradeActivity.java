/*
 * Supplies the two hooks PresenterActivity asks for: a one-element array holding a new
 * RiskGradePresenter, and RiskGradeActivity2 as the delegate class.
 */
package com.selmedex.activity.lecturer;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class RiskGradeActivity extends PresenterActivity<RiskGradeActivity2> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new RiskGradePresenter()
        };
    }

    @Override
    protected Class<RiskGradeActivity2> getDelegateClass() {
        return RiskGradeActivity2.class;
    }
}
