/*
 * Binds and unbinds the ll_noData view of an OrderManagerViewDelegate. bind looks the view up by
 * id in the given source, and the returned Unbinder later clears the field and its own reference
 * to the target.
 */
package com.selmedex.activity.mall;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class OrderManagerViewDelegate$$ViewBinder<T extends OrderManagerViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DelegateUnbinder<T>(target,finder, source);
  }

  protected static class DelegateUnbinder<T extends OrderManagerViewDelegate> implements Unbinder {
    protected T target;

    protected DelegateUnbinder(T target, Finder finder, Object source) {
      this.target=target;
      // A required lookup: if R.id.ll_noData is absent or not a LinearLayout, binding fails here
      // instead of leaving the field null.
      target.ll_noData = finder.findRequiredViewAsType(source, R.id.ll_noData, "field 'll_noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target=this.target;
      // target is nulled at the end of unbind, so a second unbind call throws rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_noData = null;

      this.target=null;
    }
  }
}
