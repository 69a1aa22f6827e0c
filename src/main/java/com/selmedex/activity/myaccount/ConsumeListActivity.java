/*
 * Declares the consume-list screen by pairing ConsumeListViewDelegate as its view with a single
 * ConsumeListPresenter, the two hooks the PresenterActivity base requires.
 */
package com.selmedex.activity.myaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ConsumeListActivity extends PresenterActivity<ConsumeListViewDelegate>{

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
                new ConsumeListPresenter()
        };
    }

    @Override
    protected Class<ConsumeListViewDelegate> getDelegateClass() {
        return ConsumeListViewDelegate.class;
    }
}
