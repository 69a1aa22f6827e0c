/*
 * Wires MineInfoActivity's widgets and its look button. bind creates a ViewsUnbinder whose
 * constructor finds each view by id in source, casts it into the target's fields and attaches a
 * debounced click listener that calls onClickLook. unbind undoes that work and may run only once
 * per ViewsUnbinder, because it clears the target reference and throws on a second call.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewsUnbinder(target, finder, source);
  }

  protected static class ViewsUnbinder<T extends MineInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, because the target has no field for this
     * view.
     */
    private View lookView;

    protected ViewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws an exception naming the field when the id is absent or the
      // view has another type, so the layout must contain every one of these ids.
      target.mLogo = finder.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
      target.mLabel = finder.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
      target.mCompanyView = finder.findRequiredViewAsType(source, R.id.company, "field 'mCompanyView'", TextView.class);
      target.mMajorView = finder.findRequiredViewAsType(source, R.id.teacher_mine_major, "field 'mMajorView'", TextView.class);
      target.mPersonNumber = finder.findRequiredViewAsType(source, R.id.teacher_mine_person, "field 'mPersonNumber'", TextView.class);
      target.mProfitView = finder.findRequiredViewAsType(source, R.id.mine_profit, "field 'mProfitView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.teacher_mine_date, "field 'mDateView'", TextView.class);
      target.tv_lastestRate = finder.findRequiredViewAsType(source, R.id.tv_lastestRate, "field 'tv_lastestRate'", TextView.class);
      target.tv_totalRate = finder.findRequiredViewAsType(source, R.id.tv_totalRate, "field 'tv_totalRate'", TextView.class);
      view = finder.findRequiredView(source, R.id.look, "method 'onClickLook'");
      lookView = view;
      // The debouncing listener drops clicks that arrive before the main thread has run again
      // after a handled click, so a rapid double tap calls onClickLook once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickLook();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran. The check turns a second call into an
      // IllegalStateException instead of a NullPointerException on lookView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLogo = null;
      target.mLabel = null;
      target.mCompanyView = null;
      target.mMajorView = null;
      target.mPersonNumber = null;
      target.mProfitView = null;
      target.mDateView = null;
      target.tv_lastestRate = null;
      target.tv_totalRate = null;

      lookView.setOnClickListener(null);
      lookView = null;

      this.target = null;
    }
  }
}
