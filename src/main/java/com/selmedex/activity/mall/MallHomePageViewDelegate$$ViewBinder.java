/*
 * Connects the three view fields of MallHomePageViewDelegate to their layout views and later
 * releases them. bind creates a MallHomePageBinder, whose constructor looks up each required view
 * by id and type. unbind nulls the fields and the target, and throws if it is called a second
 * time.
 */
package com.selmedex.activity.mall;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;

public class MallHomePageViewDelegate$$ViewBinder<T extends MallHomePageViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MallHomePageBinder<>(target, finder, source);
  }

  protected static class MallHomePageBinder<T extends MallHomePageViewDelegate> implements Unbinder {
    protected T target;

    protected MallHomePageBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.fl_main = finder.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
      // The field refreshRecyclerView is filled from the id recylcerview, so the layout must keep
      // that exact spelling.
      target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
      target.ht = finder.findRequiredViewAsType(source, R.id.ht, "field 'ht'", HeadTitleView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fl_main = null;
      target.refreshRecyclerView = null;
      target.ht = null;

      this.target = null;
    }
  }
}
