/*
 * Butter Knife binder that fills BigImageActivity's photo view and progress bar from its layout.
 * bind() returns a BigImageBinding whose constructor looks up each view and stores it in the
 * activity's fields. unbind() nulls those fields and the target, so a second unbind() throws.
 */
package com.cynovia.ui.classesing;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

import uk.co.senab.photoview.PhotoView;

public class BigImageActivity$$ViewBinder<T extends BigImageActivity>
        implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new BigImageBinding(activity, finder, source);
    }

    protected static class BigImageBinding<T extends BigImageActivity>
            implements Unbinder {
        protected T target;

        protected BigImageBinding(T activity, Finder finder, Object source) {
            this.target = activity;
            // The quoted field name is what Butter Knife reports if no view with this id exists in
            // source or the view is of another type.
            activity.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo,
                    "field 'ivPhoto'", PhotoView.class);
            activity.photoviewProgressbar = finder.findRequiredViewAsType(source
                    , R.id.photoview_progressbar, "field 'photoviewProgressbar'",
                    ProgressBar.class);
        }

        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.ivPhoto = null;
            this.target.photoviewProgressbar = null;
            this.target = null;
        }
    }

}
