/*
 * Binds the email-login screen's views into an EmailLoginActivity, wires two click handlers, and
 * can undo all of it later. bind creates a ViewUnbinder whose constructor looks up each view in
 * source through the Finder. It assigns each view straight into the activity's package-visible
 * fields and attaches debouncing listeners that forward to onClickNewUser and onClickOtherLogin.
 * The unbinder keeps the target and the two clicked views so that unbind can clear the fields,
 * detach the listeners and mark itself spent.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class EmailLoginActivity$$ViewBinder<T extends EmailLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two views that were given click listeners; a null target means unbind
   * has already run.
   */
  protected static class ViewUnbinder<T extends EmailLoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listener set on this view in the constructor.
     */
    private View newUserView;

    private View phoneLoginView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error naming the quoted field if the layout lacks that
      // id; some ids differ from their field names, such as login_mt4_edit landing in et_mt4.
      target.ll_selectbroker = finder.findRequiredViewAsType(source, R.id.ll_selectbroker, "field 'll_selectbroker'", LinearLayout.class);
      target.tv_broker = finder.findRequiredViewAsType(source, R.id.tv_broker, "field 'tv_broker'", TextView.class);
      target.ib_select_broker = finder.findRequiredViewAsType(source, R.id.ib_select_broker, "field 'ib_select_broker'", ImageButton.class);
      target.ll_broker_sel = finder.findRequiredViewAsType(source, R.id.ll_broker_sel, "field 'll_broker_sel'", LinearLayout.class);
      target.tv_broker_sel = finder.findRequiredViewAsType(source, R.id.tv_broker_sel, "field 'tv_broker_sel'", TextView.class);
      target.iv_brokerlogo = finder.findRequiredViewAsType(source, R.id.iv_brokerlogo, "field 'iv_brokerlogo'", ImageView.class);
      target.tv_getcode = finder.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
      target.tv_code_time = finder.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
      target.et_mt4 = finder.findRequiredViewAsType(source, R.id.login_mt4_edit, "field 'et_mt4'", EditText.class);
      target.et_mt4pwd = finder.findRequiredViewAsType(source, R.id.login_mt4pwd_edit, "field 'et_mt4pwd'", EditText.class);
      target.et_mail = finder.findRequiredViewAsType(source, R.id.login_mail_edit, "field 'et_mail'", EditText.class);
      target.et_checkCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'et_checkCode'", EditText.class);
      target.tv_ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
      view = finder.findRequiredView(source, R.id.new_user, "method 'onClickNewUser'");
      newUserView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
      // it posts, so a fast double tap calls onClickNewUser once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNewUser();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_phonelogin, "method 'onClickOtherLogin'");
      phoneLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOtherLogin();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call stops here, because this.target is set to null only as the last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_selectbroker = null;
      target.tv_broker = null;
      target.ib_select_broker = null;
      target.ll_broker_sel = null;
      target.tv_broker_sel = null;
      target.iv_brokerlogo = null;
      target.tv_getcode = null;
      target.tv_code_time = null;
      target.et_mt4 = null;
      target.et_mt4pwd = null;
      target.et_mail = null;
      target.et_checkCode = null;
      target.tv_ok = null;

      // Removing the listeners drops the views' references to the anonymous classes, which hold
      // the activity.
      newUserView.setOnClickListener(null);
      newUserView = null;
      phoneLoginView.setOnClickListener(null);
      phoneLoginView = null;

      this.target = null;
    }
  }
}
