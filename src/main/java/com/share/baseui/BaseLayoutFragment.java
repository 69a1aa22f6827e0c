/*
 * Inflates the fragment's layout once and returns the same view on later calls. onCreateView binds
 * ButterKnife to that view and registers the fragment on the default EventBus. onActivityCreated
 * passes the saved state to initData. onDestroyView runs onViewUnbound, then unregisters.
 */
package com.share.baseui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Based Layout Fragment
 */
public abstract class BaseLayoutFragment extends BaseFragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a re-created view hierarchy reuses the first
        // inflated instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding repeats on every onCreateView call against the same rootView.
        ButterKnife.bind(this, rootView);
        // Consume clicks on the root view
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        try {
            // Exceptions are swallowed, for example when an earlier onCreateView has already
            // registered this fragment.
            EventBus.getDefault().register(this);
        } catch (Exception e) {}

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs after super.onDestroyView() and before the bus call.
        onViewUnbound();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {}
    }

    protected void onViewUnbound() {
        // Nothing,Subclass implement
    }

    /**
     * Get Layout id
     */
    protected abstract int getLayoutId();

    /**
     * Init Data
     */
    protected abstract void initData(Bundle savedInstanceState);
}
