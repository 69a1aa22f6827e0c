/*
 * Binds the five TextView fields of ExchangeRecordActivity to views found in the given source and
 * clears them again on unbind. bind creates an ExchangeRecordActivityBinding, whose constructor
 * does every lookup at once, and the returned Unbinder holds the target until unbind nulls its
 * fields.
 */
package com.selmedex.activity.myaccount;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExchangeRecordActivityBinding<>(target, finder, source);
  }

  protected static class ExchangeRecordActivityBinding<T extends ExchangeRecordActivity> implements Unbinder {
    protected T target;

    protected ExchangeRecordActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: butterknife fails the bind when the id is absent or the view is
      // not a TextView, naming the field in its message.
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.tv_zhenzhu = finder.findRequiredViewAsType(source, R.id.tv_zhenzhu, "field 'tv_zhenzhu'", TextView.class);
      target.tv_payTime = finder.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tv_payTime'", TextView.class);
      target.tv_orderNo = finder.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
      target.tv_orderStatus = finder.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tv_orderStatus'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_num = null;
      target.tv_zhenzhu = null;
      target.tv_payTime = null;
      target.tv_orderNo = null;
      target.tv_orderStatus = null;

      this.target = null;
    }
  }
}
