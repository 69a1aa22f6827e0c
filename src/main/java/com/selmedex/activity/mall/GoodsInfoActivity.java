/*
 * Hosts GoodsInfoViewDelegate as its view and supplies one GoodsInfoActivity2 instance as its only
 * presenter through the PresenterActivity hooks.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class GoodsInfoActivity extends PresenterActivity<GoodsInfoViewDelegate> {
    @Override
    protected Class<GoodsInfoViewDelegate> getDelegateClass() {
       return GoodsInfoViewDelegate.class;
    }

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
               new GoodsInfoActivity2()
        };
    }
}
