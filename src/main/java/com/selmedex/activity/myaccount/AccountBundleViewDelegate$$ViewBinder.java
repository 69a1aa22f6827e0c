/*
 * Binds AccountBundleViewDelegate to its layout in the ButterKnife way. bind creates a binding
 * object that fills the delegate's input field and confirm view, and routes the header back button
 * to onClickBack. unbind clears those fields and the click listener, and the binding forgets its
 * target, so a second unbind throws.
 */
package com.selmedex.activity.myaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class AccountBundleViewDelegate$$ViewBinder<T extends AccountBundleViewDelegate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AccountBundleViewBinding<>(target, finder, source);
  }

  protected static class AccountBundleViewBinding<T extends AccountBundleViewDelegate> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener it set on this view.
     */
    private View headBackView;

    protected AccountBundleViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is missing or the view has a different type, so the
      // layout must provide both views.
      target.et_alipayAccount = finder.findRequiredViewAsType(source, R.id.et_alipayAccount, "field 'et_alipayAccount'", EditText.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onClickBack'");
      headBackView = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
      // tap opens the confirmation dialog once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickBack();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run; calling it twice is treated as a state error,
      // not ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_alipayAccount = null;
      target.tv_ok = null;

      headBackView.setOnClickListener(null);
      headBackView = null;

      this.target = null;
    }
  }
}
