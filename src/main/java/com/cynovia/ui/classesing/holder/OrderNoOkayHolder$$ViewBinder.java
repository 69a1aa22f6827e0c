/*
 * Adds a countdown TextView and a ProgressBar to the base order binding. The constructor binds the
 * base views first through super, then these two; unbind clears the base fields first, then these.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.easysoft.shell.R;

public class OrderNoOkayHolder$$ViewBinder<T extends OrderNoOkayHolder> extends OrderBaseViewHolder$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      return new OrderNoOkayUnbinder<T>(target, finder, source);
  }

  protected static class OrderNoOkayUnbinder<T extends OrderNoOkayHolder> extends OrderBaseUnbinder<T> {

    protected OrderNoOkayUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mTime = finder.findRequiredViewAsType(source, R.id.txt_daojishi_time, "field 'mTime'", TextView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    // Target is read before super.unbind because that call sets this.target to null; a repeat call
    // throws inside super before any field here is touched.
    T target = this.target;

    super.unbind();

    target.mTime = null;
    target.mProgressBar = null;

    }

  }
}
