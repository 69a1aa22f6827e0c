/*
 * Connects an UpdatePasswordActivity to its layout. bind creates a Binding that looks up each
 * required view in the source through the Finder, stores it in the activity's fields and routes
 * clicks on the handle view to onClickHandle. unbind undoes this by clearing those fields and the
 * click listener, and may run only once per Binding.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends UpdatePasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mHandle so unbind can still detach the click listener after the
     * activity field has been cleared.
     */
    private View handleView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mOldPassword = finder.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
      target.mNewPassword = finder.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
      target.mNewPassword2 = finder.findRequiredViewAsType(source, R.id.new_password_2, "field 'mNewPassword2'", EditText.class);
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandle' and method 'onClickHandle'");
      target.mHandle = view;
      handleView = view;
      // DebouncingOnClickListener filters out clicks that follow too closely on an earlier one
      // before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHandle();
        }
      });
      target.ht = finder.findRequiredViewAsType(source, R.id.ht, "field 'ht'", HeadTitleView.class);
    }

    @Override
    public void unbind() {
      UpdatePasswordActivity target = this.target;
      // unbind sets target to null at its end, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOldPassword = null;
      target.mNewPassword = null;
      target.mNewPassword2 = null;
      target.mHandle = null;
      target.ht = null;

      handleView.setOnClickListener(null);
      handleView = null;

      this.target = null;
    }
  }
}
