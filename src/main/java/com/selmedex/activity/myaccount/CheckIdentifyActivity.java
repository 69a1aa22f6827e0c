/*
 * Pairs the identity-check screen's CheckIdentifyViewDelegate with a single
 * CheckIdentifyPresenter, the two hooks its PresenterActivity base asks for.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class CheckIdentifyActivity extends PresenterActivity<CheckIdentifyViewDelegate>{
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new CheckIdentifyPresenter()
        };
    }

    @Override
    protected Class<CheckIdentifyViewDelegate> getDelegateClass() {
        return CheckIdentifyViewDelegate.class;
    }
}
