/*
 * Binds AddBrokerViewDelegate's root layout and recycler view from the layout, using the same
 * ButterKnife binding pattern. The binding keeps the target until unbind, which nulls both fields;
 * a second unbind throws because the target is already gone. No click handlers are set here.
 */
package com.selmedex.activity.myaccount;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class AddBrokerViewDelegate$$ViewBinder<T extends AddBrokerViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AddBrokerViewBinding<>(target, finder, source);
  }

  protected static class AddBrokerViewBinding<T extends AddBrokerViewDelegate> implements Unbinder {
    protected T target;

    protected AddBrokerViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
      // The layout id is spelled recylcerview; the field it fills is mRecyclerView.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind once this.target has been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_main = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
