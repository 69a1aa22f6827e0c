/*
 * Base for the in-class screens that creates no presenters by default, so each subclass that needs
 * one must override createPresenters.
 */
package com.selmedex.activity.classes;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public abstract class BaseInClassesActivity<V extends InClassesBaseActivity> extends PresenterActivity<InClassesBaseActivity> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[0];
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
