/*
 * Wires ExchangeViewDelegate to its views. bind builds an ExchangeViewDelegateBinding that finds
 * nine views, stores them in the delegate's fields and attaches click listeners that call
 * onClickChangeAccount and onClickPayBtn. The binding keeps the delegate and the two clickable
 * views so that unbind can null the fields and detach both listeners. The pay button gets a
 * listener but no field.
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
import com.cynovia.ui.RoundImageView;

public class ExchangeViewDelegate$$ViewBinder<T extends ExchangeViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExchangeViewDelegateBinding<>(target, finder, source);
  }

  protected static class ExchangeViewDelegateBinding<T extends ExchangeViewDelegate> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View viewChangeAccount;

    private View viewPay;

    protected ExchangeViewDelegateBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This view serves both a field and a click method, so it is found once as a plain View,
      // cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.tv_changeaccount, "field 'tv_changeaccount' and method 'onClickChangeAccount'");
      target.tv_changeaccount = finder.castView(view, R.id.tv_changeaccount, "field 'tv_changeaccount'");
      viewChangeAccount = view;
      // DebouncingOnClickListener ignores clicks that come before the main thread runs its posted
      // re-enable, then calls doClick, which forwards to the delegate.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickChangeAccount();
        }
      });
      target.user_head = finder.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", RoundImageView.class);
      target.tv_userAccount = finder.findRequiredViewAsType(source, R.id.tv_userAccount, "field 'tv_userAccount'", TextView.class);
      target.tv_totalNum = finder.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'tv_totalNum'", TextView.class);
      target.tv_totalExchange = finder.findRequiredViewAsType(source, R.id.tv_totalExchange, "field 'tv_totalExchange'", TextView.class);
      target.tv_userName = finder.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
      target.tv_zhenzhuAccount = finder.findRequiredViewAsType(source, R.id.tv_zhenzhuAccount, "field 'tv_zhenzhuAccount'", TextView.class);
      target.et_exchangeNum = finder.findRequiredViewAsType(source, R.id.et_exchangeNum, "field 'et_exchangeNum'", EditText.class);
      target.tv_exchangeNum = finder.findRequiredViewAsType(source, R.id.tv_exchangeNum, "field 'tv_exchangeNum'", TextView.class);
      // The pay button is looked up only for its click handler; no field on the delegate receives
      // it.
      view = finder.findRequiredView(source, R.id.tv_btn_pay, "method 'onClickPayBtn'");
      viewPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPayBtn();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_changeaccount = null;
      target.user_head = null;
      target.tv_userAccount = null;
      target.tv_totalNum = null;
      target.tv_totalExchange = null;
      target.tv_userName = null;
      target.tv_zhenzhuAccount = null;
      target.et_exchangeNum = null;
      target.tv_exchangeNum = null;

      // Clearing the listeners drops the anonymous classes' references to the delegate, so the
      // views no longer keep it reachable.
      viewChangeAccount.setOnClickListener(null);
      viewChangeAccount = null;
      viewPay.setOnClickListener(null);
      viewPay = null;

      this.target = null;
    }
  }
}
