/*
 * Connects a ClassesIngTradeNoticeView to the views its annotated fields name, and later
 * disconnects it. bind hands the work to a TradeNoticeUnbinder, whose constructor looks up each
 * view in source and writes it into the target's fields. The returned object is the only handle
 * that can undo this. unbind nulls the same fields and then drops the target, so it works once and
 * a second call throws.
 */
package com.cynovia.ui.classesing;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

/**
 * Binder for the notice view; the type parameter lets the same binder serve subclasses of
 * ClassesIngTradeNoticeView.
 */
public class ClassesIngTradeNoticeView$$ViewBinder<T extends ClassesIngTradeNoticeView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      // All lookups run inside the constructor, so when this returns every field of target is set,
      // or an exception has already escaped.
      return new TradeNoticeUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound target until unbind; being static, it needs no binder instance.
   */
  protected static class TradeNoticeUnbinder<T extends ClassesIngTradeNoticeView> implements Unbinder {

    protected T target;

      /**
       * Each lookup must find a view of the named type, so a layout missing any of these ids fails
       * here rather than later when the field is used.
       */
      protected TradeNoticeUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when a required view is missing or has
      // another type.
      target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
      target.txtGupiaoName = finder.findRequiredViewAsType(source, R.id.txt_gupiao_name, "field 'txtGupiaoName'", TextView.class);
      target.txtTitleName = finder.findRequiredViewAsType(source, R.id.txt_title_name, "field 'txtTitleName'", TextView.class);
      target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
      target.txtTimeLeftView = finder.findRequiredViewAsType(source, R.id.txt_time_left_view, "field 'txtTimeLeftView'", TextView.class);
      // The ids follow a row_column pattern, rows 0 to 3 and columns 0 to 2; the last cell,
      // img_3_2, is an ImageView rather than a TextView.
      target.txt00 = finder.findRequiredViewAsType(source, R.id.txt_0_0, "field 'txt00'", TextView.class);
      target.txt01 = finder.findRequiredViewAsType(source, R.id.txt_0_1, "field 'txt01'", TextView.class);
      target.txt02 = finder.findRequiredViewAsType(source, R.id.txt_0_2, "field 'txt02'", TextView.class);
      target.txt10 = finder.findRequiredViewAsType(source, R.id.txt_1_0, "field 'txt10'", TextView.class);
      target.txt11 = finder.findRequiredViewAsType(source, R.id.txt_1_1, "field 'txt11'", TextView.class);
      target.txt12 = finder.findRequiredViewAsType(source, R.id.txt_1_2, "field 'txt12'", TextView.class);
      target.txt20 = finder.findRequiredViewAsType(source, R.id.txt_2_0, "field 'txt20'", TextView.class);
      target.txt21 = finder.findRequiredViewAsType(source, R.id.txt_2_1, "field 'txt21'", TextView.class);
      target.txt22 = finder.findRequiredViewAsType(source, R.id.txt_2_2, "field 'txt22'", TextView.class);
      target.txt30 = finder.findRequiredViewAsType(source, R.id.txt_3_0, "field 'txt30'", TextView.class);
      target.txt31 = finder.findRequiredViewAsType(source, R.id.txt_3_1, "field 'txt31'", TextView.class);
      target.img32 = finder.findRequiredViewAsType(source, R.id.img_3_2, "field 'img32'", ImageView.class);
      target.layoutOk = finder.findRequiredViewAsType(source, R.id.layout_ok, "field 'layoutOk'", LinearLayout.class);
      target.layoutCancel = finder.findRequiredViewAsType(source, R.id.layout_cancel, "field 'layoutCancel'", LinearLayout.class);
      target.txtDaojishiTime = finder.findRequiredViewAsType(source, R.id.txt_daojishi_time, "field 'txtDaojishiTime'", TextView.class);
      target.layoutWaitingTime = finder.findRequiredViewAsType(source, R.id.layout_waiting_time, "field 'layoutWaitingTime'", LinearLayout.class);
      target.imgProgressAll = finder.findRequiredViewAsType(source, R.id.img_progress_all, "field 'imgProgressAll'", ImageView.class);
      target.imgProgressSet = finder.findRequiredViewAsType(source, R.id.img_progress_set, "field 'imgProgressSet'", ImageView.class);
      target.layoutWaitingProgress = finder.findRequiredViewAsType(source, R.id.layout_waiting_progress, "field 'layoutWaitingProgress'", FrameLayout.class);
      target.layoutWaiting = finder.findRequiredViewAsType(source, R.id.layout_waiting, "field 'layoutWaiting'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    T target = this.target;
    // Reading into a local first lets this null check catch a repeat call, since the last step
    // below sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the views be released while the target object is still held
    // elsewhere.
    target.imgLogo = null;
    target.txtGupiaoName = null;
    target.txtTitleName = null;
    target.txtTime = null;
    target.txtTimeLeftView = null;
    target.txt00 = null;
    target.txt01 = null;
    target.txt02 = null;
    target.txt10 = null;
    target.txt11 = null;
    target.txt12 = null;
    target.txt20 = null;
    target.txt21 = null;
    target.txt22 = null;
    target.txt30 = null;
    target.txt31 = null;
    target.img32 = null;
    target.layoutOk = null;
    target.layoutCancel = null;
    target.txtDaojishiTime = null;
    target.layoutWaitingTime = null;
    target.imgProgressAll = null;
    target.imgProgressSet = null;
    target.layoutWaitingProgress = null;
    target.layoutWaiting = null;

    // Marks the bindings as cleared, which is what makes a later unbind throw.
    this.target = null;
    }

  }
}
