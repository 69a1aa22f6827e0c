/*
 * Binds the four view fields of FxOrderInfoViewDelegate by resource id and clears them again. bind
 * creates a BindingHolder, whose constructor looks up each required view in source through the
 * Finder and assigns it to the target. unbind nulls the same four fields and drops the target, so
 * the holder can be unbound only once.
 */
package com.selmedex.activity.rhaccount;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.SymbolChartView;

public class FxOrderInfoViewDelegate$$ViewBinder<T extends FxOrderInfoViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FxOrderInfoViewDelegate$$ViewBinder.BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends FxOrderInfoViewDelegate> implements Unbinder {
    protected T target;

    protected BindingHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required; the field name is passed to the Finder for its error when the id
      // is missing or the view has another type.
      target.headTitleView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headTitleView'", HeadTitleView.class);
      target.closeOrderBtn = finder.findRequiredViewAsType(source, R.id.close_order_btn, "field 'closeOrderBtn'", TextView.class);
      target.btnLayout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
      target.symbolChartView = finder.findRequiredViewAsType(source, R.id.symbol_chart_view, "field 'symbolChartView'", SymbolChartView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.headTitleView = null;
      target.closeOrderBtn = null;
      target.btnLayout = null;
      target.symbolChartView = null;

      this.target = null;
    }
  }
}
