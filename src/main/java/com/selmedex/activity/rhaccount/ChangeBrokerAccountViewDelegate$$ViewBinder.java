/*
 * Binds the change-broker-account layout to its delegate. bind returns an unbinder whose
 * constructor looks up the layout root, the agreement checkbox, the agreement text, the three
 * input fields with their hint wrappers and the OK button. It stores each in the delegate's fields
 * and routes back-button taps to onClickBack. unbind reverses this, so the delegate's fields are
 * usable only between the two calls.
 */
package com.selmedex.activity.rhaccount;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ChangeBrokerAccountViewDelegate$$ViewBinder<T extends ChangeBrokerAccountViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChangeBrokerUnbinder<>(target, finder, source);
  }

  protected static class ChangeBrokerUnbinder<T extends ChangeBrokerAccountViewDelegate> implements Unbinder {
    protected T target;

    private View backView;

    protected ChangeBrokerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the layout lacks that id or holds a view of another type.
      // Some ids differ from the field names, so et_mt4, for example, comes from login_mt4_edit.
      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
      target.cb_agree = finder.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
      target.tv_prot2 = finder.findRequiredViewAsType(source, R.id.tv_prot2, "field 'tv_prot2'", TextView.class);
      target.et_mt4 = finder.findRequiredViewAsType(source, R.id.login_mt4_edit, "field 'et_mt4'", EditText.class);
      target.et_mail = finder.findRequiredViewAsType(source, R.id.login_email_edit, "field 'et_mail'", EditText.class);
      target.et_mt4pwd = finder.findRequiredViewAsType(source, R.id.login_mt4_pwd, "field 'et_mt4pwd'", EditText.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      target.til_mail = finder.findRequiredViewAsType(source, R.id.til_mail, "field 'til_mail'", TextInputLayout.class);
      target.til_mt4 = finder.findRequiredViewAsType(source, R.id.til_mt4, "field 'til_mt4'", TextInputLayout.class);
      target.til_mt4pwd = finder.findRequiredViewAsType(source, R.id.til_mt4_pwd, "field 'til_mt4pwd'", TextInputLayout.class);
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      // The debouncing listener drops rapid repeat taps, so one tap burst finishes the activity
      // once.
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
      // target is nulled at the end of unbind, so a second call throws here rather than writing to
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_main = null;
      target.cb_agree = null;
      target.tv_prot2 = null;
      target.et_mt4 = null;
      target.et_mail = null;
      target.et_mt4pwd = null;
      target.tv_ok = null;
      target.til_mail = null;
      target.til_mt4 = null;
      target.til_mt4pwd = null;

      // Removing the listener drops the anonymous class's captured reference to target.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
