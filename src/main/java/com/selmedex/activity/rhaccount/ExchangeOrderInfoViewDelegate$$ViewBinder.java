/*
 * Wires the exchange-order screen's views into an ExchangeOrderInfoViewDelegate and routes its two
 * clickable views to the delegate's handlers. bind creates a binding object. Its constructor looks
 * up each required view in the source, stores it in the target's fields and attaches click
 * listeners. unbind later reverses all of this. A binding can be unbound only once, because a
 * second call finds target null and throws.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ExchangeOrderInfoViewDelegate$$ViewBinder<T extends ExchangeOrderInfoViewDelegate> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ExchangeOrderInfoBinding<>(target, finder, source);
    }

    protected static class ExchangeOrderInfoBinding<T extends ExchangeOrderInfoViewDelegate> implements Unbinder {

        protected T target;
        /**
         * Kept so unbind can still detach the listener after it has cleared the target's own field
         * for this view.
         */
        private View viewTradeTimeCycle;

        private View viewTemplate;

        protected ExchangeOrderInfoBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails with the given description when the id is absent, so a layout
            // without this row fails at bind time rather than later.
            view = finder.findRequiredView(source, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle' and method 'onClickSetting'");
            target.ll_tradeTimeCycle = (LinearLayout) finder.castView(view, R.id.ll_tradeTimeCycle, "field 'll_tradeTimeCycle'");
            viewTradeTimeCycle = view;
            // The debouncing listener drops repeat clicks that arrive before the first one has
            // been handled, so a quick double tap reaches onClickSetting once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickSetting();
                }
            });
            target.tv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.tv_tradeTimeCycle, "field 'tv_tradeTimeCycle'", TextView.class);
            target.iv_tradeTimeCycle = finder.findRequiredViewAsType(source, R.id.iv_tradeTimeCycle, "field 'iv_tradeTimeCycle'", ImageView.class);
            view = finder.findRequiredView(source, R.id.img_template, "field 'imgTemplate' and method 'onClickTemplateSetting'");
            target.imgTemplate = (ImageView) finder.castView(view, R.id.img_template, "field 'imgTemplate'");
            viewTemplate = view;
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
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ll_tradeTimeCycle = null;
            target.tv_tradeTimeCycle = null;
            target.iv_tradeTimeCycle = null;
            target.imgTemplate = null;

            // Listeners are removed before the references are dropped, so the views stop holding
            // the target through the anonymous listeners.
            viewTradeTimeCycle.setOnClickListener(null);
            viewTradeTimeCycle = null;
            viewTemplate.setOnClickListener(null);
            viewTemplate = null;

            this.target = null;
        }
    }
}
