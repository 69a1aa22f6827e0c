/*
 * Binds the thirteen views shared by the order holders and clears them again. bind passes the work
 * to OrderBaseUnbinder, whose constructor resolves each id in source and writes the view into the
 * holder. unbind nulls those fields and then the stored target. Both the binder and the unbinder
 * are open for extension, and OrderNoOkayHolder's binder builds on them to add its own views.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class OrderBaseViewHolder$$ViewBinder<T extends OrderBaseViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      return new OrderBaseUnbinder<T>(target, finder, source);
  }

  /**
   * Protected and static so a subclass binder can extend it and reuse the base lookups.
   */
  protected static class OrderBaseUnbinder<T extends OrderBaseViewHolder> implements Unbinder {

    /**
     * Protected so a subclass unbinder can read the target before super.unbind clears it.
     */
    protected T target;

      /**
       * Any missing or mistyped view throws here, and fields assigned before the failure stay set.
       */
      protected OrderBaseUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mUserName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
      target.mLogo = finder.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
      target.mLogoName = finder.findRequiredViewAsType(source, R.id.logo_name, "field 'mLogoName'", TextView.class);
      target.mOrderTime = finder.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
      target.mMoneySwitch = finder.findRequiredViewAsType(source, R.id.money_switch, "field 'mMoneySwitch'", TextView.class);
      target.mMoneySwitchValue = finder.findRequiredViewAsType(source, R.id.money_switch_value, "field 'mMoneySwitchValue'", TextView.class);
      target.mCycleTime = finder.findRequiredViewAsType(source, R.id.cycle_time, "field 'mCycleTime'", TextView.class);
      target.mCycleTimeWords = finder.findRequiredViewAsType(source, R.id.cycle_time_words, "field 'mCycleTimeWords'", TextView.class);
      target.mAdmissionView = finder.findRequiredViewAsType(source, R.id.admission, "field 'mAdmissionView'", TextView.class);
      target.mAdmissionValue = finder.findRequiredViewAsType(source, R.id.admission_value, "field 'mAdmissionValue'", TextView.class);
      target.mDownUpText = finder.findRequiredViewAsType(source, R.id.downs_up_text, "field 'mDownUpText'", TextView.class);
      target.mDownUpImage = finder.findRequiredViewAsType(source, R.id.downs_up_iamge, "field 'mDownUpImage'", ImageView.class);
      target.mAdmissionIcon = finder.findRequiredViewAsType(source, R.id.admission_icon, "field 'mAdmissionIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mLogo = null;
    target.mLogoName = null;
    target.mOrderTime = null;
    target.mMoneySwitch = null;
    target.mMoneySwitchValue = null;
    target.mCycleTime = null;
    target.mCycleTimeWords = null;
    target.mAdmissionView = null;
    target.mAdmissionValue = null;
    target.mDownUpText = null;
    target.mDownUpImage = null;
    target.mAdmissionIcon = null;

    this.target = null;
    }

  }
}
