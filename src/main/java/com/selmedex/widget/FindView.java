/*
 * Assembles a SwipeToLoadLayout from three children added in order: a default refresh header, a
 * data-bound content view and a default load-more footer. Each is given the header, target or
 * footer ID. The content's RecyclerView has nested scrolling turned off and a fixed height. The
 * binding and the RecyclerView are exposed so callers can fill the list.
 */
package com.selmedex.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easysoft.shell.R;
import com.selmedex.util.AppUtils;
import com.cynovia.order.binding.ViewFindBrokerhomepageBinding;

import swipetoloadlayout.DefaultLoadMoreView;
import swipetoloadlayout.DefaultRefreshView;
import swipetoloadlayout.SwipeToLoadLayout;

public class FindView extends SwipeToLoadLayout {

    private ViewFindBrokerhomepageBinding binding;
    private RecyclerView recyclerView;
    private DefaultRefreshView refreshView;
    private DefaultLoadMoreView loadMoreView;


    public FindView(Context context) {
        this(context, null);
    }

    public FindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshView = new DefaultRefreshView(getContext());
        refreshView.setId(R.id.swipe_refresh_header);
        refreshView.setLayoutParams(layoutParams);
        addView(refreshView);

        // Inflated with no parent and not attached, so layout params are set by hand before
        // addView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_find_brokerhomepage, null, false);
        View contentView = binding.getRoot();
        contentView.setId(R.id.swipe_target);
        recyclerView = binding.recyclerView;
        // Nested scrolling is off and the height is fixed at the screen height minus 55 dp. On a
        // 1920 px screen at density 3, that is 1920 − 165 = 1755 px.
        recyclerView.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = AppUtils.getScreenHeight(getContext()) - AppUtils.dpToPx(getContext(), 55);
        recyclerView.setLayoutParams(params);
        contentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentView);

        ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreView = new DefaultLoadMoreView(getContext());
        loadMoreView.setId(R.id.swipe_load_more_footer);
        loadMoreView.setLayoutParams(layoutParams2);
        addView(loadMoreView);
    }

    public ViewFindBrokerhomepageBinding getFindBrokerhomepageBinding() {
        return binding;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
