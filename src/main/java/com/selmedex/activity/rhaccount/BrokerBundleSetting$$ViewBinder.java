/*
 * Wires the two menu rows of the BrokerBundleSetting popup to their click handlers in the
 * ButterKnife style. The SettingUnbinder constructor looks up tradingAuthorization and
 * changeAccount as required views. It attaches debounced listeners that call onClickPassword and
 * onClickChangeAccount. unbind detaches both listeners and clears the target, and a second unbind
 * throws. No target fields are assigned, so only the listeners need undoing.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class BrokerBundleSetting$$ViewBinder<T extends BrokerBundleSetting> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new SettingUnbinder<>(target, finder, source);
    }

    protected static class SettingUnbinder<T extends BrokerBundleSetting> implements Unbinder {
        protected T target;

        /**
         * Both row views are stored only so that unbind can remove their listeners.
         */
        private View passwordView;
        private View changeAccountView;



        protected SettingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws if the id is missing from the inflated popup content, and
            // the quoted text names the handler in that error.
            passwordView = view =  finder.findRequiredView(source, R.id.tradingAuthorization, "method 'onClickPassword'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickPassword();
                }
            });

            changeAccountView = view = finder.findRequiredView(source, R.id.changeAccount, "method 'onClickChangeAccount'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickChangeAccount();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks the bindings as already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each listener is removed before its view reference is dropped, so neither row keeps
            // a reference to the target.
            passwordView.setOnClickListener(null);
            passwordView = null;
            changeAccountView.setOnClickListener(null);
            changeAccountView = null;

            this.target = null;
        }
    }
}
