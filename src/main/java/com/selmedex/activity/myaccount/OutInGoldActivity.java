/*
 * Declares the screen's delegate type, OutInGoldViewDelegate, and its single presenter, an
 * OutInGoldFragment, for the PresenterActivity base to use.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class OutInGoldActivity extends PresenterActivity<OutInGoldViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new OutInGoldFragment(),
        };
    }

    @Override
    protected Class<OutInGoldViewDelegate> getDelegateClass() {
        return OutInGoldViewDelegate.class;
    }
}
