/*
 * Binds the four views of the virtual-goods confirmation delegate from the given source and clears
 * them again on unbind. bind creates an InnerUnbinder whose constructor does every lookup at once.
 * Its unbind nulls the same fields and then its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.selmedex.activity.mall;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ConfirmExchargeVirtualGoodsViewDelegate$$ViewBinder<T extends ConfirmExchargeVirtualGoodsViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ConfirmExchargeVirtualGoodsViewDelegate> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent from the source or the view is not of the requested
      // type, so a layout missing any of these ids fails at bind time.
      target.iv_goodsImg = finder.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'iv_goodsImg'", ImageView.class);
      target.tv_goodsPrice = finder.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
      target.tv_goodsName = finder.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.tv_confirmexcharge = finder.findRequiredViewAsType(source, R.id.tv_confirmexcharge, "field 'tv_confirmexcharge'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_goodsImg = null;
      target.tv_goodsPrice = null;
      target.tv_goodsName = null;
      target.tv_confirmexcharge = null;

      this.target = null;
    }
  }
}
