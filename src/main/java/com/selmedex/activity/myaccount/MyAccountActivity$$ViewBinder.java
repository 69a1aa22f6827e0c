/*
 * Wires the account screen's views into a MyAccountActivity and routes taps on the recharge and
 * exchange buttons to its handler methods. bind creates a MyAccountBinding. Its constructor looks
 * up each required view in the source, stores it on the target's fields and attaches debouncing
 * click listeners. unbind reverses this: it nulls those fields, detaches the two listeners and
 * drops the stored target, so a second unbind throws.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class MyAccountActivity$$ViewBinder<T extends com.selmedex.activity.myaccount.MyAccountActivity> implements butterknife.internal.ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new binding, and unbind must be called on that same object to
        // release the views.
        return new MyAccountActivity$$ViewBinder.MyAccountBinding<>(target, finder, source);
    }

    protected static class MyAccountBinding<T extends com.selmedex.activity.myaccount.MyAccountActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listener from the recharge view; the target's
         * own field is cleared separately.
         */
        private View rechargeView;

        private View exchangeView;

        protected MyAccountBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails if the id is absent from source; the description names both
            // the field and the handler, so the error points at everything that needs this view.
            view = finder.findRequiredView(source, R.id.tv_btn_recharge, "field 'tvBtnRecharge' and method 'onClickRecharge'");
            // castView converts the found view to the field's type and reuses the description if
            // the cast fails.
            target.tvBtnRecharge = finder.castView(view, R.id.tv_btn_recharge, "field 'tvBtnRecharge'");
            rechargeView = view;
            // DebouncingOnClickListener ignores a click that arrives before the previous one has
            // been handled, so a quick double tap does not call the handler twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRecharge();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_btn_exchange, "field 'tvBtnExchange' and method 'onClickExchange'");
            target.tvBtnExchange = finder.castView(view, R.id.tv_btn_exchange, "field 'tvBtnExchange'");
            exchangeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickExchange();
                }
            });
            // These two views get no listener here, so unbind only has to null their fields.
            target.btn_head_right = finder.findRequiredViewAsType(source, R.id.btn_head_right, "field 'btn_head_right'", ImageView.class);
            target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: it is null only after an earlier unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvBtnRecharge = null;
            target.tvBtnExchange = null;
            target.btn_head_right = null;
            target.tvAccount = null;

            // Listeners are removed so the views stop holding the anonymous listeners, which
            // reference target.
            rechargeView.setOnClickListener(null);
            rechargeView = null;
            exchangeView.setOnClickListener(null);
            exchangeView = null;

            this.target = null;
        }
    }
}
