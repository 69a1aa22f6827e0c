/*
 * Connects an UpdatePhoneActivity to its layout. bind returns a Binding whose constructor finds
 * each required view in the source through the Finder, assigns it to the matching activity field
 * and makes clicks on the handle view call onClickHandle. unbind clears those fields and the
 * listener, and works only once per Binding.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends UpdatePhoneActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the handle view separately from the activity field so unbind can remove its listener
     * after clearing mHandle.
     */
    private View handleView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mVerificationView = finder.findRequiredViewAsType(source, R.id.send_verification, "field 'mVerificationView'", TextView.class);
      target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
      target.mVerificationEdit = finder.findRequiredViewAsType(source, R.id.verification_edit, "field 'mVerificationEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      // findRequiredView fails if the layout lacks the id, and its error names the field and
      // method given in this description string.
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandle' and method 'onClickHandle'");
      target.mHandle = view;
      handleView = view;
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
      UpdatePhoneActivity target = this.target;
      // A second unbind, coming after target was cleared, throws here rather than touching null
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVerificationView = null;
      target.mPhoneEdit = null;
      target.mVerificationEdit = null;
      target.mPasswordEdit = null;
      target.mHandle = null;
      target.ht = null;

      handleView.setOnClickListener(null);
      handleView = null;

      this.target = null;
    }
  }
}
