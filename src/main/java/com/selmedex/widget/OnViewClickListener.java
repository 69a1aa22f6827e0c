package com.selmedex.widget;

import android.view.View;

/**
 * A View.OnClickListener that hands each click to onViewClick(View).
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
