/*
 * Wires a ClassAdapter.ViewHolder's view fields to the views of a class row, and later releases
 * them. bind returns an unbinder whose constructor looks up each required view by id through the
 * Finder and assigns it to the matching holder field. On the state view it also sets a debounced
 * click listener that calls the holder's handlerClick. unbind nulls every one of those fields,
 * detaches that listener and drops the target, so a second unbind call throws.
 */
package com.cynovia.personal.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ClassAdapter$ViewHolder$$ViewBinder
    <T extends ClassAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ClassViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ClassViewHolderUnbinder<T extends ClassAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View stateView;

    /**
     * All lookups run here at construction. If a required id is missing or has another view class,
     * the Finder fails and no Unbinder is returned.
     */
    protected ClassViewHolderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.txtClassesTitle = finder.findRequiredViewAsType(source, R.id.txt_classesTitle, "field 'txtClassesTitle'", TextView.class);
      target.tvTeacherOrderNum = finder.findRequiredViewAsType(source, R.id.tv_teacherOrderNum, "field 'tvTeacherOrderNum'", TextView.class);
      target.txtClassesTime = finder.findRequiredViewAsType(source, R.id.txt_classesTime, "field 'txtClassesTime'", TextView.class);
      target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
      target.txtTeacherNick = finder.findRequiredViewAsType(source, R.id.txt_teacherNick, "field 'txtTeacherNick'", TextView.class);
      View view;
      // The state view is fetched untyped first because it serves two bindings, the mStateButton
      // field and the handlerClick listener. The description names both so a lookup failure
      // reports each.
      view = finder.findRequiredView(source, R.id.txt_class_state, "field 'mStateButton' and method 'handlerClick'");
      target.mStateButton = (TextView) finder.castView(view, R.id.txt_class_state, "field 'mStateButton'");
      // Kept so that unbind can still remove the click listener after the holder's mStateButton
      // field has been nulled.
      stateView = view;
      // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a burst of
      // taps reaches handlerClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.handlerClick();
        }
      });
      target.flTeachermsgTips = finder.findRequiredViewAsType(source, R.id.fl_teachermsg_tips, "field 'flTeachermsgTips'", FrameLayout.class);
      target.llIsfollowme = finder.findRequiredViewAsType(source, R.id.ll_isfollowme, "field 'llIsfollowme'", LinearLayout.class);
      target.txtIsfollowme = finder.findRequiredViewAsType(source, R.id.txt_class_robot, "field 'txtIsfollowme'", TextView.class);
      target.majorView = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'majorView'", ImageView.class);
      target.majorNameView = finder.findRequiredViewAsType(source, R.id.trade_text_view, "field 'majorNameView'", TextView.class);
      target.courseTypeView = finder.findRequiredViewAsType(source, R.id.course_type_view, "field 'courseTypeView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of unbind, so calling it twice fails here instead of
      // writing to a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtClassesTitle = null;
      target.tvTeacherOrderNum = null;
      target.txtClassesTime = null;
      target.imgHeader = null;
      target.txtTeacherNick = null;
      target.mStateButton = null;
      target.flTeachermsgTips = null;
      target.llIsfollowme = null;
      target.txtIsfollowme = null;
      target.majorView = null;
      target.majorNameView = null;
      target.courseTypeView = null;

      // Listener removal goes through the saved stateView because target.mStateButton was already
      // set to null above.
      stateView.setOnClickListener(null);
      stateView = null;
      this.target = null;
    }
  }
}
