/*
 * Binds the seven TextView fields of IncomeRecordActivity to views in the given source and clears
 * them on unbind. bind returns an IncomeRecordActivityBinding whose constructor looks up every
 * view at once. The binding keeps the target so unbind can null its fields, and after that it
 * refuses a second unbind.
 */
package com.selmedex.activity.myaccount;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class IncomeRecordActivity$$ViewBinder<T extends IncomeRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IncomeRecordActivityBinding<>(target, finder, source);
  }

  protected static class IncomeRecordActivityBinding<T extends IncomeRecordActivity> implements Unbinder {
    protected T target;

    protected IncomeRecordActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is required: butterknife fails the whole bind if the id is missing or the view
      // is not a TextView, using the field name in the message.
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.tv_incomeDesc = finder.findRequiredViewAsType(source, R.id.tv_incomeDesc, "field 'tv_incomeDesc'", TextView.class);
      target.tv_classFee = finder.findRequiredViewAsType(source, R.id.tv_classFee, "field 'tv_classFee'", TextView.class);
      target.tv_gift = finder.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
      target.tv_className = finder.findRequiredViewAsType(source, R.id.tv_className, "field 'tv_className'", TextView.class);
      target.tv_classId = finder.findRequiredViewAsType(source, R.id.tv_classId, "field 'tv_classId'", TextView.class);
      target.tv_endTime = finder.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_num = null;
      target.tv_incomeDesc = null;
      target.tv_classFee = null;
      target.tv_gift = null;
      target.tv_className = null;
      target.tv_classId = null;
      target.tv_endTime = null;

      // Clearing target marks the binding as used, which is what the null check above tests.
      this.target = null;
    }
  }
}
