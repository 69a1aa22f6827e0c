/*
 * Binds six required views of a FollowActivity target into its fields: the list, its empty view,
 * and a tip panel with its text and two buttons. No click handlers are attached here. unbind
 * clears the six fields and may run only once.
 */
package com.cynovia.personal;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FollowActivity$$ViewBinder<T extends com.cynovia.personal.FollowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }
  protected static class Binding<T extends com.cynovia.personal.FollowActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;
      target.mListView = finder.findRequiredViewAsType(source,
              R.id.list_view, "field 'mListView'"
              , ListView.class
              );
      // Bound as a plain View with no type check, unlike the TextView fields.
      target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
      target. tipView = finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
      target. tv_tips = finder.findRequiredViewAsType(source,
              R.id.tv_tips, "field 'tv_tips'"
              , TextView.class
              );
      target. bundleBtn = finder.findRequiredViewAsType(source,
              R.id.tv_bundle, "field 'bundleBtn'"
              , TextView.class
              );
      target. clearBtn = finder.findRequiredViewAsType(source,
              R.id.tv_clear, "field 'clearBtn'"
              , TextView.class
              );
    }


    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mEmptyView = null;
      target. tipView = null;
      target. tv_tips = null;
      target. bundleBtn = null;
      target. clearBtn = null;

      // Clearing the target last makes any later unbind throw.
      this.target = null;
    }
  }

}
