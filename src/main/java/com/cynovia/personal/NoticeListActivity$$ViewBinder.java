/*
 * Binds NoticeListActivity's pull-to-refresh list and back button. The constructor finds both by
 * id in source, stores the list in the target, and gives the back view a debounced listener that
 * calls onClickBack. unbind clears the list field, removes the listener and nulls the target, and
 * throws if called again.
 */
package com.cynovia.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewsUnbinder(target, finder, source);
  }

  protected static class ViewsUnbinder<T extends NoticeListActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected ViewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id, or a view that is not a PullToRefreshListView, fails here with an exception
      // naming listView.
      target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
