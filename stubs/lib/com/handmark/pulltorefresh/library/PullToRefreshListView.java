// Stand-in for Android-PullToRefresh's PullToRefreshListView (changed fork of the library, not served as
// a jar): a ListView with pull to refresh. As in the library, the list holds a loading layout as its
// first (header) row and one as its last (footer) row, shown while refreshing; the fork exposes the
// footer one through getmFooterLoadingView().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.List;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LoadingLayout mHeaderLoadingView;
    private LoadingLayout mFooterLoadingView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        mHeaderLoadingView = createLoadingLayout(context, Mode.PULL_FROM_START);
        mHeaderLoadingView.setVisibility(View.GONE);
        FrameLayout headerFrame = new FrameLayout(context);
        headerFrame.addView(mHeaderLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lv.addHeaderView(headerFrame, null, false);
        mFooterLoadingView = createLoadingLayout(context, Mode.PULL_FROM_END);
        mFooterLoadingView.setVisibility(View.GONE);
        FrameLayout footerFrame = new FrameLayout(context);
        footerFrame.addView(mFooterLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lv.addFooterView(footerFrame, null, false);
        return lv;
    }

    /** Fork addition: the loading layout in the list's footer row. */
    public LoadingLayout getmFooterLoadingView() {
        return mFooterLoadingView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() == lv.getCount() - 1 && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    @Override
    protected void addLoadingLayouts(List<LoadingLayout> layouts, boolean includeStart, boolean includeEnd) {
        if (includeStart) {
            layouts.add(mHeaderLoadingView);
        }
        if (includeEnd) {
            layouts.add(mFooterLoadingView);
        }
    }

    /** Shows the refreshing row at the list's start or end instead of the outer layout. */
    @Override
    protected void onRefreshing(Mode mode) {
        LoadingLayout row = mode == Mode.PULL_FROM_START ? mHeaderLoadingView : mFooterLoadingView;
        row.refreshing();
        row.setVisibility(View.VISIBLE);
        if (mode == Mode.PULL_FROM_START) {
            mRefreshableView.setSelection(0);
        } else {
            mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mHeaderLoadingView.setVisibility(View.GONE);
        mFooterLoadingView.setVisibility(View.GONE);
        mHeaderLoadingView.reset();
        mFooterLoadingView.reset();
    }
}
