/*
 * Fills the fifteen view fields of a ShortOrderInfoViewDelegate from a layout and clears them
 * again. bind hands the target, finder and source to a new unbinder, and its constructor does
 * every lookup at once. The unbinder keeps the target so that unbind can null the same fields
 * later. The fields must keep the package access that lets this class assign them directly.
 */
package com.selmedex.activity.rhaccount;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.SymbolChartView;

public class ShortOrderInfoViewDelegate$$ViewBinder<T extends ShortOrderInfoViewDelegate>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ShortOrderInfoUnbinder<>(target, finder, source);
  }

  /**
   * Holds the only reference to the target between binding and unbinding; a null target means the
   * bindings were already cleared.
   */
  protected static class ShortOrderInfoUnbinder<T extends ShortOrderInfoViewDelegate> implements Unbinder {
    protected T target;

    protected ShortOrderInfoUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup goes through ButterKnife's findRequiredViewAsType, which fails when the id is
      // absent or the view is not of the given class. The quoted field name appears only in that
      // error, so it must be kept in step when a field is renamed.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.headTitleView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headTitleView'", HeadTitleView.class);
      target.symbolTextview = finder.findRequiredViewAsType(source, R.id.symbol_textview, "field 'symbolTextview'", TextView.class);
      target.profitTextview = finder.findRequiredViewAsType(source, R.id.profit_textview, "field 'profitTextview'", TextView.class);
      target.orderTypeView = finder.findRequiredViewAsType(source, R.id.order_type_view, "field 'orderTypeView'", TextView.class);
      target.orderMoneyUnitView = finder.findRequiredViewAsType(source, R.id.order_money_unit_view, "field 'orderMoneyUnitView'", TextView.class);
      target.orderMoneyView = finder.findRequiredViewAsType(source, R.id.order_money_view, "field 'orderMoneyView'", TextView.class);
      target.orderMoneyLayout = finder.findRequiredViewAsType(source, R.id.order_money_layout, "field 'orderMoneyLayout'", LinearLayout.class);
      target.periodView = finder.findRequiredViewAsType(source, R.id.period_view, "field 'periodView'", TextView.class);
      target.submitOrderView = finder.findRequiredViewAsType(source, R.id.submit_order_view, "field 'submitOrderView'", TextView.class);
      target.createTimeView = finder.findRequiredViewAsType(source, R.id.create_time_view, "field 'createTimeView'", TextView.class);
      target.btnLayout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
      target.btnView = finder.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", TextView.class);
      target.orderTypeChangeView = finder.findRequiredViewAsType(source, R.id.type_change_view, "field 'orderTypeChangeView'", ImageView.class);
      target.symbolChartView = finder.findRequiredViewAsType(source, R.id.symbol_chart_view, "field 'symbolChartView'", SymbolChartView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call is rejected rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scrollView = null;
      target.headTitleView = null;
      target.symbolTextview = null;
      target.profitTextview = null;
      target.orderTypeView = null;
      target.orderMoneyUnitView = null;
      target.orderMoneyView = null;
      target.orderMoneyLayout = null;
      target.periodView = null;
      target.submitOrderView = null;
      target.createTimeView = null;
      target.btnLayout = null;
      target.btnView = null;
      target.orderTypeChangeView = null;
      target.symbolChartView = null;

      // The target is dropped last, so the delegate can be collected and a repeated unbind hits
      // the check above.
      this.target = null;
    }
  }
}
