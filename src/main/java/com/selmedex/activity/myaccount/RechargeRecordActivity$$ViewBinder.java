/*
 * Binds the four text views of a recharge record screen onto a RechargeRecordActivity; no click
 * handlers are set. bind returns a RechargeRecordBinding, whose constructor looks up each view by
 * id and type. unbind nulls those fields and the stored target, and throws if called again.
 */
package com.selmedex.activity.myaccount;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RechargeRecordActivity$$ViewBinder<T extends com.selmedex.activity.myaccount.RechargeRecordActivity> implements butterknife.internal.ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new RechargeRecordActivity$$ViewBinder.RechargeRecordBinding<>(target, finder, source);
    }

    protected static class RechargeRecordBinding<T extends com.selmedex.activity.myaccount.RechargeRecordActivity> implements Unbinder {
        protected T target;

        protected RechargeRecordBinding(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws at bind time if the id is missing from source or the view is not
            // a TextView, and the message names the field.
            target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
            target.tv_zhenzhu = finder.findRequiredViewAsType(source, R.id.tv_zhenzhu, "field 'tv_zhenzhu'", TextView.class);
            target.tv_payTime = finder.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tv_payTime'", TextView.class);
            target.tv_orderNo = finder.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // No listeners were attached, so releasing only means clearing the four fields and the
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_num = null;
            target.tv_zhenzhu = null;
            target.tv_payTime = null;
            target.tv_orderNo = null;

            this.target = null;
        }
    }
}
