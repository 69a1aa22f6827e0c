/*
 * Connects the order-info delegate's views through the binding library. bind returns an unbinder
 * whose constructor looks up each required view by id and stores it in the delegate's
 * package-private fields. It also attaches debounced click listeners that call onClickSetting and
 * onClickTemplateSetting. The unbinder keeps its own references to the two clickable views so
 * unbind can detach their listeners later. unbind nulls every field it set and then the target, so
 * a second call finds no target and throws.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class DXExchangeOrderInfoViewDelegate$$ViewBinder<T extends DXExchangeOrderInfoViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DXExchangeOrderInfoUnbinder<>(target, finder, source);
  }

  protected static class DXExchangeOrderInfoUnbinder<T extends DXExchangeOrderInfoViewDelegate>
      implements Unbinder {
    protected T target;

    private View tradeTimeCycleView;

    private View templateView;

    /**
     * Each lookup fails when the id is missing from the source, so every one of these views must
     * exist in the layout; the description strings name the field or method in that failure.
     */
    protected DXExchangeOrderInfoUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle' and method 'onClickSetting'");
      target.ll_tradeTimeCycle = finder.castView(view, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle'");
      tradeTimeCycleView = view;
      // The debouncing listener drops rapid repeat clicks, so a quick double tap on the row
      // reaches onClickSetting once and opens one popup.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      target.tv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.tv_tradeTimeCycle, "field 'tv_tradeTimeCycle'", TextView.class);
      target.iv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.iv_tradeTimeCycle, "field 'iv_tradeTimeCycle'", ImageView.class);
      // Same pattern as the cycle row: one lookup serves both the imgTemplate field and the click
      // handler, and the view is kept for unbind.
      view = finder.findRequiredView(source, R.id.img_template, "field 'imgTemplate' and method 'onClickTemplateSetting'");
      target.imgTemplate = finder.castView(view, R.id.img_template, "field 'imgTemplate'");
      templateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTemplateSetting();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_tradeTimeCycle = null;
      target.tv_tradeTimeCycle = null;
      target.iv_tradeTimeCycle = null;
      target.imgTemplate = null;

      // Clearing the listener stops the view from holding the anonymous listener, which captures
      // the target, after unbinding.
      tradeTimeCycleView.setOnClickListener(null);
      tradeTimeCycleView = null;
      templateView.setOnClickListener(null);
      templateView = null;

      this.target = null;
    }
  }
}
