/*
 * Binds the gold screen's three views onto an OutInGoldViewDelegate and sends taps on tv_outgold
 * to its onClickOutGold handler. bind returns an OutInGoldBinding, whose constructor does the
 * lookups and sets up the listener against the given source. unbind clears the delegate's fields,
 * removes the one listener and drops the target, so calling it again throws.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class OutInGoldViewDelegate$$ViewBinder<T extends com.selmedex.activity.myaccount.OutInGoldViewDelegate> implements butterknife.internal.ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new OutInGoldViewDelegate$$ViewBinder.OutInGoldBinding<>(target, finder, source);
    }

    protected static class OutInGoldBinding<T extends com.selmedex.activity.myaccount.OutInGoldViewDelegate> implements Unbinder {
        protected T target;

        /**
         * Held only so unbind can remove the click listener from this view.
         */
        private View outGoldView;

        protected OutInGoldBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The same view serves both the field and the click handler, so it is looked up once
            // and used for both.
            view = finder.findRequiredView(source, R.id.tv_outgold, "field 'tv_outgold' and method 'onClickOutGold'");
            target.tv_outgold = finder.castView(view, R.id.tv_outgold, "field 'tv_outgold'");
            outGoldView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickOutGold();
                }
            });
            // Field-only bindings: a missing id or a view of the wrong type fails bind at once,
            // naming the field.
            target.tv_rhnum = finder.findRequiredViewAsType(source, R.id.tv_rhnum, "field 'tv_rhnum'", TextView.class);
            target.ll_top = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target marks a binding that is already released, so a repeated unbind is
            // rejected rather than ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_outgold = null;
            target.tv_rhnum = null;
            target.ll_top = null;

            outGoldView.setOnClickListener(null);
            outGoldView = null;

            this.target = null;
        }
    }
}
