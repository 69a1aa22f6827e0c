/*
 * Wires a TeacherFragment to its layout. The constructor looks up each required view in source and
 * stores six of them in the fragment's fields. It gives the delete, search-icon and search-text
 * views debounced click listeners, and each listener forwards to target.onClick. It keeps the
 * three clicked views so unbind can detach their listeners, then unbind clears the fragment fields
 * and the target; a second unbind call throws.
 */
package com.selmedex.activity.lecturer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.share.view.FilterView;

public class TeacherFragment$$ViewBinder<T extends TeacherFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is created for each bind call, and the caller keeps it to undo exactly these
    // bindings.
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends TeacherFragment> implements Unbinder {
    protected T target;

    private View imgDeleteView;

    private View imgSearchView;

    private View txtSearchView;

    /**
     * Required lookups throw an exception naming the field or method when the id is not in source,
     * so every id listed here must exist in the fragment's layout.
     */
    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
      target.filterView = finder.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", FilterView.class);
      target.layoutTeacherTitle = finder.findRequiredViewAsType(source, R.id.layout_teacher_title, "field 'layoutTeacherTitle'", FrameLayout.class);
      // img_delete is both a field and a click target. One lookup serves both uses, and castView
      // then checks its type before it is stored in the field.
      view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
      target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
      imgDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.layoutTeacherSearch = finder.findRequiredViewAsType(source, R.id.layout_teacher_search, "field 'layoutTeacherSearch'", RelativeLayout.class);
      target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
      // The search icon and search text have no field on the fragment. Only the reference kept
      // here lets unbind remove their listeners.
      view = finder.findRequiredView(source, R.id.img_search, "method 'onClick'");
      imgSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_search, "method 'onClick'");
      txtSearchView = view;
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
      // target doubles as the bound flag: it is null only after unbind has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;
      target.filterView = null;
      target.layoutTeacherTitle = null;
      target.imgDelete = null;
      target.layoutTeacherSearch = null;
      target.edtSearch = null;

      // Removing the listeners drops the anonymous classes that capture target, so views that
      // outlive the fragment no longer reach it.
      imgDeleteView.setOnClickListener(null);
      imgDeleteView = null;
      imgSearchView.setOnClickListener(null);
      imgSearchView = null;
      txtSearchView.setOnClickListener(null);
      txtSearchView = null;

      this.target = null;
    }
  }
}
