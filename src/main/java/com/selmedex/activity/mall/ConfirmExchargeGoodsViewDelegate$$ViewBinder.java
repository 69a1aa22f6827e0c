/*
 * Connects a ConfirmExchargeGoodsViewDelegate to its layout. bind looks up eleven required views
 * in source, assigns them to the delegate's fields, and forwards taps on the add and edit views to
 * onClickAddAddress and onClickEditAddress. unbind reverses this by nulling every field and
 * detaching both listeners. The null target it leaves behind makes a repeat call throw.
 */
package com.selmedex.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ConfirmExchargeGoodsViewDelegate$$ViewBinder<T extends ConfirmExchargeGoodsViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ConfirmExchargeGoodsViewDelegate> implements Unbinder {
    protected T target;

    /**
     * These listener holders are kept apart from the delegate's fields, which unbind nulls before
     * it detaches these listeners.
     */
    private View addView;

    private View editView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if its id is missing from source or if the view is not of the given
      // class; the quoted text labels the failure.
      target.iv_goodsImg = finder.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'iv_goodsImg'", ImageView.class);
      target.tv_goodsPrice = finder.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
      target.tv_goodsName = finder.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClickAddAddress'");
      target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
      addView = view;
      // The debouncing listener ignores a tap that arrives before it has re-armed after the
      // previous one, so a quick double tap calls onClickAddAddress once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddAddress();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClickEditAddress'");
      target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
      editView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEditAddress();
        }
      });
      target.rl_addaddress = finder.findRequiredViewAsType(source, R.id.rl_addaddress, "field 'rl_addaddress'", RelativeLayout.class);
      target.ll_addressEdit = finder.findRequiredViewAsType(source, R.id.ll_addressEdit, "field 'll_addressEdit'", LinearLayout.class);
      // The confirm button is only bound as a field here; its taps are handled by an RxView stream
      // on the delegate.
      target.tv_confirmexcharge = finder.findRequiredViewAsType(source, R.id.tv_confirmexcharge, "field 'tv_confirmexcharge'", TextView.class);
      target.addressReceiver = finder.findRequiredViewAsType(source, R.id.addressReceiver, "field 'addressReceiver'", TextView.class);
      target.addressTel = finder.findRequiredViewAsType(source, R.id.addressTel, "field 'addressTel'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind finds target null and throws before touching the already-cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.iv_goodsImg = null;
      target.tv_goodsPrice = null;
      target.tv_goodsName = null;
      target.tv_add = null;
      target.tv_edit = null;
      target.rl_addaddress = null;
      target.ll_addressEdit = null;
      target.tv_confirmexcharge = null;
      target.addressReceiver = null;
      target.addressTel = null;
      target.tvAddress = null;

      addView.setOnClickListener(null);
      addView = null;
      editView.setOnClickListener(null);
      editView = null;
      target = null;
    }
  }
}
