/*
 * Hosts InClassesActivity2 as the delegate with one InClassesPresenter, and hands activity results
 * to the imported SDK's static handler.
 */
package com.selmedex.activity.classes;

import android.content.Intent;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class InClassesNewActivity extends PresenterActivity {

    @Override
    protected Class getDelegateClass() {
        // PresenterActivity is used raw here, so the delegate type is not checked against
        // InClassesActivity2.
        return InClassesActivity2.class;
    }

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new InClassesPresenter()};
    }

    /**
     * Every result goes to Tencent.onActivityResultData with null as the last argument. super is not
     * called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
