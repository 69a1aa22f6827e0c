package com.selmedex.activity.myaccount;

import android.view.KeyEvent;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

/**
 * Hosts the change-account screen with ChangeAccountViewDelegate as view and
 * ChangeAccountPresenter as its only presenter.
 */
public class ChangeAccountActivity extends PresenterActivity<ChangeAccountViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new ChangeAccountPresenter()};
    }

    @Override
    protected Class<ChangeAccountViewDelegate> getDelegateClass() {
        return ChangeAccountViewDelegate.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handed to delegate.confirmExit and super is skipped, so that method decides
        // whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.confirmExit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }
}
