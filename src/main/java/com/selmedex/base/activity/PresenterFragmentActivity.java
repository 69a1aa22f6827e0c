/*
 * Same delegate-and-presenter scaffold as PresenterActivity, built on the support library's
 * FragmentActivity so subclasses can host support fragments. The constructor creates the delegate
 * by reflection, and onCreate inflates it and attaches the presenters. Lifecycle callbacks,
 * activity results and back presses are then forwarded to the presenters in creation order. Touch
 * handling hides the keyboard in the same way, and there is no findPresenter or getDelegate
 * accessor.
 */
package com.selmedex.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmedex.base.BaseApplication;
import com.selmedex.base.delegate.IDelegate;
import com.selmedex.base.keyboard.KeyboardUtils;
import com.selmedex.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PresenterFragmentActivity<T extends IDelegate> extends FragmentActivity {
    protected T delegate;
    /**
     * Holds whatever createPresenters returned, null entries included; the forwarding loops skip
     * nulls.
     */
    private List<Presenter> presenters = new ArrayList();

    /**
     * Runs before subclass field initialisers, so getDelegateClass must not depend on instance
     * state, and the delegate class needs an accessible no-argument constructor.
     */
    public PresenterFragmentActivity() {
        try {
            this.delegate = (T) this.getDelegateClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("create IDelegate error");
        }
    }

    protected abstract Class<T> getDelegateClass();

    private void initPresenters() {
        Presenter[] created = this.createPresenters();
        if (created != null) {
            for (int i = 0; i < created.length; ++i) {
                this.presenters.add(created[i]);
            }
        }

    }

    protected abstract Presenter[] createPresenters();

    protected void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = this.getCurrentFocus();
            if (view != null && KeyboardUtils.isTouchOutside(view, event)) {
                // A focused EditText keeps the keyboard only if the tap lands strictly inside some
                // EditText's window rectangle under the root view.
                if ((delegate!=null && delegate.getRootView() != null) && (view instanceof EditText)) {
                    List<EditText> editTexts = KeyboardUtils.findEditTexts(delegate.getRootView());
                    boolean inputRange = false;
                    for (int i = 0; i < editTexts.size(); i++) {
                        EditText et = editTexts.get(i);
                        if (view.getVisibility() == View.VISIBLE) {
                            int[] l = {0, 0};
                            et.getLocationInWindow(l);
                            // Bounds are left and top from getLocationInWindow plus width and
                            // height. For a field at (10,50) sized 200×40, the tap x must lie
                            // strictly between 10 and 210 and y strictly between 50 and 90.
                            int left = l[0],
                                    top = l[1],
                                    bottom = top + et.getHeight(),
                                    right = left + et.getWidth();
                            if (event.getX() > left && event.getX() < right
                                    && event.getY() > top && event.getY() < bottom) {
                                inputRange = true;
                                break;
                            }
                        }
                    }
                    if (inputRange) {
                        return super.dispatchTouchEvent(event);
                    }
                }
                // Focusing the root takes focus away from the field, so the keyboard is hidden
                // from a view that no longer holds input focus.
                if (delegate!=null && delegate.getRootView() != null) {
                    delegate.getRootView().setFocusable(true);
                    delegate.getRootView().setFocusableInTouchMode(true);
                    delegate.getRootView().requestFocus();
                }
                KeyboardUtils.hideKeyboardFromWindow(this, view.getWindowToken());
            }
        }

        // The event is always passed on; the keyboard handling only adds side effects.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to every presenter, so each one must check requestCode before acting.
        Iterator<Presenter> iterator = this.presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Walks the presenter list directly in creation order, and the first presenter whose
        // canGoBack returns false stops the back press.
        Iterator<Presenter> iterator = this.presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null && !presenter.canGoBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May finish this activity as a repeat open within 300 ms; the rest of onCreate still
        // runs.
        BaseApplication.getInstance().addActivity(this);

        // Inflation, setContentView and initWidget happen before presenters exist. Presenters are
        // created before initData but attached only afterwards, so initData sees presenters
        // without context or delegate.
        this.delegate.create(this.getLayoutInflater(), (ViewGroup) null, savedInstanceState);
        this.setContentView(this.delegate.getRootView());
        this.delegate.initWidget();
        this.initPresenters();
        this.initData();
        Iterator<Presenter> iterator = this.presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.attach(PresenterFragmentActivity.this, savedInstanceState, PresenterFragmentActivity.this.delegate);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.delegate != null) {
            this.delegate.onDestroy();
        }

        // Cleared after the delegate's own onDestroy; presenters keep the reference that attach
        // handed them.
        this.delegate = null;

        Iterator<Presenter> iterator = this.presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }

        BaseApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
        Iterator<Presenter> iterator = presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onPause();
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Builds a bare delegate only if onDestroy had cleared the field, without inflating it or
        // setting it as content.
        if (this.delegate == null) {
            try {
                this.delegate = (T) this.getDelegateClass().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("create IDelegate error");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delegate gets no onResume or onStop; only the presenters are told.
        Iterator<Presenter> iterator = presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onResume();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenters share one Bundle, so keys must not collide; a later presenter's value wins
        // under a shared key.
        Iterator<Presenter> iterator = presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onSaveInstanceState(outState);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
        Iterator<Presenter> iterator = presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onStart();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Iterator<Presenter> iterator = presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.onStop();
            }
        }

    }
}
