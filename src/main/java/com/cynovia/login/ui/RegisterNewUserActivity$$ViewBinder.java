/*
 * Binds RegisterNewUserActivity's mView to the login_verification view and routes back-view clicks
 * to onClickBack. The constructor looks everything up at once, so the layout must be inflated
 * first. unbind clears both and throws if it is called twice.
 */
package com.cynovia.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RegisterNewUserActivity$$ViewBinder<T extends com.cynovia.login.ui.RegisterNewUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.cynovia.login.ui.RegisterNewUserActivity> implements Unbinder {
    protected T target;

    /**
     * The back view has no field on the activity, so this reference is what lets unbind detach its
     * listener.
     */
    private View backView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Bound as a plain View with no cast, because the activity hands the whole view to
      // LoginVerificationHandle.
      target.mView = finder.findRequiredView(source, R.id.login_verification, "field 'mView'");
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mView = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
