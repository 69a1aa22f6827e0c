/*
 * Binds the views of RHExchangeViewDelegate with ButterKnife. bind builds a DelegateUnbinder,
 * whose constructor looks up each required view in source, stores it in the matching target field
 * and attaches click listeners that forward to onClickSetting, onClick or onClickBack. The
 * unbinder keeps the four clickable views itself so that unbind can detach their listeners and
 * then clear the target fields it set. unbind may run once per bind; a second call throws.
 */
package com.selmedex.activity.rhaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.cynovia.ui.RoundImageView;

public class RHExchangeViewDelegate$$ViewBinder<T extends com.selmedex.activity.rhaccount.RHExchangeViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder, which the caller must keep in order to release these
    // bindings later.
    return new RHExchangeViewDelegate$$ViewBinder.DelegateUnbinder<>(target, finder, source);
  }

  protected static class DelegateUnbinder<T extends com.selmedex.activity.rhaccount.RHExchangeViewDelegate> implements Unbinder {
    /**
     * These four fields hold the views that received listeners; backView has no target field, so
     * this is its only reference here.
     */
    private View settingView;

    private View dxView;

    private View traditionalView;

    /**
     * 返回上一级页面
     */
    private View backView;

    protected T target;

    protected DelegateUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
      // another type, so the layout must contain every id bound here.
      target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
      target.ll_noData = finder.findRequiredViewAsType(source, R.id.ll_noData, "field 'll_noData'", LinearLayout.class);
      target.rl_brokerinfo = finder.findRequiredViewAsType(source, R.id.rl_brokerinfo, "field 'rl_brokerinfo'", RelativeLayout.class);
      target.tv_agentname = finder.findRequiredViewAsType(source, R.id.tv_agentname, "field 'tv_agentname'", TextView.class);
      target.tv_mt4 = finder.findRequiredViewAsType(source, R.id.tv_mt4, "field 'tv_mt4'", TextView.class);
      target.iv_brokerlogo = finder.findRequiredViewAsType(source, R.id.iv_brokerlogo, "field 'iv_brokerlogo'", RoundImageView.class);
      view = finder.findRequiredView(source, R.id.setting, "field 'mSettingView' and method 'onClickSetting'");
      target.mSettingView = view;
      settingView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
      // handled, so a double tap calls onClickSetting once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_dx, "field 'rlDx' and method 'onClick'");
      // castView casts the found view to RelativeLayout for the field, while the uncast view keeps
      // the listener and the unbinder's reference.
      target.rlDx = finder.castView(view, R.id.rl_dx, "field 'rlDx'");
      dxView = view;
      // Both tab rows pass the clicked view to onClick, which tells them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.txtDx = finder.findRequiredViewAsType(source, R.id.txt_dx, "field 'txtDx'", TextView.class);
      target.txtDxSel = finder.findRequiredViewAsType(source, R.id.txt_dx_sel, "field 'txtDxSel'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_traditional, "field 'rlTraditional' and method 'onClick'");
      target.rlTraditional = finder.castView(view, R.id.rl_traditional, "field 'rlTraditional'");
      traditionalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.txtTraditional = finder.findRequiredViewAsType(source, R.id.txt_traditional, "field 'txtTraditional'", TextView.class);
      target.txtTraditionalSel = finder.findRequiredViewAsType(source, R.id.txt_traditional_sel, "field 'txtTraditionalSel'", TextView.class);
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
      // A second unbind finds target already null and stops here instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_main = null;
      target.ll_noData = null;
      target.rl_brokerinfo = null;
      target.tv_agentname = null;
      target.tv_mt4 = null;
      target.iv_brokerlogo = null;
      target.mSettingView = null;
      target.rlDx = null;
      target.txtDx = null;
      target.txtDxSel = null;
      target.rlTraditional = null;
      target.txtTraditional = null;
      target.txtTraditionalSel = null;

      // Listeners are removed before the references are dropped because each anonymous listener
      // captures target.
      settingView.setOnClickListener(null);
      settingView = null;
      dxView.setOnClickListener(null);
      dxView = null;
      traditionalView.setOnClickListener(null);
      traditionalView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Clearing target last is what makes any later unbind fail the check above.
      this.target = null;
    }
  }
}
