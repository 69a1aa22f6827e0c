/*
 * Butter Knife binding for FindBrokerHomePageViewDelegate. It finds the required iv_mall view and
 * sends its clicks to onClickMall through a debouncing listener. unbind removes that listener and
 * drops both references, and a second unbind throws.
 */
package com.selmedex.activity.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FindBrokerHomePageViewDelegate$$ViewBinder<T extends FindBrokerHomePageViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DelegateBinding<T>(target, finder, source);
  }

  protected static class DelegateBinding<T extends FindBrokerHomePageViewDelegate> implements Unbinder {
    protected T target;

    private View mallView;

    protected DelegateBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails at bind time if iv_mall is missing; the description string names the method in that
      // error.
      view = finder.findRequiredView(source, R.id.iv_mall, "method 'onClickMall'");
      mallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClickMall();
        }
      });
    }

    @Override
    public void unbind() {
      // target doubles as the bound flag, since it is null only after a first unbind.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      mallView.setOnClickListener(null);
      mallView = null;

      this.target = null;
    }
  }
}
