/*
 * Connects MainActivity's layout to its fields and tab click handler. bind creates a
 * MainActivityUnbinder. Its constructor looks up each required view by id in source, stores it in
 * the target's matching field and routes the four tab layouts' clicks to target.onClick. unbind
 * undoes this: it clears every field, detaches the four listeners and forgets the target, so it
 * can succeed only once per bind.
 */
package com.selmedex.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

/**
 * Simple binder
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MainActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the four clickable views between bind and unbind; a null target means
     * the bindings have already been cleared.
     */
    protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
        protected T target;

        /**
         * Kept separately because unbind nulls the activity's fields before it detaches the
         * listeners from these views.
         */
        private View viewLayoutOpen;
        private View viewLayoutFind;
        private View viewLayoutTeacher;
        private View viewLayoutProfile;

        protected MainActivityUnbinder(final T target, Finder finder, Object source) {

            this.target = target;

            // findRequiredViewAsType fails if the id is absent or the view has another type, and
            // the quoted description names the field in that error.
            target.contentFrame = finder.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);

            target.openImg = finder.findRequiredViewAsType(source, R.id.open_img, "field 'openImg'", ImageView.class);

            target.openTv = finder.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);


            // Clickable views are found first and cast second, since the same view both fills a
            // field and receives a listener; the description names both uses.
            View view = finder.findRequiredView(source, R.id.layout_open, "field 'layoutOpen' and method 'onClick'");
            target.layoutOpen = (LinearLayout) finder.castView(view, R.id.layout_open, "field 'layoutOpen'");
            viewLayoutOpen = view;
            // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on
            // the main thread, so a fast double tap switches tabs only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            target.findImg = finder.findRequiredViewAsType(source, R.id.find_img, "field 'findImg'", ImageView.class);


            target.findTv = finder.findRequiredViewAsType(source, R.id.find_tv, "field 'findTv'", TextView.class);


            View view1 = finder.findRequiredView(source, R.id.layout_find_ll, "field 'layoutFind' and method 'onClick'");
            // The find tab is a RelativeLayout, unlike the other three tabs, so castView casts it
            // to that type for the field.
            target.layoutFind = (RelativeLayout) finder.castView(view1, R.id.layout_find_ll, "field 'layoutFind'");
            viewLayoutFind = view1;
            view1.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            target.teacherImg = finder.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacherImg'", ImageView.class);

            target.teacherTv = finder.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);

            View view2 = finder.findRequiredView(source, R.id.layout_teacher_ll, "field 'layoutTeacherLl' and method 'onClick'");
            target.layoutTeacherLl = (LinearLayout) finder.castView(view2, R.id.layout_teacher_ll, "field 'layoutTeacherLl'");
            viewLayoutTeacher = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            target.profileImg = finder.findRequiredViewAsType(source, R.id.profile_img, "field 'profileImg'", ImageView.class);

            target.profileTv = finder.findRequiredViewAsType(source, R.id.profile_tv, "field 'profileTv'", TextView.class);

            View view3 = finder.findRequiredView(source, R.id.layout_profile_ll, "field 'layoutProfileLl' and method 'onClick'");
            target.layoutProfileLl = (LinearLayout) finder.castView(view3, R.id.layout_profile_ll, "field 'layoutProfileLl'");
            viewLayoutProfile = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            // The bottom bar and the profile tip are bound as fields only, without listeners.
            target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);

            target.flProfileTips = finder.findRequiredViewAsType(source, R.id.fl_profile_tips, "field 'flProfileTips'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target null and throws, because the last step of this method
            // clears it.
            T t = target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing every field stops the activity from holding on to views after unbind.
            t.contentFrame = null;
            t.openImg = null;
            t.openTv = null;
            t.layoutOpen = null;
            t.findImg = null;
            t.findTv = null;
            t.layoutFind = null;
            t.teacherImg = null;
            t.teacherTv = null;
            t.layoutTeacherLl = null;
            t.profileImg = null;
            t.profileTv = null;
            t.layoutProfileLl = null;
            t.layoutBottom = null;
            t.flProfileTips = null;

            // Removing the listeners drops the views' references to the anonymous listeners, which
            // capture the target.
            viewLayoutOpen.setOnClickListener(null);
            viewLayoutOpen = null;

            viewLayoutFind.setOnClickListener(null);
            viewLayoutFind = null;

            viewLayoutTeacher.setOnClickListener(null);
            viewLayoutTeacher = null;

            viewLayoutProfile.setOnClickListener(null);
            viewLayoutProfile = null;

            this.target = null;
        }
    }
}
