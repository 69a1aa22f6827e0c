/*
 * Attaches debounced click listeners to a FollowMenuDialog's unfollow and cancel views, forwarding
 * to onClickCancelFollow and onClickCancel. Only the two views are kept, so that unbind can remove
 * their listeners; unbind throws if run twice.
 */
package com.cynovia.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FollowMenuDialog$$ViewBinder<T extends com.cynovia.personal.FollowMenuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }
  protected static class Binding<T extends com.cynovia.personal.FollowMenuDialog> implements Unbinder {
    protected T target;
    private View cancelFollowView;
    private View cancelView;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;
      cancelFollowView = finder.findRequiredView(source, R.id.cancel_follow,
              "method 'onClickCancelFollow'");
        cancelFollowView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickCancelFollow();
          }
        });
      cancelView = finder.findRequiredView(source, R.id.cancel,
              "method 'onClickCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickCancel();
          }
        });
    }


    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, before the views are touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      cancelFollowView.setOnClickListener(null);
      cancelFollowView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }

}
