/*
 * Binds SmsActivity's service radio group, price and state text views and its pay button. The pay
 * button gets a debouncing click listener that calls onClickPayOrder. unbind nulls the six target
 * fields, detaches that listener and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class SmsActivity$$ViewBinder<T extends SmsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinder<>(target, finder, source);
  }

  protected static class ActivityBinder<T extends SmsActivity> implements Unbinder {
    /**
     * Non-null until unbind; its null state is what rejects a repeated unbind.
     */
    protected T target;

    /**
     * Kept in the binder so unbind can remove the listener after the target's own field has been
     * nulled.
     */
    private View handleView;

    protected ActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mServiceRadio = finder.findRequiredViewAsType(source, R.id.sms_service_radio, "field 'mServiceRadio'", RadioGroup.class);
      // This view is both stored in mHandleView and wired to onClickPayOrder; the quoted text
      // names both in a lookup error.
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandleView' and method 'onClickPayOrder'");
      target.mHandleView = view;
      handleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPayOrder();
        }
      });
      // The remaining views are only looked up and stored; none of them gets a listener.
      target.mSinglePriceView = finder.findRequiredViewAsType(source, R.id.sms_service_single_price, "field 'mSinglePriceView'", TextView.class);
      target.mPriceCountView = finder.findRequiredViewAsType(source, R.id.sms_price_count, "field 'mPriceCountView'", TextView.class);
      target.mSaveView = finder.findRequiredViewAsType(source, R.id.save, "field 'mSaveView'", TextView.class);
      target.mSmsState = finder.findRequiredViewAsType(source, R.id.sms_service_state, "field 'mSmsState'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails fast if the bindings were already cleared by an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mServiceRadio = null;
      target.mHandleView = null;
      target.mSinglePriceView = null;
      target.mPriceCountView = null;
      target.mSaveView = null;
      target.mSmsState = null;

      // Detaching the listener stops clicks on the pay button from reaching an unbound activity.
      handleView.setOnClickListener(null);
      handleView = null;

      this.target = null;
    }
  }
}
