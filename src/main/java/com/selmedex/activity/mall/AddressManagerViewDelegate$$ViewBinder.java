/*
 * Connects an AddressManagerViewDelegate to its layout. bind looks up each required view in source
 * through the Finder, stores five of them in the delegate's fields and wires three tap targets to
 * its click methods. The returned unbinder holds the delegate until unbind nulls those fields and
 * detaches the listeners, after which any further call is rejected.
 */
package com.selmedex.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class AddressManagerViewDelegate$$ViewBinder<T extends AddressManagerViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends AddressManagerViewDelegate> implements Unbinder {
    protected T target;

    private View addAddressView;

    /**
     * The arrow and edit views have no field on the delegate, so these holders are the only
     * references unbind has for clearing their listeners.
     */
    private View addIconView;

    private View editView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from source; the quoted text names the field
      // and method that needed it, for the error message.
      view = finder.findRequiredView(source, R.id.rl_addaddress, "field 'rl_addaddress' and method 'onClickAddAddress'");
      target.rl_addaddress = finder.castView(view, R.id.rl_addaddress, "field 'rl_addaddress'");
      addAddressView = view;
      // The debouncing listener drops a tap that arrives before it has re-armed after the previous
      // one, so a fast double tap calls onClickAddAddress once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddAddress();
        }
      });
      target.ll_addressEdit = finder.findRequiredViewAsType(source, R.id.ll_addressEdit, "field 'll_addressEdit'", LinearLayout.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.tel = finder.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);

      view = finder.findRequiredView(source, R.id.iv_arrow, "method 'onClickAdd'");
      addIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAdd();
        }
      });

      view = finder.findRequiredView(source, R.id.tv_edit, "method 'onClickEdit'");
      editView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEdit();
        }
      });
    }

    @Override
    public void unbind() {
      // Checked first so a second unbind fails with a clear message instead of a
      // NullPointerException on the already-cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rl_addaddress = null;
      target.ll_addressEdit = null;
      target.name = null;
      target.tel = null;
      target.tvAddress = null;

      addAddressView.setOnClickListener(null);
      addAddressView = null;
      addIconView.setOnClickListener(null);
      addIconView = null;
      editView.setOnClickListener(null);
      editView = null;
      target = null;
    }
  }
}
