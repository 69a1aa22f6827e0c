/*
 * Attaches debounced click listeners to a FollowCancelDialog's confirm and back views, forwarding
 * to onClickCancel and onClickOkay. No fields of the dialog are set. The two views are kept only
 * so that unbind can detach their listeners, and unbind may run only once.
 */
package com.cynovia.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FollowCancelDialog$$ViewBinder<T extends com.cynovia.personal.FollowCancelDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }
  protected static class Binding<T extends com.cynovia.personal.FollowCancelDialog> implements Unbinder {
    protected T target;
    private View cancelFollowView;
    private View backView;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;
      cancelFollowView = finder.findRequiredView(source, R.id.cancel_follow,
              "method 'onClickCancel'");
        cancelFollowView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickCancel();
          }
        });
      // The back view routes to onClickOkay.
      backView = finder.findRequiredView(source, R.id.back,
              "method 'onClickOkay'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickOkay();
          }
        });
    }


    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      cancelFollowView.setOnClickListener(null);
      cancelFollowView = null;
      backView.setOnClickListener(null);
      backView = null;

      // The target is cleared last, so any later call hits the check above.
      this.target = null;
    }
  }

}
