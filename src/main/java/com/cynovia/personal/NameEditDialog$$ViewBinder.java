/*
 * Binds NameEditDialog's name field and its cancel and okay buttons. The constructor finds each
 * required view by id in source, stores the EditText in the target, and attaches debounced
 * listeners that call onClickCancel and onClickOkay. unbind clears the field, detaches both
 * listeners and nulls the target, so a second call throws.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class NameEditDialog$$ViewBinder<T extends NameEditDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewsUnbinder(target, finder, source);
  }

  protected static class ViewsUnbinder<T extends NameEditDialog> implements Unbinder {
    protected T target;

    /**
     * The two button views are held only so unbind can remove their listeners.
     */
    private View cancelView;

    private View okayView;

    protected ViewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mUserName = finder.findRequiredViewAsType(source, R.id.name_edit, "field 'mUserName'", EditText.class);
      view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.okay, "method 'onClickOkay'");
      okayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickOkay();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a repeated unbind. The target is set to null last, after the views are
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserName = null;

      cancelView.setOnClickListener(null);
      cancelView = null;
      okayView.setOnClickListener(null);
      okayView = null;

      this.target = null;
    }
  }
}
