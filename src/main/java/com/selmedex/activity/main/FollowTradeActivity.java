/*
 * Screen shell that gives PresenterActivity FollowTradeDelegate as its view delegate class and a
 * single FollowTradePresenter to drive it.
 */
package com.selmedex.activity.main;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class FollowTradeActivity extends PresenterActivity<FollowTradeDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new FollowTradePresenter()};
    }

    @Override
    protected Class<FollowTradeDelegate> getDelegateClass() {
        return FollowTradeDelegate.class;
    }
}
