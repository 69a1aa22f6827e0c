/*
 * Personal center fragment that builds MyCenterDelegate with MyCenterPresenter as its presenter,
 * and refreshes the screen each time it is shown again.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.DelegateFragment;
import com.selmedex.base.presenter.Presenter;
import com.cynovia.base.manager.UserManager;

/**
 * 个人中心
 */
public class MyCenterActivity extends DelegateFragment<MyCenterDelegate> {

    @Override
    protected Class<MyCenterDelegate> getDelegateClass() {
        return MyCenterDelegate.class;
    }

    @Override
    protected Presenter[] getCallbacks() {
        return new Presenter[]{
                new MyCenterPresenter()};
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a hidden fragment becomes visible; it reloads courses, follow count and user,
        // a subset of what MyCenterPresenter.onResume loads.
        if (!hidden) {
            delegate.loadCourses();
            delegate.loadFollowCount();
            delegate.bindUser(UserManager.getInstance().getUserMode());
        }
    }

}
