/*
 * Connects BundleClubAccountActivity to its layout for ButterKnife. bind creates an
 * ActivityUnbinder whose constructor copies six required views into the activity's fields and
 * routes back-view clicks to onClickBack. unbind later undoes all of this, and it may be called
 * only once.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class BundleClubAccountActivity$$ViewBinder<T extends com.cynovia.login.ui.BundleClubAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps what unbind needs in order to undo the binding. target becomes null after unbind, which
   * marks the bindings as cleared.
   */
  protected static class ActivityUnbinder<T extends com.cynovia.login.ui.BundleClubAccountActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a view that is missing from the layout or has another type
      // fails here, with the quoted description, instead of leaving the field null.
      target.tv_getcode = finder.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
      target.tv_code_time = finder.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
      target.tv_bundleTips = finder.findRequiredViewAsType(source, R.id.tv_bundleTips, "field 'tv_bundleTips'", TextView.class);
      target.et_clubAccount = finder.findRequiredViewAsType(source, R.id.et_clubAccount, "field 'et_clubAccount'", EditText.class);
      target.et_checkCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'et_checkCode'", EditText.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      // ButterKnife's debouncing listener keeps quick repeated taps from each calling onClickBack.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_getcode = null;
      target.tv_code_time = null;
      target.tv_bundleTips = null;
      target.et_clubAccount = null;
      target.et_checkCode = null;
      target.tv_ok = null;

      // Removing the listener drops the anonymous class that refers to target.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
