package com.selmedex.widget;

import android.view.View;

import com.selmedex.util.ClickGuard;

/**
 * A View.OnClickListener that hands each click to onViewClick(View), dropping repeated clicks on
 * the same view that ClickGuard rejects.
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().tryClick(v)) {
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
