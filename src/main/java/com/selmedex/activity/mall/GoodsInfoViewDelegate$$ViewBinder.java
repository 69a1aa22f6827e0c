/*
 * Binds the nine views of the goods detail delegate and wires the exchange button to
 * onClickExcharge. The constructor looks up every view at once, failing if any id is absent or of
 * the wrong type. It keeps the exchange view so that unbind can remove its click listener. unbind
 * nulls all bound fields, detaches that listener and clears its target, so a second call throws
 * IllegalStateException.
 */
package com.selmedex.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class GoodsInfoViewDelegate$$ViewBinder<T extends GoodsInfoViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GoodsInfoViewDelegate> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it installed; the delegate's own
     * tv_excharge field is nulled separately.
     */
    private View exchargeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.iv_goodsPic = finder.findRequiredViewAsType(source, R.id.iv_goodsPic, "field 'iv_goodsPic'", ImageView.class);
      target.tv_goodsName = finder.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.tv_goodsPrice = finder.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
      target.tv_goodsNeedPrice = finder.findRequiredViewAsType(source, R.id.tv_goodsNeedPrice, "field 'tv_goodsNeedPrice'", TextView.class);
      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
      // Looked up as a plain View first because the same view serves both as the tv_excharge field
      // and as the click target.
      view = finder.findRequiredView(source, R.id.tv_excharge, "field 'tv_excharge' and method 'onClickExcharge'");
      target.tv_excharge = finder.castView(view, R.id.tv_excharge, "field 'tv_excharge'");
      exchargeView = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive while a previous one is
      // still inside its debounce window, so a fast double tap calls onClickExcharge once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickExcharge();
        }
      });
      target.sv_goods = finder.findRequiredViewAsType(source, R.id.sv_goods, "field 'sv_goods'", ScrollView.class);
      target.rl_recharge = finder.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
      target.ll_goods_invalid = finder.findRequiredViewAsType(source, R.id.ll_goods_invalid, "field 'll_goods_invalid'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_goodsPic = null;
      target.tv_goodsName = null;
      target.tv_goodsPrice = null;
      target.tv_goodsNeedPrice = null;
      target.webview = null;
      target.tv_excharge = null;
      target.sv_goods = null;
      target.rl_recharge = null;
      target.ll_goods_invalid = null;

      exchargeView.setOnClickListener(null);
      exchargeView = null;

      this.target = null;
    }
  }
}
