package com.selmedex.activity.classes;

import com.selmedex.base.presenter.Presenter;

/**
 * Hosts FxInClassesFragment as the delegate with a single FxClassesPresenter, replacing the base
 * class's empty presenter list.
 */
public class FxInClassesActivity extends BaseInClassesActivity<FxInClassesFragment> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new FxClassesPresenter()};
    }

    @Override
    protected Class getDelegateClass() {
        return FxInClassesFragment.class;
    }
}
