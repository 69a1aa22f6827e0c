/*
 * Binds SetPasswordActivity's views and click handlers for Butter Knife and later releases them.
 * bind creates an unbinder whose constructor looks up both password fields and the handle view,
 * stores them on the target, and attaches debounced click listeners to the handle and back views
 * that call onClickHandle and onClickBack. The unbinder keeps its own references to the two
 * clicked views so that unbind can detach their listeners and null every reference it set.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder owns these bindings; calling unbind on it is the only way shown to
    // release them.
    return new PasswordActivityUnbinder<>(target, finder, source);
  }

  protected static class PasswordActivityUnbinder<T extends SetPasswordActivity> implements Unbinder {
    protected T target;

    private View handleView;

    private View backView;

    protected PasswordActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPassword1 = finder.findRequiredViewAsType(source, R.id.set_new_password, "field 'mPassword1'", EditText.class);
      target.mPassword2 = finder.findRequiredViewAsType(source, R.id.set_new_password_2, "field 'mPassword2'", EditText.class);
      // The description string is what findRequiredView reports if the view is missing from
      // source.
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandle' and method 'onClickHandle'");
      target.mHandle = view;
      handleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickHandle();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPassword1 = null;
      target.mPassword2 = null;
      target.mHandle = null;

      handleView.setOnClickListener(null);
      handleView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
