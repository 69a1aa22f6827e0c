/*
 * Opens a detail screen for one income record. onCreate inflates the layout, binds the seven text
 * views and reads a serializable Income from the intent extra named income.
 */
package com.selmedex.activity.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.entity.Income;
import com.selmedex.util.EmptyUtil;

public class IncomeRecordActivity extends Activity {

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_incomeDesc)
    TextView tv_incomeDesc;

    @BindView(R.id.tv_classFee)
    TextView tv_classFee;

    @BindView(R.id.tv_gift)
    TextView tv_gift;

    @BindView(R.id.tv_className)
    TextView tv_className;

    @BindView(R.id.tv_classId)
    TextView tv_classId;

    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    Income income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomerecord);
        ButterKnife.bind(this);

        // income stays null when the extra is absent or holds null, so the field can still be null
        // after onCreate.
        if(getIntent().hasExtra("income") && EmptyUtil.isNotNull(getIntent().getSerializableExtra("income"))){
            income = (Income) getIntent().getSerializableExtra("income");
        }
    }
}
