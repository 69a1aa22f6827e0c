package com.selmedex.activity.lecturer;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;

/**
 * Presenter of the risk grade screen; the page is static, so RiskGradeActivity2 shows it all.
 */
public class RiskGradePresenter extends Presenter<RiskGradeActivity2> {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
