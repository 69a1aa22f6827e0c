/*
 * Links CheckIdentifyViewDelegate to its layout. bind finds the required tv_next view, stores it
 * in the delegate's field and sends its taps through a debouncing listener to onClickNext. unbind
 * clears the field and the listener, and throws if the binding was already cleared.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class CheckIdentifyViewDelegate$$ViewBinder<T extends CheckIdentifyViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CheckIdentifyViewDelegate> implements Unbinder {
    protected T target;

    private View nextView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click handler, so a missing tv_next fails with a
      // message that names both.
      view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickNext'");
      target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNext();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_next = null;

      nextView.setOnClickListener(null);
      nextView = null;

      this.target = null;
    }
  }
}
