/*
 * Connects ChangeAccountViewDelegate to its layout. bind looks up the six input and text views by
 * id and stores them in the delegate's package-private fields. It also routes taps on the head
 * back button to onClickBack. The returned Binding keeps the target and the back view so that
 * unbind can later null each field and detach the listener, after which the same Binding cannot be
 * unbound again.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ChangeAccountViewDelegate$$ViewBinder<T extends ChangeAccountViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChangeAccountViewDelegate> implements Unbinder {
    protected T target;

    private View headBackView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.et_identifyNo = finder.findRequiredViewAsType(source, R.id.et_identifyNo, "field 'et_identifyNo'", EditText.class);
      target.et_checkCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'et_checkCode'", EditText.class);
      target.tv_getcode = finder.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
      target.tv_code_time = finder.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      target.changeaccount_tip = finder.findRequiredViewAsType(source, R.id.changeaccount_tip, "field 'changeaccount_tip'", TextView.class);
      // The back button gets no field on the target; it is kept here only so unbind can remove its
      // listener.
      headBackView = finder.findRequiredView(source, R.id.btn_head_back, "method 'onClickBack'");
      // DebouncingOnClickListener ignores further taps until the main thread has finished with the
      // current one, so a fast double tap calls onClickBack once.
      headBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails at once instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_identifyNo = null;
      target.et_checkCode = null;
      target.tv_getcode = null;
      target.tv_code_time = null;
      target.tv_ok = null;
      target.changeaccount_tip = null;

      headBackView.setOnClickListener(null);
      headBackView = null;

      this.target = null;
    }
  }
}
