/*
 * Shows notices in a pull-to-refresh list with a back button. initViews creates the adapter,
 * installs it and sets the pull labels for both ends. onResume then calls loadNotices, which
 * replaces the adapter's contents with ten empty NoticeModel items and sets the pull mode. Pulling
 * either way only redraws the current items and ends the refresh at once.
 */
package com.cynovia.personal;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.base.model.NoticeModel;
import com.cynovia.personal.adapter.NoticeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseBKUIActivity {

    @BindView(R.id.list_view)
    PullToRefreshListView listView;

    /**
     * Created in initViews. loadNotices uses it without a null check, so initViews must run before
     * the first onResume.
     */
    private NoticeListAdapter adapter;
    List<NoticeModel> notices = new ArrayList<>();
    /**
     * notices is cleared first, so every call leaves ten empty models. For example, after the
     * second resume the adapter still holds 10. Page 0 allows pulling both ways; other pages allow
     * pulling from the start only.
     */
    private void loadNotices(int page) {
        // fill the list with empty placeholder notices
        notices.clear();
        for (int i = 0; i < 10; i++) {
            NoticeModel noticeModel = new NoticeModel();
            notices.add(noticeModel);
        }
        // With change notification off, clear does not redraw an empty list. Turning it back on
        // lets addAll send a single update with the new items.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.setNotifyOnChange(true);
        adapter.addAll(notices);
        // Ends any refresh in progress before the mode is changed.
        listView.onRefreshComplete();
        if (page == 0) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    protected void initViews() {
        adapter = new NoticeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // setRefreshing followed at once by onRefreshComplete starts and ends the
                // indicator in the same step, so a pull fetches no data.
                NoticeListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NoticeListActivity.this.adapter.notifyDataSetChanged();
                        listView.setRefreshing();
                        listView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                NoticeListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NoticeListActivity.this.adapter.notifyDataSetChanged();
                        listView.setRefreshing();
                        listView.onRefreshComplete();
                    }
                });
            }
        });
        // The first proxy covers the header shown when pulling from the start, and the second
        // covers the footer shown when pulling from the end.
        ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉刷新...");
        proxy.setRefreshingLabel("刷新中...");
        proxy.setReleaseLabel("放开刷新...");

        proxy = listView.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("上拉刷新...");
        proxy.setRefreshingLabel("加载更多");
        proxy.setReleaseLabel("放开刷新...");
        // Gives the footer loading view its own background drawable.
        listView.getmFooterLoadingView().setBottomBackground(R.drawable.corner_white_bg);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is rebuilt each time.
        loadNotices(0);
    }
}
