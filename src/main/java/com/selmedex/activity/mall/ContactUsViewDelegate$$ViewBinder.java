/*
 * Binds the phone and mail text views of ContactUsViewDelegate, failing at bind time if either id
 * is missing or not a TextView. unbind nulls both fields and its target, so calling it twice
 * throws IllegalStateException.
 */
package com.selmedex.activity.mall;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ContactUsViewDelegate$$ViewBinder<T extends ContactUsViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContactUsViewDelegate> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
      target.tv_mail = finder.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the delegate's references to the view hierarchy after unbinding.
      target.tv_phone = null;
      target.tv_mail = null;

      this.target = null;
    }
  }
}
