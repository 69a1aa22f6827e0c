/*
 * Binds a PromptDialog's title, content, okay and cancel text views from its layout, and routes
 * clicks on the okay and cancel views to the dialog's onClickOkay and onClickCancel. bind only
 * creates a DialogUnbinder, whose constructor does every lookup and attaches both listeners. The
 * unbinder keeps the target and the two clickable views so that unbind can clear the dialog's
 * fields and detach the listeners. unbind works once; a second call throws because the stored
 * target is already null.
 */
package com.selmedex.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class PromptDialog$$ViewBinder<T extends PromptDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }

  protected static class DialogUnbinder<T extends PromptDialog> implements Unbinder {
    protected T target;

    private View okayView;

    private View cancelView;

    protected DialogUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails when the id is absent from the source, and the quoted text
      // names the field in that failure.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickOkay'");
      target.mButton = (TextView) finder.castView(view, R.id.button, "field 'mButton'");
      // The view is kept here so that unbind can detach its listener after the dialog's field has
      // been cleared.
      okayView = view;
      // The debouncing listener drops repeat clicks that arrive before the current click has been
      // handled, so one tap calls onClickOkay once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOkay();
        }
      });
      view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClickCancel'");
      target.mCancel = (TextView) finder.castView(view, R.id.cancel, "field 'mCancel'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled as the last step of unbind, so it serves as the marker that bindings
      // are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mContent = null;
      target.mButton = null;
      target.mCancel = null;

      okayView.setOnClickListener(null);
      okayView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
