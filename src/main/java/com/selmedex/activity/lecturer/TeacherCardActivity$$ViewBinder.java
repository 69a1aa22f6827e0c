/*
 * Connects a TeacherCardActivity to its layout: the constructor looks up six views by id and
 * stores them in the activity's fields, and gives four views a click listener that forwards each
 * click to the activity's onClick. The four clicked views are also kept in this object so unbind
 * can detach their listeners again. Binding must happen before the activity reads those fields.
 * unbind clears both the fields and the listeners, and a second unbind throws because the target
 * is already null by then.
 */
package com.selmedex.activity.lecturer;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class TeacherCardActivity$$ViewBinder<T extends TeacherCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TeacherCardActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target between binding and unbind; a null target marks the bindings as cleared.
   */
  protected static class TeacherCardActivityUnbinder<T extends TeacherCardActivity> implements Unbinder {
    protected T target;

    /**
     * References kept only so unbind can remove the listeners set in the constructor.
     */
    private View attentionView;

    private View backView;

    private View shareView;

    private View headerView;

    protected TeacherCardActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: looked up once, cast into the activity field where one
      // exists, then given its listener.
      View view;
      target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
      target.tvNear = finder.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
      target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
      // The required lookups fail at bind time if an id is absent from the layout, so a layout
      // change that drops any of these ids breaks this constructor, not a later click.
      view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onClick'");
      target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
      attentionView = view;
      // DebouncingOnClickListener lets a rapid double tap reach onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_teacher_card_header, "field 'teacherCardHeaderItem' and method 'onClick'");
      target.teacherCardHeaderItem = finder.castView(view, R.id.layout_teacher_card_header, "field 'teacherCardHeaderItem'");
      headerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // Share and back have no field in the activity; they are looked up only to receive the
      // listener.
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;
      target.listView = null;
      target.tvNear = null;
      target.tvTotal = null;
      target.btnAttention = null;
      target.teacherCardHeaderItem = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // into the activity after unbind.
      attentionView.setOnClickListener(null);
      attentionView = null;
      headerView.setOnClickListener(null);
      headerView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Nulling the target last is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
