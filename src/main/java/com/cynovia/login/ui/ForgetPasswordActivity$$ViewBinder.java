/*
 * Binds ForgetPasswordActivity's login_verification view into mView and routes debounced clicks on
 * the back view to onClickBack. The unbinder keeps the target and the back view so that unbind can
 * null mView, detach the listener and clear the target. A second call to unbind throws.
 */
package com.cynovia.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error naming mView if the layout has no login_verification
      // view.
      target.mView = finder.findRequiredView(source, R.id.login_verification, "field 'mView'");
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mView = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
