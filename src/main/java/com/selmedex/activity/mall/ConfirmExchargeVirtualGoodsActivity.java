/*
 * Pairs the base PresenterActivity with ConfirmExchargeVirtualGoodsViewDelegate as its view and a
 * single ConfirmExchangeVirtualGoodsActivity instance as its only presenter.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ConfirmExchargeVirtualGoodsActivity extends PresenterActivity<ConfirmExchargeVirtualGoodsViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ConfirmExchangeVirtualGoodsActivity()};
    }

    @Override
    protected Class<ConfirmExchargeVirtualGoodsViewDelegate> getDelegateClass() {
        return ConfirmExchargeVirtualGoodsViewDelegate.class;
    }
}
