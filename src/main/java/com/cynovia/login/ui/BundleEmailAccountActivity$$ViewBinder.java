/*
 * Connects BundleEmailAccountActivity's widget fields and two click handlers to the views of its
 * layout, and disconnects them later. bind hands the lookup source to a holder whose constructor
 * resolves each view by resource id, stores it in the activity and wires the register and back
 * clicks. The returned Unbinder reverses all of that. The holder keeps the target and the two
 * clickable views as state shared between construction and unbind, so unbind works once and only
 * after bind.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class BundleEmailAccountActivity$$ViewBinder<T extends BundleEmailAccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBindingHolder<>(target, finder, source);
  }

  /**
   * Holds the bindings for one activity instance; target is non-null from construction until
   * unbind, which relies on that to detect a second call.
   */
  protected static class ViewBindingHolder<T extends BundleEmailAccountActivity> implements Unbinder {
    protected T target;

    /**
     * regAccountView and backView are kept only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View regAccountView;

    private View backView;

    protected ViewBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call fails with an exception naming the quoted field if the id
      // is absent or the view is not of the given class, so a layout change shows up here rather
      // than as a later null field.
      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
      target.ll_selectbroker = finder.findRequiredViewAsType(source, R.id.ll_selectbroker, "field 'll_selectbroker'", LinearLayout.class);
      target.tv_broker = finder.findRequiredViewAsType(source, R.id.tv_broker, "field 'tv_broker'", TextView.class);
      target.ib_select_broker = finder.findRequiredViewAsType(source, R.id.ib_select_broker, "field 'ib_select_broker'", ImageButton.class);
      target.ll_broker_sel = finder.findRequiredViewAsType(source, R.id.ll_broker_sel, "field 'll_broker_sel'", LinearLayout.class);
      target.tv_broker_sel = finder.findRequiredViewAsType(source, R.id.tv_broker_sel, "field 'tv_broker_sel'", TextView.class);
      target.iv_brokerlogo = finder.findRequiredViewAsType(source, R.id.iv_brokerlogo, "field 'iv_brokerlogo'", ImageView.class);
      target.et_mt4 = finder.findRequiredViewAsType(source, R.id.login_mt4_edit, "field 'et_mt4'", EditText.class);
      target.et_mt4pwd = finder.findRequiredViewAsType(source, R.id.login_mt4pwd_edit, "field 'et_mt4pwd'", EditText.class);
      target.cb_agree = finder.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
      target.tv_prot2 = finder.findRequiredViewAsType(source, R.id.tv_prot2, "field 'tv_prot2'", TextView.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_regaccount, "method 'onClickRegEmailAccount'");
      regAccountView = view;
      // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
      // double tap calls onClickRegEmailAccount once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickRegEmailAccount();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of reaching the already-cleared views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_main = null;
      target.ll_selectbroker = null;
      target.tv_broker = null;
      target.ib_select_broker = null;
      target.ll_broker_sel = null;
      target.tv_broker_sel = null;
      target.iv_brokerlogo = null;
      target.et_mt4 = null;
      target.et_mt4pwd = null;
      target.cb_agree = null;
      target.tv_prot2 = null;
      target.tv_ok = null;

      // Listeners are removed before the references are dropped so the views no longer call back
      // into the activity.
      regAccountView.setOnClickListener(null);
      regAccountView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
