/*
 * Shows windows_activity_layout and, only when the launching Intent carries a "from" extra,
 * replaces the tv_tips text with a fixed message. ButterKnife.bind must bind tv_tips before that
 * check.
 */
package com.cynovia.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.share.baseui.BaseBKUIActivity;

public class WindowsActivity extends BaseBKUIActivity {
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.windows_activity_layout);
        ButterKnife.bind(this);
        if(getIntent().hasExtra("from")){
            tv_tips.setText("示例平台还有PC客户端");
        }
    }
}
