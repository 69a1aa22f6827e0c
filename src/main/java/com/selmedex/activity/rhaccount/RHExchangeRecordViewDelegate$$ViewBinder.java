/*
 * Fills the exchange-record delegate's view fields from the source and forwards taps on its two
 * option labels to the delegate's onClick. The constructor resolves each required view by id. The
 * click views are also kept in the binding so unbind can detach their listeners. unbind then
 * clears every field it set, and the target itself. The same binding cannot be unbound twice; the
 * second call throws IllegalStateException.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RHExchangeRecordViewDelegate$$ViewBinder<T extends RHExchangeRecordViewDelegate> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RHExchangeRecordBinding<>(target, finder, source);
    }

    protected static class RHExchangeRecordBinding<T extends RHExchangeRecordViewDelegate> implements Unbinder {

        protected T target;
        /**
         * Held apart from the target's txt_cc and txt_pc fields because unbind nulls those fields
         * before it removes the listeners.
         */
        private View viewCc;
        private View viewPc;

        protected RHExchangeRecordBinding(final T target, Finder finder, Object source) {

            this.target = target;

            // Each lookup fails with its description string if the id is missing or the view has
            // the wrong type, so a layout mismatch shows up at bind time.
            target.tv_earns = finder.findRequiredViewAsType(source, R.id.tv_earns, "field 'tv_earns'", TextView.class);

            target.tvClassName = finder.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);

            target.tv_mt4 = finder.findRequiredViewAsType(source, R.id.tv_mt4, "field 'tv_mt4'", TextView.class);

            target.tvMarjorName = finder.findRequiredViewAsType(source, R.id.tv_marjorName, "field 'tvMarjorName'", TextView.class);

            target.tvTeacherNick = finder.findRequiredViewAsType(source, R.id.tv_teacherNick, "field 'tvTeacherNick'", TextView.class);

            target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);

            target.layoutcc = finder.findRequiredViewAsType(source, R.id.layoutcc, "field 'layoutcc'", LinearLayout.class);

            View view;
            view = finder.findRequiredView(source, R.id.txt_cc, "field 'txt_cc' and method 'onClick'");
            target.txt_cc = (TextView) finder.castView(view, R.id.txt_cc, "field 'txt_cc'");
            viewCc = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Both labels call the same handler and pass the clicked view, so onClick has
                    // to tell them apart by the view's id.
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.txt_pc, "field 'txt_pc' and method 'onClick'");
            target.txt_pc = (TextView) finder.castView(view, R.id.txt_pc, "field 'txt_pc'");
            viewPc = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run; throwing here stops a second call from
            // touching views that are already detached.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_earns = null;
            target.tvClassName = null;
            target.tv_mt4 = null;
            target.tvMarjorName = null;
            target.tvTeacherNick = null;
            target.tvStartTime = null;

            target.layoutcc = null;
            target.txt_cc = null;
            target.txt_pc = null;

            viewCc.setOnClickListener(null);
            viewCc = null;
            viewPc.setOnClickListener(null);
            viewPc = null;

            this.target = null;
        }
    }
}
