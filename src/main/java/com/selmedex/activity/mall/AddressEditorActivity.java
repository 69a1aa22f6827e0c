package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Address edit screen; AddressEditActivity is its presenter and AddressEditViewDelegate its view.
 */
public class AddressEditorActivity extends PresenterActivity<AddressEditViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new AddressEditActivity()};
    }

    @Override
    protected Class<AddressEditViewDelegate> getDelegateClass() {
        return AddressEditViewDelegate.class;
    }
}
