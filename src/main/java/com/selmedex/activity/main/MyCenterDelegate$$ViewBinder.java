/*
 * Connects a MyCenterDelegate to its inflated layout. bind creates a holder whose constructor
 * looks up each required view by resource id through the Finder, stores it on the delegate's
 * fields, and attaches debounced click listeners that forward to the delegate's handler methods.
 * The holder keeps its own reference to every clickable view so that unbind can detach those
 * listeners, null each delegate field and then drop the delegate. bind must run before any bound
 * field is read, and each holder can be unbound only once.
 */
package com.selmedex.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

/**
 * Keeps no state of its own. Each bind call returns a new holder, so one binder instance can serve
 * several delegates.
 */
public class MyCenterDelegate$$ViewBinder<T extends MyCenterDelegate> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned holder is the only handle that can undo this binding, so the caller must
        // keep it and later call unbind on it.
        return new MyCenterDelegate$$ViewBinder.ViewBinderHolder<>(target, finder, source);
    }

    /**
     * Holds the bound delegate and one reference to each of the ten views that get a click
     * listener.
     */
    protected static class ViewBinderHolder<T extends MyCenterDelegate> implements Unbinder {

        /**
         * Set in the constructor and nulled as the last step of unbind. A null value here marks
         * the binding as already cleared.
         */
        protected T target;

        /**
         * These view fields exist so that unbind can remove listeners. Three of the views
         * (setting, follow layout, open icon) are also stored on the delegate; the other seven are
         * reachable only through these fields.
         */
        private View openView;

        private View followLayoutView;

        private View aboutLayoutView;

        private View noticeLayoutView;

        private View moneyLayoutView;

        private View rhAccountView;

        private View brokerLayoutView;

        private View messageLayoutView;

        private View republishView;

        private View settingView;

        protected ViewBinderHolder(final T target, Finder finder,
                Object source) {
            this.target = target;

            // Each required lookup throws if the id is absent or the view has the wrong type. The
            // description string names the field in that error.
            target.mUserHead = finder.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
            target.mUserName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
            target.iv_userType = finder.findRequiredViewAsType(source, R.id.iv_userType, "field 'iv_userType'", ImageView.class);
            target.mCurriculumNumber = finder.findRequiredViewAsType(source, R.id.my_curriculum_number, "field 'mCurriculumNumber'", TextView.class);
            target.mFollowNumber = finder.findRequiredViewAsType(source, R.id.my_follow_number, "field 'mFollowNumber'", TextView.class);
            target.mMessageDate = finder.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
            // findRequiredView returns an uncast View, which matches fields that are declared as
            // plain View.
            target.mMyNotice = finder.findRequiredView(source, R.id.my_notice, "field 'mMyNotice'");
            // The description names both a field and a method because this one view feeds
            // mSettingView and also the onClickSetting listener.
            settingView = finder.findRequiredView(source, R.id.setting, "field 'mSettingView' and method 'onClickSetting'");
            target.mSettingView = settingView;
            ((View) settingView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Calls through the final constructor parameter rather than the holder field.
                    // unbind removes this listener before it nulls the field.
                    target.onClickSetting();
                }
            });
            target.my_curriculum_content = finder.findRequiredViewAsType(source, R.id.my_curriculum_content, "field 'my_curriculum_content'", LinearLayout.class);
            target.ll_republish = finder.findRequiredViewAsType(source, R.id.ll_republish, "field 'll_republish'", LinearLayout.class);
            target.mCurriculumList = finder.findRequiredViewAsType(source, R.id.my_curriculum_list, "field 'mCurriculumList'", ListView.class);
            target.mCurriculumGroup = finder.findRequiredView(source, R.id.my_curriculum_group, "field 'mCurriculumGroup'");
            target.aSelmedexNumber = finder.findRequiredViewAsType(source, R.id.about_selmedex_number, "field 'aSelmedexNumber'", TextView.class);
            target.flNoticeTips = finder.findRequiredViewAsType(source, R.id.tv_notice_tips, "field 'flNoticeTips'", TextView.class);
            target.account_num = finder.findRequiredViewAsType(source, R.id.account_num, "field 'account_num'", TextView.class);
            target.tv_lecturer = finder.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tv_lecturer'", TextView.class);
            target.tv_lecturer_layout = finder.findRequiredView(source, R.id.tv_lecturer_layout, "field 'tv_lecturer_layout'");
            followLayoutView = finder.findRequiredView(source, R.id.my_follow_layout, "field 'my_follow_layout' and method 'onClickFollow'");
            target.my_follow_layout = followLayoutView;
            ((View) followLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollow();
                }
            });
            // This view is looked up once as a plain View for the listener, then cast separately
            // for the typed iv_open field.
            openView = finder.findRequiredView(source, R.id.iv_open, "field 'iv_open' and method 'onClickIsOpen'");
            // castView throws if the view under iv_open is not an ImageView.
            target.iv_open = finder.castView(openView, R.id.iv_open, "field 'iv_open'");
            ((View) openView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickIsOpen();
                }
            });
            target.tv_rhnum = finder.findRequiredViewAsType(source, R.id.tv_rhnum, "field 'tv_rhnum'", TextView.class);
            target.tv_gobundle = finder.findRequiredViewAsType(source, R.id.tv_gobundle, "field 'tv_gobundle'", TextView.class);
            target.tv_jjs_num = finder.findRequiredViewAsType(source, R.id.tv_jjs_num, "field 'tv_jjs_num'", TextView.class);
            // From here on, the views are bound only for clicks. The delegate gets no field for
            // them, so the holder field is the only reference that can later detach each listener.
            aboutLayoutView = finder.findRequiredView(source, R.id.about_selmedex_layout, "method 'onClickAboutHaiHei'");
            ((View) aboutLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAboutHaiHei();
                }
            });
            noticeLayoutView = finder.findRequiredView(source, R.id.my_notice_layout, "method 'onClickNoticeList'");
            ((View) noticeLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickNoticeList();
                }
            });
            moneyLayoutView = finder.findRequiredView(source, R.id.my_money_layout, "method 'onClickMyAccount'");
            ((View) moneyLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMyAccount();
                }
            });
            rhAccountView = finder.findRequiredView(source, R.id.ll_rhaccount, "method 'onClickRHAccount'");
            ((View) rhAccountView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRHAccount();
                }
            });
            brokerLayoutView = finder.findRequiredView(source, R.id.my_broker_layout, "method 'onClickMyBroker'");
            ((View) brokerLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMyBroker();
                }
            });
            messageLayoutView = finder.findRequiredView(source, R.id.my_message_layout, "method 'onClickMessage'");
            ((View) messageLayoutView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMessage();
                }
            });
            // A click on this view opens course publishing through the delegate's republishClass.
            republishView = finder.findRequiredView(source, R.id.tv_republish, "method 'republishClass'");
            ((View) republishView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.republishClass();
                }
            });
        }

        @Override
        public void unbind() {
            // The field is copied to a local and checked, so a second unbind throws
            // IllegalStateException instead of failing later on null views.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling these fields releases the delegate's hold on the layout. Any delegate code
            // that reads them after this point sees null.
            target.mUserHead = null;
            target.mUserName = null;
            target.iv_userType = null;
            target.mCurriculumNumber = null;
            target.mFollowNumber = null;
            target.mMessageDate = null;
            target.mMyNotice = null;
            target.mSettingView = null;
            target.my_curriculum_content = null;
            target.ll_republish = null;
            target.mCurriculumList = null;
            target.mCurriculumGroup = null;
            target.aSelmedexNumber = null;
            target.flNoticeTips = null;
            target.account_num = null;
            target.tv_lecturer = null;
            target.tv_lecturer_layout = null;
            target.my_follow_layout = null;
            target.iv_open = null;
            target.tv_rhnum = null;
            target.tv_gobundle = null;
            target.tv_jjs_num = null;

            // Each listener is removed before its reference is dropped, so no view keeps holding
            // an anonymous listener that captures the delegate.
            settingView.setOnClickListener(null);
            settingView = null;
            followLayoutView.setOnClickListener(null);
            followLayoutView = null;
            openView.setOnClickListener(null);
            openView = null;
            aboutLayoutView.setOnClickListener(null);
            aboutLayoutView = null;
            noticeLayoutView.setOnClickListener(null);
            noticeLayoutView = null;
            moneyLayoutView.setOnClickListener(null);
            moneyLayoutView = null;
            rhAccountView.setOnClickListener(null);
            rhAccountView = null;
            brokerLayoutView.setOnClickListener(null);
            brokerLayoutView = null;
            messageLayoutView.setOnClickListener(null);
            messageLayoutView = null;
            republishView.setOnClickListener(null);
            republishView = null;

            // Clearing this last is what triggers the guard at the top on any later unbind call.
            this.target = null;
        }
    }
}
