/*
 * Binds RegisterActivity's six view fields by id and routes clicks on cb_agree, tv_prot2 and the
 * back view to onClickAgree, onClickOpenPopWindow and onClickBack. The constructor does all
 * lookups and listener setup, so it needs the inflated layout. unbind clears the fields and
 * listeners and may run only once.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RegisterActivity$$ViewBinder<T extends com.cynovia.login.ui.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.cynovia.login.ui.RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * The three clicked views are kept so that unbind can remove their listeners. The back view
     * has no field on the activity, so backView is its only reference.
     */
    private View agreeView;

    private View protocolView;

    private View backView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNickName = finder.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEdit'", EditText.class);
      target.mHandle = finder.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
      // One lookup serves both the cb_agree field and its click binding, so a missing id fails
      // with a message naming both.
      view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree' and method 'onClickAgree'");
      target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
      agreeView = view;
      // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
      // itself on the next main-thread message, which blocks rapid double taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickAgree();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_prot2, "field 'tv_prot2' and method 'onClickOpenPopWindow'");
      target.tv_prot2 = finder.castView(view, R.id.tv_prot2, "field 'tv_prot2'");
      protocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickOpenPopWindow();
        }
      });
      target.front = finder.findRequiredViewAsType(source, R.id.front, "field 'front'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNickName = null;
      target.mPasswordEdit = null;
      target.mHandle = null;
      target.cb_agree = null;
      target.tv_prot2 = null;
      target.front = null;

      agreeView.setOnClickListener(null);
      agreeView = null;
      protocolView.setOnClickListener(null);
      protocolView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
