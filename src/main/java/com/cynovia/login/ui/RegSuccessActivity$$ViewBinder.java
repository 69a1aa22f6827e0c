/*
 * Binds RegSuccessActivity's four view fields by id and sends tv_skip clicks to onClickEnterMain,
 * and unbind undoes both. bind creates a ViewUnbinder whose constructor does every lookup at once,
 * so the layout must already be inflated. unbind nulls the fields and the listener, and it may run
 * only once.
 */
package com.cynovia.login.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RegSuccessActivity$$ViewBinder<T extends com.cynovia.login.ui.RegSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.cynovia.login.ui.RegSuccessActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View skipView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
      // ButterKnife puts this description in the exception message when the id is absent from the
      // layout.
      view = finder.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClickEnterMain'");
      target.tv_skip = finder.castView(view, R.id.tv_skip, "field 'tv_skip'");
      skipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickEnterMain();
        }
      });
      target.tv_nickName = finder.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_main = null;
      target.tv_skip = null;
      target.tv_nickName = null;
      target.mRecyclerView = null;

      skipView.setOnClickListener(null);
      skipView = null;

      this.target = null;
    }
  }
}
