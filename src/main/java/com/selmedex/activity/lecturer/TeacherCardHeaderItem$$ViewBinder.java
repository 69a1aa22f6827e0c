/*
 * Fills the ten view fields of a TeacherCardHeaderItem from its own children and clears them
 * again. Its lookups need the header's children to exist, which is why the header binds in
 * onFinishInflate. Each lookup is required, so an id missing from the header layout fails at
 * binding time. No listeners are attached, so unbind only nulls the fields and then the target,
 * after which a second unbind throws.
 */
package com.selmedex.activity.lecturer;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.cynovia.ui.RoundImageView;

public class TeacherCardHeaderItem$$ViewBinder<T extends TeacherCardHeaderItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TeacherCardHeaderItemUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind can reach its fields; null once cleared.
   */
  protected static class TeacherCardHeaderItemUnbinder<T extends TeacherCardHeaderItem> implements Unbinder {
    protected T target;

    protected TeacherCardHeaderItemUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is cast to the field's declared type, so a view of another type under that id
      // fails here rather than later in bindTeacher.
      target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
      target.txtName = finder.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
      target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
      target.txtPlatformName = finder.findRequiredViewAsType(source, R.id.txt_platform_name, "field 'txtPlatformName'", TextView.class);
      target.txtFocusOnNum = finder.findRequiredViewAsType(source, R.id.txt_focus_on_num, "field 'txtFocusOnNum'", TextView.class);
      target.txtFocusOnNumDesc = finder.findRequiredViewAsType(source, R.id.txt_focus_on_num_desc, "field 'txtFocusOnNumDesc'", TextView.class);
      target.txtPayTimes = finder.findRequiredViewAsType(source, R.id.txt_pay_times, "field 'txtPayTimes'", TextView.class);
      target.txtPayTimesDesc = finder.findRequiredViewAsType(source, R.id.txt_pay_times_desc, "field 'txtPayTimesDesc'", TextView.class);
      target.txtEarningsRate = finder.findRequiredViewAsType(source, R.id.txt_earnings_rate, "field 'txtEarningsRate'", TextView.class);
      target.txtEarningsRateDesc = finder.findRequiredViewAsType(source, R.id.txt_earnings_rate_desc, "field 'txtEarningsRateDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgHeader = null;
      target.txtName = null;
      target.imgLogo = null;
      target.txtPlatformName = null;
      target.txtFocusOnNum = null;
      target.txtFocusOnNumDesc = null;
      target.txtPayTimes = null;
      target.txtPayTimesDesc = null;
      target.txtEarningsRate = null;
      target.txtEarningsRateDesc = null;

      this.target = null;
    }
  }
}
