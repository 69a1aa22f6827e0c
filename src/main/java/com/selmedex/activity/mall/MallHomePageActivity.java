/*
 * Opens the distribution mall home page. Its view is MallHomePageViewDelegate and its only
 * presenter is a new MallHomePageActivity2.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * 分销商城主页Activity
 */
public class MallHomePageActivity extends PresenterActivity<MallHomePageViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new MallHomePageActivity2()};
    }

    @Override
    protected Class<MallHomePageViewDelegate> getDelegateClass() {
        return MallHomePageViewDelegate.class;
    }

}
