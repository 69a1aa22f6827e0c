/*
 * Looks up the nine views of a follow row by id and assigns them to a FollowAdapter.ViewHolder,
 * then clears them on request. bind returns an unbinder whose constructor does the lookups through
 * the Finder. unbind nulls those fields and the target reference, after which another unbind
 * throws. Unlike the class-row binder, it attaches no click listeners, so there is no view to keep
 * for later cleanup.
 */
package com.cynovia.personal.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FollowAdapter$ViewHolder$$ViewBinder<T extends FollowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new FollowViewHolderUnbinder<>(target, finder, source);
  }

  protected static class FollowViewHolderUnbinder<T extends FollowAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call fails when the id is absent from source or the view has a
     * different class. The row layout must therefore hold all nine ids with these view classes.
     */
    protected FollowViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
      target.teacherName = finder.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
      target.txtClassState = finder.findRequiredViewAsType(source, R.id.txt_class_state, "field 'txtClassState'", TextView.class);
      target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
      target.imgMajorLogo = finder.findRequiredViewAsType(source, R.id.img_major_logo, "field 'imgMajorLogo'", ImageView.class);
      target.txtMajorName = finder.findRequiredViewAsType(source, R.id.txt_major_name, "field 'txtMajorName'", TextView.class);
      target.txtMajorDesc = finder.findRequiredViewAsType(source, R.id.txt_major_desc, "field 'txtMajorDesc'", TextView.class);
      target.infoGroup = finder.findRequiredViewAsType(source, R.id.info_group, "field 'infoGroup'", LinearLayout.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and the check stops a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgHeader = null;
      target.teacherName = null;
      target.txtClassState = null;
      target.txtTime = null;
      target.imgMajorLogo = null;
      target.txtMajorName = null;
      target.txtMajorDesc = null;
      target.infoGroup = null;
      target.rootView = null;

      // Dropping the target releases the holder; no other state is held.
      this.target = null;
    }
  }
}
