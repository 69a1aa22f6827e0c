/*
 * Binds a TextHolder's content and user-name views and clears them again. The unbinder keeps the
 * holder from construction until unbind, which nulls both fields and then its own reference, so a
 * second call throws.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class TextHolder$$ViewBinder<T extends TextHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      return new TextHolderUnbinder<T>(target, finder, source);
  }

  protected static class TextHolderUnbinder<T extends TextHolder> implements Unbinder {

    protected T target;

      protected TextHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // mName is bound to R.id.content, so the field name and the id differ.
      target.mName = finder.findRequiredViewAsType(source, R.id.content, "field 'mName'", TextView.class);
      target.mUserName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    }

    @Override
    public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mUserName = null;

    this.target = null;
    }

  }
}
