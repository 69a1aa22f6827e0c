/*
 * Binds RechargeViewDelegate's fields to views found in a source, and routes clicks on the Alipay,
 * WeChat and pay views to the matching target methods. bind returns a holder that keeps the
 * clickable views so unbind can detach their listeners and null every bound field. unbind may be
 * called only once per holder.
 */
package com.selmedex.activity.myaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.cynovia.ui.RoundImageView;

public class RechargeViewDelegate$$ViewBinder<T extends RechargeViewDelegate> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen in the holder's constructor, so binding is complete once this
        // returns.
        return new ViewBinderHolder<T>(target, finder, source);
    }

    /**
     * Keeps the target and the three click views between bind and unbind.
     */
    protected static class ViewBinderHolder<T extends RechargeViewDelegate> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listener later.
         */
        private View alipayView;
        private View wechatView;
        private View payView;

        protected ViewBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView* throws if the id is missing from the source; the quoted text names
            // the field in that error.
            target.subRecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'subRecyclerView'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onClickAlipay'");
            target.iv_alipay = finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
            alipayView = view;
            // DebouncingOnClickListener drops a click that follows another too quickly, so rapid
            // taps do not call the handler twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAlipay();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'onClickWechat'");
            target.iv_wechat = finder.castView(view, R.id.iv_wechat, "field 'iv_wechat'");
            wechatView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickWechat();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_btn_pay, "field 'tv_btn_pay' and method 'onClickPay'");
            target.tv_btn_pay = finder.castView(view, R.id.tv_btn_pay, "field 'tv_btn_pay'");
            payView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPay();
                }
            });
            target.tv_paynum = finder.findRequiredViewAsType(source, R.id.tv_paynum, "field 'tv_paynum'", TextView.class);
            target.user_head = finder.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", RoundImageView.class);
            target.tv_userName = finder.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
            target.tv_userAccount = finder.findRequiredViewAsType(source, R.id.tv_userAccount, "field 'tv_userAccount'", TextView.class);
            target.tv_userType = finder.findRequiredViewAsType(source, R.id.tv_userType, "field 'tv_userType'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag; a second unbind finds null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.subRecyclerView = null;
            target.iv_alipay = null;
            target.iv_wechat = null;
            target.tv_btn_pay = null;
            target.tv_paynum = null;
            target.user_head = null;
            target.tv_userName = null;
            target.tv_userAccount = null;
            target.tv_userType = null;

            // Listeners are removed so the views no longer hold references back to the target.
            alipayView.setOnClickListener(null);
            alipayView = null;
            wechatView.setOnClickListener(null);
            wechatView = null;
            payView.setOnClickListener(null);
            payView = null;

            this.target = null;
        }
    }
}
