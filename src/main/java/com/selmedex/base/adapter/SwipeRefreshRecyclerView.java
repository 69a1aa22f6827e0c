/*
 * SwipeRefreshLayout subclass that adds nothing but the constructor used when it is inflated from
 * XML with attributes.
 */
package com.selmedex.base.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Swipe refresh for RecyclerView
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
