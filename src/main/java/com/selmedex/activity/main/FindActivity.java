package com.selmedex.activity.main;

import com.selmedex.base.activity.DelegateFragment;
import com.selmedex.base.presenter.Presenter;

public class FindActivity extends DelegateFragment<FindFragment> {

    @Override
    protected Presenter[] getCallbacks() {
        return new Presenter[]{new FindPresenter()};
    }

    @Override
    protected Class<FindFragment> getDelegateClass() {
        return FindFragment.class;
    }

    /**
     * When the page is shown again (not hidden), the list is reloaded from page 1. adapter is null
     * until the fragment's views exist.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && delegate.adapter != null) {
            delegate.loadFindList(true);
        }
    }
}
