package com.selmedex.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View side of a screen: builds the root view, sets up its widgets and releases them again.
 * Activities call create then initWidget; fragments call onCreateView then init.
 */
public interface IDelegate {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getRootView();

    void initWidget();

    void init();

    void onStart();

    void onPause();

    void onDestroy();
}
