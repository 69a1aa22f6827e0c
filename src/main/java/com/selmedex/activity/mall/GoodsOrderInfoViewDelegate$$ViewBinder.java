/*
 * Connects the ten view fields of GoodsOrderInfoViewDelegate to the views in its layout, and later
 * releases them. bind passes the finder, target and source to a new GoodsOrderInfoBinder. Its
 * constructor looks up each required view by id and type and stores it on the target. unbind nulls
 * the same fields and drops the binder's own reference. The target's view fields therefore hold
 * views only between bind and unbind, and a binder can be unbound once.
 */
package com.selmedex.activity.mall;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class GoodsOrderInfoViewDelegate$$ViewBinder<T extends GoodsOrderInfoViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GoodsOrderInfoBinder<>(target, finder, source);
  }

  protected static class GoodsOrderInfoBinder<T extends GoodsOrderInfoViewDelegate> implements Unbinder {
    protected T target;

    protected GoodsOrderInfoBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup names its field in the description, so a missing view or a wrong view type
      // reports which field failed. Every field is required, so the layout must contain all ten
      // ids.
      target.im_goodsPic = finder.findRequiredViewAsType(source, R.id.im_goodsPic, "field 'im_goodsPic'", ImageView.class);
      target.tv_goodsPrice = finder.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
      target.tv_payType = finder.findRequiredViewAsType(source, R.id.tv_payType, "field 'tv_payType'", TextView.class);
      target.tv_goodsName = finder.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.tv_orderStatus = finder.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tv_orderStatus'", TextView.class);
      target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
      target.tv_goodsType = finder.findRequiredViewAsType(source, R.id.tv_goodsType, "field 'tv_goodsType'", TextView.class);
      target.tv_orderTime = finder.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tv_orderTime'", TextView.class);
      target.tv_orderId = finder.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
      target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.im_goodsPic = null;
      target.tv_goodsPrice = null;
      target.tv_payType = null;
      target.tv_goodsName = null;
      target.tv_orderStatus = null;
      target.tv_address = null;
      target.tv_goodsType = null;
      target.tv_orderTime = null;
      target.tv_orderId = null;
      target.tv_desc = null;

      this.target = null;
    }
  }
}
