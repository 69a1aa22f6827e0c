/*
 * Wires the cancel-authorization screen's views into its delegate. bind returns an unbinder whose
 * constructor looks up each view by id, stores it in the delegate's fields, and hooks the back
 * button to onClickBack. Calling unbind later clears those fields and the listener.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.VerificationCodeView;

public class CancelAuthViewDelegate$$ViewBinder<T extends CancelAuthViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CancelAuthUnbinder<>(target, finder, source);
  }

  protected static class CancelAuthUnbinder<T extends CancelAuthViewDelegate> implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Each required lookup fails if the layout lacks that id or holds a view of another type, so
     * the layout and these fields must change together.
     */
    protected CancelAuthUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_getcode = finder.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
      target.tv_code_time = finder.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
      target.icv = finder.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
      target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      // The debouncing listener ignores rapid repeat taps until it re-arms, so one tap burst
      // finishes the activity once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here instead of writing to
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_getcode = null;
      target.tv_code_time = null;
      target.icv = null;
      target.tv_tips = null;
      target.tv_ok = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
