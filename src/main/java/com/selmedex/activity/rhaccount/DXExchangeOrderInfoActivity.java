/*
 * Activity shell that leaves presenter setup and view handling to the base PresenterActivity: it
 * supplies one DXExchangeOrderInfoPresenter and names DXExchangeOrderInfoViewDelegate as the class
 * the base builds its view from.
 */
package com.selmedex.activity.rhaccount;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class DXExchangeOrderInfoActivity extends PresenterActivity<DXExchangeOrderInfoViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new DXExchangeOrderInfoPresenter()};
    }

    @Override
    protected Class<DXExchangeOrderInfoViewDelegate> getDelegateClass() {
        return DXExchangeOrderInfoViewDelegate.class;
    }
}
