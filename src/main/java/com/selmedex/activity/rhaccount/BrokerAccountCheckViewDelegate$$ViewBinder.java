/*
 * Binds BrokerAccountCheckViewDelegate's five view fields and its back-button click handler in the
 * ButterKnife style, and clears them again. bind creates a DelegateUnbinder, whose constructor
 * does every lookup and attaches the listener at once. unbind nulls the fields, detaches the
 * listener and clears its target, so it works only once.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.VerificationCodeView;

public class BrokerAccountCheckViewDelegate$$ViewBinder<T extends BrokerAccountCheckViewDelegate> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new DelegateUnbinder<>(target, finder, source);
    }

    protected static class DelegateUnbinder<T extends BrokerAccountCheckViewDelegate> implements Unbinder {
        protected T target;
        /**
         * The back view is stored only so that unbind can remove its click listener.
         */
        private   View backView;

        protected DelegateUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has
            // another type, and the quoted text names the field in that error.
            target.tv_getcode = finder.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
            target.tv_code_time = finder.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
            target.tv_tips =  finder.findRequiredViewAsType(source,R.id.tv_tips,"field 'tv_tips'",TextView.class);
            target.ib_ok   = finder.findRequiredViewAsType(source,R.id.ib_ok,"field 'ib_ok'",ImageButton.class) ;
            target.icv     = finder.findRequiredViewAsType(source,R.id.icv,"field 'icv'",VerificationCodeView.class) ;

            View view;
            // The back button's click is debounced through DebouncingOnClickListener and forwarded
            // to target.onClickBack.
            backView =view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickBack();
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: it becomes null after the first unbind, so a
            // second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_getcode = null;
            target.tv_code_time = null;
            target.tv_tips =null;
            target.ib_ok = null;
            target.icv = null;

            // The listener is removed before the reference is dropped, so the back view no longer
            // holds the target through its click handler.
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
