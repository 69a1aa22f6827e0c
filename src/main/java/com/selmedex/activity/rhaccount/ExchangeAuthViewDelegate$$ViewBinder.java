/*
 * Connects the authorization delegate's views through the binding library. The unbinder's
 * constructor finds five required views by id, type-checks them and stores them in the delegate's
 * fields. It attaches debounced click listeners to the protocol link and the back button, which
 * call onClickOpenPopWindow and onClickBack. The submit view mHandle is bound only as a field,
 * since the delegate handles its clicks itself. unbind clears everything and nulls the target, so
 * a repeated call throws.
 */
package com.selmedex.activity.rhaccount;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ExchangeAuthViewDelegate$$ViewBinder<T extends ExchangeAuthViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExchangeAuthUnbinder<>(target, finder, source);
  }

  protected static class ExchangeAuthUnbinder<T extends ExchangeAuthViewDelegate>
      implements Unbinder {
    protected T target;

    private View protocolView;

    private View backView;

    /**
     * Each typed lookup fails if the id is missing or the view has another class, so the layout
     * must contain all five with these types.
     */
    protected ExchangeAuthUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.til_mail = finder.findRequiredViewAsType(source, R.id.til_mail, "field 'til_mail'", TextInputLayout.class);
      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
      target.et_mt4pwd = finder.findRequiredViewAsType(source, R.id.et_mt4pwd, "field 'et_mt4pwd'", EditText.class);
      target.mHandle = finder.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
      target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
      // The two clickable views have no delegate fields, so the only references to them are kept
      // here, for unbind.
      View view;
      view = finder.findRequiredView(source, R.id.tv_prot2, "method 'onClickOpenPopWindow'");
      protocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOpenPopWindow();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.til_mail = null;
      target.ll_main = null;
      target.et_mt4pwd = null;
      target.mHandle = null;
      target.tv_tips = null;

      // Detaching the listeners drops the anonymous listeners that capture the target.
      protocolView.setOnClickListener(null);
      protocolView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
