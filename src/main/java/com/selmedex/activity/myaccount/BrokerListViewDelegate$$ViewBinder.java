/*
 * Binds the add-broker row of BrokerListViewDelegate from the layout, using the ButterKnife
 * binding pattern. unbind nulls that field and drops the target, so calling it a second time
 * throws.
 */
package com.selmedex.activity.myaccount;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class BrokerListViewDelegate$$ViewBinder<T extends BrokerListViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BrokerListViewBinding<>(target, finder, source);
  }

  protected static class BrokerListViewBinding<T extends BrokerListViewDelegate> implements Unbinder {
    protected T target;

    protected BrokerListViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.rl_addBroker = finder.findRequiredViewAsType(source, R.id.rl_addBroker, "field 'rl_addBroker'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only rl_addBroker is bound here; the delegate looks up its recycler view itself.
      target.rl_addBroker = null;

      this.target = null;
    }
  }
}
