/*
 * Shows the regemailaccountnext layout and nothing more; initData and initListeners are empty, and
 * no views are bound or listeners attached.
 */
package com.cynovia.login.ui;

import android.os.Bundle;

import com.easysoft.shell.R;
import com.share.baseui.BaseBKUIActivity;

public class RegEmailAccountNextActivity extends BaseBKUIActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regemailaccountnext_activity_layout);

    }
}
