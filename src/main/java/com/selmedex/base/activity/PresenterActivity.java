/*
 * Base Activity that splits a screen into one view delegate and any number of presenters. The
 * constructor builds the delegate by reflection, and onCreate inflates it as the content view,
 * then creates and attaches the presenters. Later lifecycle callbacks are forwarded to the
 * presenters in creation order. A touch outside the focused field hides the soft keyboard unless
 * it lands inside another EditText of the delegate's view tree, and a presenter can block a back
 * press by returning false from canGoBack.
 */
package com.selmedex.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmedex.base.BaseApplication;
import com.selmedex.base.delegate.IDelegate;
import com.selmedex.base.keyboard.KeyboardUtils;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PresenterActivity<T extends IDelegate> extends Activity {
    protected T delegate;
    /**
     * Filled once by initPresenters during onCreate. Entries may be null, and each loop below
     * skips null ones.
     */
    private List<Presenter> presenters = new ArrayList();

    public T getDelegate() {
        return this.delegate;
    }

    /**
     * getDelegateClass runs here, before subclass field initialisers, so it must return a class
     * literal without reading instance state. The class needs an accessible no-argument
     * constructor, or construction fails with a RuntimeException.
     */
    public PresenterActivity() {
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

    /**
     * Matches by exact class name, so asking for a superclass or interface of a presenter returns
     * null, and the first match in creation order wins. The method's own T hides the class's
     * delegate T.
     */
    public <T> T findPresenter(Class<T> clazz) {
        if (EmptyUtil.isNotEmpty(this.presenters)) {
            Iterator<Presenter> iterator = presenters.iterator();
            while (iterator.hasNext()) {
                Presenter p = iterator.next();
                if (p.getClass().getName().equals(clazz.getName())) {
                    return (T) p;
                }
            }

        }
        return null;
    }

    /**
     * Returns this.presenters itself, in creation order, whatever key is passed.
     */
    public List<Presenter> getPresentersFor(String key) {
        List<Presenter> newPrensters = new ArrayList<>();
        if ("backPresenter".equals(key)) {
            int index0 = 0, index1 = 0;
            for (Presenter presenter : this.presenters) {
                if (presenter.getIndex() <= index0) {
                    newPrensters.add(0, presenter);
                    index0 = presenter.getIndex();
                } else if (presenter.getIndex() >= index1) {
                    newPrensters.add(presenter);
                    index1 = presenter.getIndex();
                } else if (index0 < presenter.getIndex() && presenter.getIndex() < index1) {
                    for (int i = 1; i < newPrensters.size() - 1; i++) {
                        Presenter p = newPrensters.get(i);
                        Presenter af = newPrensters.get(i + 1);
                        if (p.getIndex() <= presenter.getIndex() && af.getIndex() >= presenter.getIndex()) {
                            newPrensters.add(i + 1, presenter);
                        }
                    }
                }
            }
        }
        return this.presenters;
    }

    protected abstract Presenter[] createPresenters();

    protected void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, so a drag that starts inside a field and ends outside it
        // does not hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = this.getCurrentFocus();
            if (view != null && KeyboardUtils.isTouchOutside(view, event)) {
                // When the focused view is an EditText, a tap into another EditText should leave
                // the keyboard up, so the touch is tested against each field's window rectangle.
                if ((delegate != null && delegate.getRootView() != null) && (view instanceof EditText)) {
                    List<EditText> editTexts = KeyboardUtils.findEditTexts(delegate.getRootView());
                    boolean inputRange = false;
                    for (int i = 0; i < editTexts.size(); i++) {
                        EditText et = editTexts.get(i);
                        if (view.getVisibility() == View.VISIBLE) {
                            int[] l = {0, 0};
                            et.getLocationInWindow(l);
                            // Example: a field at window position (40,200) sized 300×100 spans x
                            // 40–340 and y 200–300. A touch at (100,250) counts as inside, but a
                            // touch exactly on an edge does not, because the comparisons are
                            // strict.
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
                // Making the root focusable and requesting focus pulls focus off the EditText
                // before the keyboard is hidden.
                if (delegate != null && delegate.getRootView() != null) {
                    delegate.getRootView().setFocusable(true);
                    delegate.getRootView().setFocusableInTouchMode(true);
                    delegate.getRootView().requestFocus();
                }
                KeyboardUtils.hideKeyboardFromWindow(this, view.getWindowToken());
            }
        }

        // The touch always reaches normal dispatch afterwards; hiding the keyboard never consumes
        // it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every presenter receives every result, so each one must filter on requestCode itself.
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
        // Presenters are asked in creation order. The first one that returns false ends the press,
        // and later presenters are not asked.
        List<Presenter> presenters = this.getPresentersFor("backPresenter");
        for (int i = 0; i < presenters.size(); i++) {
            Presenter d = presenters.get(i);
            if (d != null && !d.canGoBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration may finish this activity as a repeat open, but onCreate still goes on to
        // build the view and the presenters.
        BaseApplication.getInstance().addActivity(this);

        // Order matters. The root view must exist before setContentView and initWidget. Presenters
        // are created before initData, so findPresenter works there, but they only receive context
        // and delegate when attach runs last, and attach also triggers their onCreate.
        this.delegate.create(this.getLayoutInflater(), (ViewGroup) null, savedInstanceState);
        this.setContentView(this.delegate.getRootView());
        this.delegate.initWidget();
        this.initPresenters();
        this.initData();
        Iterator<Presenter> iterator = this.presenters.iterator();

        while (iterator.hasNext()) {
            Presenter presenter = iterator.next();
            if (presenter != null) {
                presenter.attach(PresenterActivity.this, savedInstanceState, PresenterActivity.this.delegate);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.delegate != null) {
            this.delegate.onDestroy();
        }

        // The delegate is cleared before the presenters are destroyed; presenters still hold the
        // delegate reference they got from attach.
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
        // The field is only null after onDestroy. The new object is neither given a view nor set
        // as content here.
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
        // onResume and onStop reach only the presenters, while start, pause and destroy also
        // notify the delegate.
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
        // All presenters write into the same Bundle, so they need distinct keys; a later presenter
        // overwrites an earlier one's value under a shared key.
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
