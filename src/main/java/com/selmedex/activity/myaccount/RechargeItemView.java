/*
 * Fills one recharge-record row with a fixed 充值 title, the amount, and the time the payment
 * succeeded, writing empty text when either value is missing.
 */
package com.selmedex.activity.myaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Recharge;
import com.selmedex.util.EmptyUtil;

public class RechargeItemView extends BaseViewHolder<Recharge> {
    TextView titleText = (TextView) itemView.findViewById(R.id.tv_con);
    TextView amountText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
    TextView payTimeText = (TextView) itemView.findViewById(R.id.tv_payTime);

    public RechargeItemView(Context context, int res, ViewGroup parent, int viewType) {
        super(context, res, parent, viewType);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Recharge> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(Recharge data, int position) {
        super.bindData(data, position);
        // The title is the same for every row; only the amount and the time come from the record.
        titleText.setText("充值");
        if (EmptyUtil.isNotNull(data.getMoney())) {
            // The amount is cast to float before dividing by 100, so fractions survive: money 2550
            // shows as 25.5元 and 100 as 1.0元.
            amountText.setText((float) data.getMoney() / 100 + "元");
        } else {
            amountText.setText("");
        }
        if (EmptyUtil.isNotNull(data.getSuccess_time())) {
            payTimeText.setText(data.getSuccess_time());
        } else {
            payTimeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
