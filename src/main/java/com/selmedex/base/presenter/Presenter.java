/*
 * Base class for the presenters that both activity bases create. attach stores the hosting context
 * and the shared delegate and then calls onCreate, so onCreate is the first point where both are
 * set. The activities call the other lifecycle hooks in their own creation order. index defaults
 * to 0 and is read by PresenterActivity.getPresentersFor.
 */
package com.selmedex.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selmedex.base.delegate.IDelegate;

public abstract class Presenter<V extends IDelegate> {
    protected Context context;
    protected V delegate;
    private int index = 0;

    public Presenter() {
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public int getIndex() {
        return index;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void attach(Context context, Bundle savedInstanceState, V delegate) {
        this.context = context;
        this.delegate = delegate;

        this.onCreate(savedInstanceState);
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract void onStop();

    public abstract void onResume();

    // 返回 false 时拦截返回键
    public boolean canGoBack() {
        return true;
    }

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onStart();

}
