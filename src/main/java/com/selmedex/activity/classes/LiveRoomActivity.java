/*
 * Pairs LiveRoomFragment as the delegate with one ClassesLivePresenter, created through
 * PresenterActivity's createPresenters hook.
 */
package com.selmedex.activity.classes;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class LiveRoomActivity extends PresenterActivity<LiveRoomFragment> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ClassesLivePresenter()};
    }

    @Override
    protected Class<LiveRoomFragment> getDelegateClass() {
        return LiveRoomFragment.class;
    }
}
