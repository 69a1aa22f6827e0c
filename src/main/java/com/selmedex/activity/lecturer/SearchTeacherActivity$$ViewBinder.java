/*
 * Binds SearchTeacherActivity's view fields and click handlers through Butter Knife's Finder, and
 * returns an Unbinder that undoes the binding. The constructor looks up list_view, filter_view,
 * img_delete and edt_search as required views and points the clicks of img_delete and txt_search
 * at target.onClick. unbind nulls those fields, detaches both listeners and drops the target, so
 * it may run only once per binding.
 */
package com.selmedex.activity.lecturer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.share.view.FilterView;

public class SearchTeacherActivity$$ViewBinder<T extends SearchTeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TeacherActivityBinder<>(target, finder, source);
  }

  /**
   * Keeps the two clicked views itself because unbind must detach their listeners after the
   * target's fields are cleared.
   */
  protected static class TeacherActivityBinder<T extends SearchTeacherActivity> implements Unbinder {
    private View imgDeleteView;

    private View searchView;

    protected T target;

    protected TeacherActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
      target.filterView = finder.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", FilterView.class);
      View view;
      // One lookup serves both the imgDelete field and the click handler, so the description names
      // both uses in any missing-view error.
      view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
      target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
      imgDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
      // txt_search is bound only for clicks and is never stored on the target.
      view = finder.findRequiredView(source, R.id.txt_search, "method 'onClick'");
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binder throws here instead of failing on the nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;
      target.filterView = null;
      target.imgDelete = null;
      target.edtSearch = null;

      imgDeleteView.setOnClickListener(null);
      imgDeleteView = null;
      searchView.setOnClickListener(null);
      searchView = null;

      this.target = null;
    }
  }
}
