/*
 * Finds the ten child views of a TeacherCardItemStateView by resource id and stores each one in
 * the matching package-visible field, then clears those fields again on unbind. The bind method
 * only builds a ViewUnbinder, whose constructor does every lookup in one pass. The unbinder holds
 * the target so that unbind can null the same fields. A second unbind call fails because the
 * target reference has already been cleared.
 */
package com.selmedex.activity.lecturer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class TeacherCardItemStateView$$ViewBinder<T extends TeacherCardItemStateView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller has to keep the returned unbinder, because it is the only object that can clear
    // these fields later.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends TeacherCardItemStateView> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, so a missing id, or a view of another class, makes
      // ButterKnife throw an error whose message includes the quoted field description.
      target.layoutRest = finder.findRequiredViewAsType(source, R.id.layout_rest, "field 'layoutRest'", LinearLayout.class);
      target.txtClassesState = finder.findRequiredViewAsType(source, R.id.txt_classes_state, "field 'txtClassesState'", TextView.class);
      target.txtClassesOpenTime = finder.findRequiredViewAsType(source, R.id.txt_classes_open_time, "field 'txtClassesOpenTime'", TextView.class);
      target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", LinearLayout.class);
      target.txtClassesTitle = finder.findRequiredViewAsType(source, R.id.txt_classes_title, "field 'txtClassesTitle'", TextView.class);
      target.txtClassesCurstate = finder.findRequiredViewAsType(source, R.id.txt_classes_curstate, "field 'txtClassesCurstate'", TextView.class);
      target.txtClassesTime = finder.findRequiredViewAsType(source, R.id.txt_classes_time, "field 'txtClassesTime'", TextView.class);
      target.txtDoBtn = finder.findRequiredViewAsType(source, R.id.txt_do_btn, "field 'txtDoBtn'", TextView.class);
      target.gifLayout = finder.findRequiredViewAsType(source, R.id.gif_btn, "field 'gifLayout'", LinearLayout.class);
      target.gifImageView = finder.findRequiredViewAsType(source, R.id.gif, "field 'gifImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutRest = null;
      target.txtClassesState = null;
      target.txtClassesOpenTime = null;
      target.layoutWork = null;
      target.txtClassesTitle = null;
      target.txtClassesCurstate = null;
      target.txtClassesTime = null;
      target.txtDoBtn = null;
      target.gifLayout = null;
      target.gifImageView = null;

      // Dropping the reference stops the unbinder from keeping the view alive, and it marks this
      // unbinder as spent for the check above.
      this.target = null;
    }
  }
}
