/*
 * Binds the views of a LoginVerificationHandle. bind creates an unbinder whose constructor looks
 * up each required view in source, stores it in the target's fields, and attaches debounced click
 * listeners that forward to onClickHandle and onClickDeletePhone. The unbinder keeps its own
 * references to the two clickable views so that unbind can remove their listeners before it nulls
 * every bound field and the target. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.cynovia.login.handle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class LoginVerificationHandle$$ViewBinder<T extends LoginVerificationHandle>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LoginVerificationUnbinder<>(target, finder, source);
    }

    protected static class LoginVerificationUnbinder<T extends LoginVerificationHandle>
            implements Unbinder {

        protected T target;
        private View handleView;

        private View deleteView;
        protected LoginVerificationUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mLoginPhoneEdit = finder.findRequiredViewAsType(source, R.id.login_phone_edit,
                    "field 'mLoginPhoneEdit'", EditText.class);
            target.mLoginPasswordEdit = finder.findRequiredViewAsType(source, R.id
                    .login_verification_edit, "field 'mLoginPasswordEdit'", EditText.class);
            target.mVerificationTime = finder.findRequiredViewAsType(source, R.id.verification_time,
                    "field 'mVerificationTime'", TextView.class);

            // One lookup serves both the mHandleView field and its click listener; the same view
            // is cast for the field and kept here for unbinding.
            View view = finder.findRequiredView(source, R.id.handle, "field 'mHandleView' and method " +
                    "'onClickHandle'");
            target.mHandleView = finder.castView(view, R.id.handle, "field 'mHandleView'");
            this.handleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickHandle();
                }
            });

            View deleteView = finder.findRequiredView(source, R.id.phone_delete,"field 'mDeleteView' and " +
                    "method 'onClickDeletePhone'");

            target.mDeleteView = deleteView;
            this.deleteView = deleteView;
            deleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickDeletePhone();
                }
            });


            // This view gets no listener, so unbind only has to clear the field for it.
            target.mVerificationView = finder.findRequiredView(source,R.id.login_verification_edit_group,"field " +
                    "'mVerificationView'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is set to null at the end of unbind, so this check catches a repeated call.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mLoginPhoneEdit = null;
            target.mLoginPasswordEdit = null;
            target.mVerificationTime = null;
            target.mHandleView = null;
            target.mDeleteView = null;
            target.mVerificationView = null;

            // Listeners are removed before the references are dropped, so the views no longer hold
            // the anonymous listeners that capture target.
            this.handleView.setOnClickListener(null);
            this.handleView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.target = null;
        }
    }
}
