/*
 * Hosts GoodsOrderInfoViewDelegate as its view and supplies one GoodsOrderInfoActivity2 instance
 * as its only presenter through the PresenterActivity hooks.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class GoodsOrderInfoActivity extends PresenterActivity<GoodsOrderInfoViewDelegate> {
    @Override
    protected Class<GoodsOrderInfoViewDelegate> getDelegateClass() {
       return GoodsOrderInfoViewDelegate.class;
    }

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
               new GoodsOrderInfoActivity2()
        };
    }
}
