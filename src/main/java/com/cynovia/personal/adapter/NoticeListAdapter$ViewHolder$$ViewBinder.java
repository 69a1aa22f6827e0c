/*
 * Binds the notice-title view of a NoticeListAdapter.ViewHolder by id and releases it. bind
 * returns an unbinder that assigns ntcTitle from the notice_title view, and unbind nulls that
 * field and the target, so a second unbind throws.
 */
package com.cynovia.personal.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class NoticeListAdapter$ViewHolder$$ViewBinder<T extends NoticeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new NoticeViewHolderUnbinder<>(target, finder, source);
  }

  protected static class NoticeViewHolderUnbinder<T extends NoticeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected NoticeViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails if the row has no notice_title view or that view is not a TextView.
      target.ntcTitle = finder.findRequiredViewAsType(source, R.id.notice_title, "field 'ntcTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ntcTitle = null;

      this.target = null;
    }
  }
}
