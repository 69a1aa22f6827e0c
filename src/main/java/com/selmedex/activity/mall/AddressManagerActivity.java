/*
 * Wires the address screen: createPresenters returns a single new AddressManagerActivity2, and
 * getDelegateClass names AddressManagerViewDelegate as the view that PresenterActivity builds.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Address screen; AddressManagerActivity2 drives AddressManagerViewDelegate.
 */
public class AddressManagerActivity extends PresenterActivity<AddressManagerViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new AddressManagerActivity2()};
    }

    @Override
    protected Class<AddressManagerViewDelegate> getDelegateClass() {
        return AddressManagerViewDelegate.class;
    }
}
