/*
 * Hosts the notice list screen: the base activity builds a NoticeListViewDelegate for the views
 * and attaches one NoticeListPresenter, which drives loading and refreshing.
 */
package com.selmedex.activity.notice;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class NoticeInfoListActivity extends PresenterActivity<NoticeListViewDelegate> {
    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new NoticeListPresenter()};
    }

    @Override
    protected Class<NoticeListViewDelegate> getDelegateClass() {
        return NoticeListViewDelegate.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
