/*
 * Links ExchangeListViewDelegate to its three state tabs. bind looks up tv_doing, tv_nopass and
 * tv_exchanged, stores each in the delegate's field and sends their taps through debouncing
 * listeners to onClickState1, onClickState2 and onClickState3 respectively. Each view is also kept
 * in a private field, so unbind can detach its listener after nulling the delegate's fields; a
 * second unbind throws.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ExchangeListViewDelegate$$ViewBinder<T extends ExchangeListViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ExchangeListViewDelegate> implements Unbinder {
    protected T target;

    private View doingView;

    private View nopassView;

    private View exchangedView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // The shared local is reused for each tab in turn, and each view is copied to its own field
      // before the next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.tv_doing, "field 'tv_doing' and method 'onClickState1'");
      target.tv_doing = finder.castView(view, R.id.tv_doing, "field 'tv_doing'");
      doingView = view;
      // A debounced listener ignores taps that arrive before the main thread has finished with the
      // previous one, so a fast double tap triggers a single reload.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickState1();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_nopass, "field 'tv_nopass' and method 'onClickState2'");
      target.tv_nopass = finder.castView(view, R.id.tv_nopass, "field 'tv_nopass'");
      nopassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickState2();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_exchanged, "field 'tv_exchanged' and method 'onClickState3'");
      target.tv_exchanged = finder.castView(view, R.id.tv_exchanged, "field 'tv_exchanged'");
      exchangedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickState3();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks a binding that was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_doing = null;
      target.tv_nopass = null;
      target.tv_exchanged = null;

      doingView.setOnClickListener(null);
      doingView = null;
      nopassView.setOnClickListener(null);
      nopassView = null;
      exchangedView.setOnClickListener(null);
      exchangedView = null;

      this.target = null;
    }
  }
}
