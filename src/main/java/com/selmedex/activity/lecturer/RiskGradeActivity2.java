/*
 * View delegate that inflates activity_riskgrade and, after the base initViews runs, binds its
 * ButterKnife fields against the root view.
 */
package com.selmedex.activity.lecturer;

import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;

public class RiskGradeActivity2 extends BaseViewDelegate {

    public RiskGradeActivity2() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_riskgrade;
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this,getRootView());
    }
}
