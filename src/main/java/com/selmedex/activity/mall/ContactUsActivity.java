/*
 * Hosts ContactUsViewDelegate as its view and supplies a single OrderManagerActivity2 instance as
 * its presenter list through the PresenterActivity hooks.
 */
package com.selmedex.activity.mall;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class ContactUsActivity extends PresenterActivity<ContactUsViewDelegate> {
    @Override
    protected Class<ContactUsViewDelegate> getDelegateClass() {
       return ContactUsViewDelegate.class;
    }

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{
               new OrderManagerActivity2()
        };
    }
}
