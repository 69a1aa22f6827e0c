/*
 * Connects LoginActivity to its layout. bind creates an unbinder whose constructor finds each view
 * by ID in source, stores the four input views and three clickable views into the activity's
 * fields, and attaches a debouncing click listener to six views that forwards to the matching
 * activity method. The unbinder keeps its own references to those six views so unbind can later
 * null the activity fields and remove every listener. bind needs the layout already set, and
 * unbind may run only once per unbinder.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh unbinder; views are resolved and listeners attached inside its
    // constructor, so the activity is wired as soon as this returns.
    return new LoginActivityUnbinder<>(target, finder, source);
  }

  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Own copies of every view given a listener, including the three that have no activity field,
     * so unbind can detach them all.
     */
    private View handleView;

    private View phoneDeleteView;

    private View pwdDeleteView;

    private View newUserView;

    private View forgetPasswordView;

    private View emailLoginView;

    /**
     * The target parameter is final because the listeners below capture it; they keep calling the
     * activity even after this.target is cleared, which is why unbind must remove them.
     */
    protected LoginActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description only appears in the exception thrown when the ID is missing from
      // the layout or the view has the wrong type.
      target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'mPhoneEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.login_password_edit, "field 'mPasswordEdit'", EditText.class);
      target.mVerificationEdit = finder.findRequiredViewAsType(source, R.id.login_verification, "field 'mVerificationEdit'", EditText.class);
      target.mVerificationImage = finder.findRequiredViewAsType(source, R.id.verification_image, "field 'mVerificationImage'", ImageView.class);
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandleView' and method 'onClickHandle'");
      target.mHandleView = view;
      handleView = view;
      // The debouncing listener ignores further clicks until it re-enables itself on the next
      // main-thread pass, so a fast double tap starts a single login.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHandle();
        }
      });
      view = finder.findRequiredView(source, R.id.phone_delete, "field 'mDeleteView' and method 'onClickDeletePhone'");
      target.mDeleteView = view;
      phoneDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDeletePhone();
        }
      });
      view = finder.findRequiredView(source, R.id.pwd_delete, "field 'mPwdDeleteView' and method 'onClickPwdDeletePhone'");
      target.mPwdDeleteView = view;
      pwdDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPwdDeletePhone();
        }
      });
      view = finder.findRequiredView(source, R.id.new_user, "method 'onClickNewUser'");
      newUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNewUser();
        }
      });
      view = finder.findRequiredView(source, R.id.forget_password, "method 'onClickForgetPassword'");
      forgetPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickForgetPassword();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_emaillogin, "method 'onClickEmailLogin'");
      emailLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEmailLogin();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneEdit = null;
      target.mPasswordEdit = null;
      target.mVerificationEdit = null;
      target.mVerificationImage = null;
      target.mHandleView = null;
      target.mDeleteView = null;
      target.mPwdDeleteView = null;

      // The views still hold their listeners, and the listeners hold the activity, so without
      // these calls clicks would keep reaching it after unbind.
      handleView.setOnClickListener(null);
      handleView = null;
      phoneDeleteView.setOnClickListener(null);
      phoneDeleteView = null;
      pwdDeleteView.setOnClickListener(null);
      pwdDeleteView = null;
      newUserView.setOnClickListener(null);
      newUserView = null;
      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;
      emailLoginView.setOnClickListener(null);
      emailLoginView = null;

      this.target = null;
    }
  }
}
