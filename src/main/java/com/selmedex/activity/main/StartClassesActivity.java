package com.selmedex.activity.main;

import com.selmedex.base.activity.DelegateFragment;
import com.selmedex.base.presenter.Presenter;

public class StartClassesActivity extends DelegateFragment<StartClassesFragment> {

    @Override
    protected Class<StartClassesFragment> getDelegateClass() {
        return StartClassesFragment.class;
    }

    @Override
    protected Presenter[] getCallbacks() {
        return new Presenter[]{new StartClassesPresenter()};
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // adapter is null until the fragment's views exist. On showing, page 1 and the booking
        // strip are reloaded.
        if (visible && delegate.adapter != null) {
            delegate.loadPage(true);
            delegate.loadShortCourses();
        }
    }
}
