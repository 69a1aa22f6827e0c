/*
 * Fills one exchange-record row with a fixed 兑换 title, the amount after the fee, the application
 * time and a coloured status label. Missing values become empty text.
 */
package com.selmedex.activity.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Exchange;
import com.selmedex.util.EmptyUtil;

public class ExchangeItemView extends BaseViewHolder<Exchange> {
    TextView titleText = (TextView) itemView.findViewById(R.id.tv_con);
    TextView amountText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
    TextView payTimeText = (TextView) itemView.findViewById(R.id.tv_payTime);
    TextView statusText = (TextView) itemView.findViewById(R.id.tv_payStatus);

    public ExchangeItemView(Context context, int res, ViewGroup parent, int viewType) {
        super(context, res, parent, viewType);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Exchange> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(Exchange data, int position) {
        super.bindData(data, position);
        titleText.setText("兑换");
        // Both amount fields must be present; otherwise the amount is left blank.
        if (EmptyUtil.isNotNull(data.getExchange_money()) && EmptyUtil.isNotNull(data.getCounter_fee())) {
            // The fee is subtracted before the float cast and the division by 100. For example,
            // exchange_money 1050 and counter_fee 50 give 1000 / 100 = 10.0, shown as 10.0元.
            amountText.setText((float) (data.getExchange_money() - data.getCounter_fee()) / 100 + "元");
        } else {
            amountText.setText("");
        }
        if (EmptyUtil.isNotNull(data.getApp_time())) {
            payTimeText.setText(data.getApp_time());
        } else {
            payTimeText.setText("");
        }
        // Forced visible on each bind, whatever visibility the layout gives this label.
        statusText.setVisibility(View.VISIBLE);
        if (EmptyUtil.isNotNull(data.getStatus())) {
            // Status is a string code: 0 shows 处理中 in orange, 1 shows 兑换成功 in grey and 2 shows 未通过
            // in grey.
            if ("0".equals(data.getStatus())) {
                statusText.setText("处理中");
                statusText.setTextColor(Color.parseColor("#ffa200"));
            } else if ("1".equals(data.getStatus())) {
                statusText.setText("兑换成功");
                statusText.setTextColor(Color.parseColor("#989898"));
            } else if ("2".equals(data.getStatus())) {
                statusText.setText("未通过");
                statusText.setTextColor(Color.parseColor("#989898"));
            }
        } else {
            statusText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
