/*
 * Binds a TeacherItem's twelve child views into its fields by id and type, and clears them again
 * on unbind. bind returns an ItemUnbinder whose constructor performs every lookup. unbind sets
 * each field and the stored target to null, and a second call throws IllegalStateException.
 */
package com.selmedex.activity.lecturer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class TeacherItem$$ViewBinder<T extends TeacherItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ItemUnbinder<>(target, finder, source);
  }

  protected static class ItemUnbinder<T extends TeacherItem> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of another type makes the constructor
     * fail with a message naming the field. The row layout must therefore contain all twelve ids.
     */
    protected ItemUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
      target.txtName = finder.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
      target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
      target.txtPlatformName = finder.findRequiredViewAsType(source, R.id.txt_platform_name, "field 'txtPlatformName'", TextView.class);
      target.imgAttentionDegree = finder.findRequiredViewAsType(source, R.id.img_attention_degree, "field 'imgAttentionDegree'", ImageView.class);
      // llAttentionDegree is the follow area that TeacherFragment's row holder attaches its click
      // listener to.
      target.llAttentionDegree = finder.findRequiredViewAsType(source, R.id.ll_attention_degree, "field 'llAttentionDegree'", LinearLayout.class);
      target.txtAttentionDegree = finder.findRequiredViewAsType(source, R.id.txt_attention_degree, "field 'txtAttentionDegree'", TextView.class);
      target.imgPayNum = finder.findRequiredViewAsType(source, R.id.img_pay_num, "field 'imgPayNum'", ImageView.class);
      target.txtPayNum = finder.findRequiredViewAsType(source, R.id.txt_pay_num, "field 'txtPayNum'", TextView.class);
      target.imgEarningsRate = finder.findRequiredViewAsType(source, R.id.img_earnings_rate, "field 'imgEarningsRate'", ImageView.class);
      target.txtEarningsRate = finder.findRequiredViewAsType(source, R.id.txt_earnings_rate, "field 'txtEarningsRate'", TextView.class);
      target.txtTeacherDesc = finder.findRequiredViewAsType(source, R.id.txt_teacher_desc, "field 'txtTeacherDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // No listeners are attached by this binder, so unbinding only has fields to clear.
      target.imgHeader = null;
      target.txtName = null;
      target.imgLogo = null;
      target.txtPlatformName = null;
      target.imgAttentionDegree = null;
      target.llAttentionDegree = null;
      target.txtAttentionDegree = null;
      target.imgPayNum = null;
      target.txtPayNum = null;
      target.imgEarningsRate = null;
      target.txtEarningsRate = null;
      target.txtTeacherDesc = null;

      this.target = null;
    }
  }
}
