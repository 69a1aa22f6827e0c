/*
 * Adds ButterKnife view binding and a fixed chain of setup hooks to BaseUIActivity. The activity
 * is registered with BaseApplication from onCreate until onDestroy.
 */
package com.share.baseui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.selmedex.base.BaseApplication;
import com.share.inject.AppComponent;

/**
 * BaseBKUIActivity
 */
public class BaseBKUIActivity extends BaseUIActivity {

    @Override
    public void onContentChanged() {
        // Binding comes before super.onContentChanged, so bound fields are ready when
        // BaseUIActivity's initView, initViews and initData run. Listeners, images, bound data and
        // loaded data then follow in that order, each time the content changes.
        ButterKnife.bind(this);
        super.onContentChanged();
        initListeners();
        loadImage();
        onBindData();
        onLoadData();
    }

    protected void initListeners() {
        // Nothing,Subclass implement
    }

    protected void loadImage() {
        // Nothing,Subclass implement
    }

    protected void onBindData() {
        // Nothing,Subclass implement
    }

    protected void onLoadData() {
        // Nothing,Subclass implement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void initView() {
        // Nothing,Subclass implement
    }

    @Override
    protected void releaseResources() {
        // Nothing,Subclass implement
    }

    public AppComponent getComponent() {
        // Always returns null.
        return null;
    }
}
