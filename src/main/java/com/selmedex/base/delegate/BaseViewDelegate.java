package com.selmedex.base.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the view delegates: inflates getLayoutId() into the root view, finds and caches views in
 * it, and runs the subclass hooks. initWidget/init run onInit, initView, initViews, initData and
 * onViewCreated in that order; onDestroy runs onDestroyView, destroy, unregister and clearTimers.
 * onStart and onPause are called with the host's.
 */
public abstract class BaseViewDelegate implements IDelegate {

    protected View rootView;
    private Context context;
    private final SparseArray<View> views = new SparseArray<View>();

    public int getLayoutId() {
        return getRootLayoutId();
    }

    public int getRootLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        create(inflater, container, savedInstanceState);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initWidget() {
        init();
    }

    @Override
    public void init() {
        onInit();
        initView();
        initViews();
        initData();
        onViewCreated();
    }

    public void onInit() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void onViewCreated() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        onDestroyView();
        destroy();
        unregister();
        clearTimers();
    }

    public void onDestroyView() {
    }

    public void destroy() {
    }

    public void unregister() {
    }

    public void clearTimers() {
    }

    public Context getContext() {
        if (context == null && rootView != null) {
            context = rootView.getContext();
        }
        return context;
    }

    /**
     * The activity the root view was inflated in (unwrapping any ContextWrapper around it).
     */
    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * The activity that hosts this view.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Like findView, but keeps each view found so later lookups of the same id skip the search.
     */
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    public void setClickListener(View.OnClickListener listener, int... ids) {
        setOnClickListener(listener, ids);
    }

    public void setOnViewClickListener(View.OnClickListener listener, int... ids) {
        setOnClickListener(listener, ids);
    }

    public void bindClick(View.OnClickListener listener, int... ids) {
        setOnClickListener(listener, ids);
    }
}
