/*
 * Opens the order manager screen. Its view is OrderManagerViewDelegate and its only presenter is a
 * new OrderManagerListActivity.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class OrderManagerActivity extends PresenterActivity<OrderManagerViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new OrderManagerListActivity()};
    }

    @Override
    protected Class<OrderManagerViewDelegate> getDelegateClass() {
        return OrderManagerViewDelegate.class;
    }
}
