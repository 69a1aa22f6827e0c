/*
 * Binds the web screen's container layout to mLayoutWeb and routes debounced clicks on the back
 * view to the activity's onClick. The unbinder clears the field, the listener and the target, and
 * throws if unbind is called again.
 */
package com.selmedex.activity.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new WebViewUnbinder(target, finder, source);
    }

    protected static class WebViewUnbinder<T extends WebViewActivity> implements Unbinder {
        protected T target;
        private View backView;

        protected WebViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Assigned before onCreate's initWebView, which adds the web view into this layout.
            target.mLayoutWeb = finder.findRequiredViewAsType(source, R.id.layout_web, "field 'mLayoutWeb'", LinearLayout.class);
            backView = finder.findRequiredView(source, R.id.back_up, "method 'onClick'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A local copy is checked, so the field is cleared through the target captured before
            // this.target is nulled.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mLayoutWeb = null;
            backView.setOnClickListener(null);
            backView = null;
            this.target = null;
        }
    }
}
