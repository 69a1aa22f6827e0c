/*
 * Pairs ClassesIngFragment as the screen's delegate with one InClassesPresenter2, which
 * PresenterActivity obtains through createPresenters.
 */
package com.selmedex.activity.classes;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class InClassesActivity extends PresenterActivity<ClassesIngFragment> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new InClassesPresenter2()};
    }

    @Override
    protected Class<ClassesIngFragment> getDelegateClass() {
        return ClassesIngFragment.class;
    }
}
