/*
 * Supplies a bare frame filling its parent as the root view, then, in initWidget, commits a new
 * TabPagerFragment into that frame through the support fragment manager of the hosting activity,
 * which must be a FragmentActivity or the cast fails.
 */
package com.selmedex.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selmedex.base.delegate.BaseViewDelegate;

/**
 * View side of CustomTabLayoutVActivity: a full-screen frame holding a TabPagerFragment, which
 * takes its tab fragment classes from the activity.
 */
public class CustomTabLayoutPresenter extends BaseViewDelegate {

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The fragment transaction finds its container by this id, so the frame needs a unique
        // one.
        frame.setId(View.generateViewId());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = frame;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(rootView.getId(), new TabPagerFragment()).commit();
    }
}
