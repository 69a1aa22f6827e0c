/*
 * Pairs the base PresenterActivity with ConfirmExchargeGoodsViewDelegate as its view and one
 * ConfirmExchangeGoodsActivity instance as its only presenter.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ConfirmExchargeGoodsActivity extends PresenterActivity<ConfirmExchargeGoodsViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ConfirmExchangeGoodsActivity()};
    }

    @Override
    protected Class<ConfirmExchargeGoodsViewDelegate> getDelegateClass() {
        return ConfirmExchargeGoodsViewDelegate.class;
    }
}
