/*
 * Forms an abstract activity base tied to CustomTabLayoutPresenter, whose subclasses supply two
 * Fragment classes.
 */
package com.selmedex.widget;

import android.support.v4.app.Fragment;

import com.selmedex.base.activity.PresenterFragmentActivity;

public abstract class CustomTabLayoutVActivity extends PresenterFragmentActivity<CustomTabLayoutPresenter> {


    protected abstract Class<? extends Fragment> initPresenters();

    protected abstract Class<? extends Fragment> getSecondTabFragmentClass();


}
