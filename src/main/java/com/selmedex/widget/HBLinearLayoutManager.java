/*
 * Wraps LinearLayoutManager so that any Exception thrown while laying out children is caught and
 * its stack trace printed instead of being propagated to the RecyclerView. The three constructors
 * only forward to the matching parent constructors.
 */
package com.selmedex.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * <p>包	名： com.selmedex.widget</p>
 * <p>类	名： HBLinearLayoutManager</p>
 */
public class HBLinearLayoutManager extends LinearLayoutManager {


    public HBLinearLayoutManager(Context context) {
        super(context);

    }

    public HBLinearLayoutManager(Context context, int orientation,
                                 boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HBLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The parent layout pass runs unchanged. An Exception it throws is printed and swallowed,
        // so layout ends in whatever state the failed pass left. Errors are not caught.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
