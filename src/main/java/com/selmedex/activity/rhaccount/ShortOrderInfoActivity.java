/*
 * Hosts the order detail screen on PresenterActivity, with createPresenters returning a single
 * ShortOrderInfoPresenter and getDelegateClass naming ShortOrderInfoViewDelegate.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * 订单详情界面
 */
public class ShortOrderInfoActivity extends PresenterActivity<ShortOrderInfoViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ShortOrderInfoPresenter()};
    }

    @Override
    protected Class<ShortOrderInfoViewDelegate> getDelegateClass() {
        return ShortOrderInfoViewDelegate.class;
    }
}
