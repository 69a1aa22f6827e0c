/*
 * Extends a swipe-to-load layout and builds its three children in code, in this order: a refresh
 * header, a RecyclerView and a load-more footer. Each child gets a fixed id, swipe_refresh_header,
 * swipe_target or swipe_load_more_footer. The RecyclerView's margins come from the view's
 * styleable attributes. getRecyclerView exposes the list so that callers can attach an adapter and
 * a layout manager.
 */
package com.selmedex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.easysoft.shell.R;

import swipetoloadlayout.DefaultLoadMoreView;
import swipetoloadlayout.DefaultRefreshView;
import swipetoloadlayout.SwipeToLoadLayout;

public class RefreshRecyclerView extends SwipeToLoadLayout {

    private RecyclerView recyclerView;

    private DefaultRefreshView refreshHeader;

    private DefaultLoadMoreView loadMoreFooter;

    public RefreshRecyclerView(Context context) {
        // The one-argument constructor passes null attributes, so each dimension reads its default
        // of 0 and no margins are applied.
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RefreshRecyclerView);
        applyAttributes(array);
        // The array is recycled only after applyAttributes has read every value from it.
        array.recycle();
    }

    private void applyAttributes(TypedArray array) {
        MarginLayoutParams refreshLayoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.WRAP_CONTENT);
        refreshHeader = new DefaultRefreshView(getContext());
        refreshHeader.setId(R.id.swipe_refresh_header);
        refreshHeader.setLayoutParams(refreshLayoutParams);
        addView(refreshHeader);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.swipe_target);
        MarginLayoutParams recyclerLayoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT);
        if (array != null) {
            // Index 0 sets all four margins; indexes 2, 3, 4 and 1 then replace left, right, top
            // and bottom, each only when positive. With index 0 at 8px and index 2 at 16px, the
            // left margin is 16 and the others are 8. intValue drops the fraction, so 10.7 becomes
            // 10.
            int padding = Float.valueOf(array.getDimension(0, 0)).intValue();
            recyclerLayoutParams.setMargins(padding, padding, padding, padding);
            int left = Float.valueOf(array.getDimension(2, 0)).intValue();
            if (left > 0) {
                recyclerLayoutParams.leftMargin = left;
            }
            int right = Float.valueOf(array.getDimension(3, 0)).intValue();
            if (right > 0) {
                recyclerLayoutParams.rightMargin = right;
            }
            int top = Float.valueOf(array.getDimension(4, 0)).intValue();
            if (top > 0) {
                recyclerLayoutParams.topMargin = top;
            }
            int bottom = Float.valueOf(array.getDimension(1, 0)).intValue();
            if (bottom > 0) {
                recyclerLayoutParams.bottomMargin = bottom;
            }
        }
        recyclerView.setLayoutParams(recyclerLayoutParams);
        // The list is added after the header and before the footer, so the children stay in
        // header, target, footer order.
        addView(recyclerView);

        MarginLayoutParams loadMoreLayoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.WRAP_CONTENT);
        loadMoreFooter = new DefaultLoadMoreView(getContext());
        loadMoreFooter.setId(R.id.swipe_load_more_footer);
        loadMoreFooter.setLayoutParams(loadMoreLayoutParams);
        addView(loadMoreFooter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
