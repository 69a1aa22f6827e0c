/*
 * ButterKnife binder for FilterView: bind looks up six child views by id from the source and
 * stores them in the target's fields, then routes clicks on three more views to target.onClick.
 * The binding object remembers those click views so unbind can strip their listeners and null
 * every field, and calling unbind a second time throws.
 */
package com.share.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FilterView$$ViewBinder<T extends FilterView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FilterViewBinding<>(target, finder, source);
  }

  protected static class FilterViewBinding<T extends FilterView> implements Unbinder {
    protected T target;

    private View viewFilterLeft;

    private View viewFilterRight;

    private View viewMengbanEvent;

    /**
     * Each findRequired lookup throws if the id is absent or, for the typed form, the view is of
     * another class, so a layout missing any of these ids fails at bind time.
     */
    protected FilterViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.filterLeftName = finder.findRequiredViewAsType(source, R.id.filter_left_name, "field 'filterLeftName'", TextView.class);
      target.filterLeftFlag = finder.findRequiredViewAsType(source, R.id.filter_left_flag, "field 'filterLeftFlag'", ImageView.class);
      target.filterRightName = finder.findRequiredViewAsType(source, R.id.filter_right_name, "field 'filterRightName'", TextView.class);
      target.filterRightFlag = finder.findRequiredViewAsType(source, R.id.filter_right_flag, "field 'filterRightFlag'", ImageView.class);
      target.subRecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'subRecyclerView'", RecyclerView.class);
      target.viewMengban = finder.findRequiredViewAsType(source, R.id.view_mengban, "field 'viewMengban'", FrameLayout.class);
      // The description string only feeds the error message when the view is missing.
      view = finder.findRequiredView(source, R.id.layout_filter_left, "method 'onClick'");
      viewFilterLeft = view;
      // DebouncingOnClickListener drops further clicks until the main thread has run its posted
      // reset, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_filter_right, "method 'onClick'");
      viewFilterRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.view_mengban_event, "method 'onClick'");
      viewMengbanEvent = view;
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
      // A null target marks a binding already undone, so a second unbind throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.filterLeftName = null;
      target.filterLeftFlag = null;
      target.filterRightName = null;
      target.filterRightFlag = null;
      target.subRecyclerView = null;
      target.viewMengban = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // back into the target.
      viewFilterLeft.setOnClickListener(null);
      viewFilterLeft = null;
      viewFilterRight.setOnClickListener(null);
      viewFilterRight = null;
      viewMengbanEvent.setOnClickListener(null);
      viewMengbanEvent = null;

      this.target = null;
    }
  }
}
