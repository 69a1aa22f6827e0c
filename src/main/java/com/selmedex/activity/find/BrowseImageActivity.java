/*
 * Screen that pages through a set of images full-screen; it hands the PresenterActivity base one
 * BrowseImagePresenter and the BrowseImageViewDelegate class.
 */
package com.selmedex.activity.find;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class BrowseImageActivity extends PresenterActivity<BrowseImageViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new BrowseImagePresenter()};
    }

    @Override
    protected Class<BrowseImageViewDelegate> getDelegateClass() {
        return BrowseImageViewDelegate.class;
    }
}
