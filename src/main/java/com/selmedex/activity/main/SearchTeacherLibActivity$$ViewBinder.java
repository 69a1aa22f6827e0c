/*
 * Binds the teacher search screen's clear icon and search label to the activity's onClick. bind
 * returns an unbinder that looks up both views by id and attaches debounced click listeners that
 * forward the clicked view to the target. unbind detaches those listeners and drops every
 * reference, and it can succeed only once.
 */
package com.selmedex.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class SearchTeacherLibActivity$$ViewBinder<T extends SearchTeacherLibActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new SearchTeacherLibUnbinder(target, finder, source);
    }

    protected static class SearchTeacherLibUnbinder<T extends SearchTeacherLibActivity> implements
            Unbinder {
        protected T target;
        private View clearView;
        private View searchView;

        protected SearchTeacherLibUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredView fails if the id is missing from the layout; the text names the
            // binding in that error.
            clearView = finder.findRequiredView(source, R.id.img_delete, "method 'onClick'");
            clearView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            searchView = finder.findRequiredView(source, R.id.txt_search, "method 'onClick'");
            searchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Target is nulled at the end, so a second unbind throws here instead of touching
            // views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearView.setOnClickListener(null);
            clearView = null;
            searchView.setOnClickListener(null);
            searchView = null;
            this.target = null;
        }
    }
}
