/*
 * Binds the symbol chart view's annotated fields and click handlers for Butter Knife. bind hands
 * work to ViewUnbinder, whose constructor looks up four required views in the source and assigns
 * them to the target's fields. It also attaches debounced click listeners to the period row and
 * the template image, which call the target's onClickSetting and onClickTemplateSetting. unbind
 * reverses all of this and can run only once per binding.
 */
package com.selmedex.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class SymbolChartView$$ViewBinder<T extends SymbolChartView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<T>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SymbolChartView> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener after the target's
     * fields have been cleared.
     */
    private View tradeTimeCycleView;

    private View templateView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method so that a missing view yields a readable
      // error from Butter Knife.
      view = finder.findRequiredView(source, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle' and method 'onClickSetting'");
      target.ll_tradeTimeCycle = finder.castView(view, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle'");
      tradeTimeCycleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickSetting();
        }
      });
      target.tv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.tv_tradeTimeCycle, "field 'tv_tradeTimeCycle'", TextView.class);
      target.iv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.iv_tradeTimeCycle, "field 'iv_tradeTimeCycle'", ImageView.class);
      view = finder.findRequiredView(source, R.id.img_template, "field 'imgTemplate' and method 'onClickTemplateSetting'");
      target.imgTemplate = finder.castView(view, R.id.img_template, "field 'imgTemplate'");
      templateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickTemplateSetting();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_tradeTimeCycle = null;
      target.tv_tradeTimeCycle = null;
      target.iv_tradeTimeCycle = null;
      target.imgTemplate = null;

      tradeTimeCycleView.setOnClickListener(null);
      tradeTimeCycleView = null;
      templateView.setOnClickListener(null);
      templateView = null;

      this.target = null;
    }
  }
}
