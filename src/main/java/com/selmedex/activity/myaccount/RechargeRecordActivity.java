/*
 * Shows one recharge record passed in the intent under the "recharge" key: the paid amount, the
 * pearl total, the payment time and the order number. onCreate binds the views first, then reads
 * the extra and fills each text view. With no record, every view keeps the layout's text.
 */
package com.selmedex.activity.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.entity.Recharge;
import com.selmedex.util.EmptyUtil;

public class RechargeRecordActivity extends Activity {
    /**
     * Stays null unless the intent carries a non-null "recharge" extra.
     */
    Recharge recharge;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_zhenzhu)
    TextView tv_zhenzhu;
    @BindView(R.id.tv_payTime)
    TextView tv_payTime;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargerecord);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("recharge")) {
            if (EmptyUtil.isNotNull(getIntent().getSerializableExtra("recharge"))) {
                recharge = ((Recharge) getIntent().getSerializableExtra("recharge"));
            }
        }
        if (EmptyUtil.isNotNull(recharge)) {
            if (EmptyUtil.isNotNull(recharge.getMoney())) {
                // The amount is divided by 100 as a float, e.g. 1250 shows "12.5" and 100 shows
                // "1.0"; a null amount leaves the view unchanged rather than clearing it.
                tv_num.setText(recharge.getMoney() / 100f + "");
            }
            // For the remaining fields, a missing value sets empty text, so "null" is never shown.
            if (EmptyUtil.isNotNull(recharge.getTotal_pearl())) {
                tv_zhenzhu.setText(recharge.getTotal_pearl() + "");
            } else {
                tv_zhenzhu.setText("");
            }
            if (EmptyUtil.isNotEmpty(recharge.getSuccess_time())) {
                tv_payTime.setText(recharge.getSuccess_time());
            } else {
                tv_payTime.setText("");
            }
            if (EmptyUtil.isNotEmpty(recharge.getOrder_num())) {
                tv_orderNo.setText(recharge.getOrder_num());
            } else {
                tv_orderNo.setText("");
            }
        }

    }
}
