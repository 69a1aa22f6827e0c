/*
 * View holder that fills one consume row from a Consume entity. The type picks the title and icon,
 * the pearl amount appears only for a nonzero type, and the refund status string selects a status
 * label. Empty fields blank their text.
 */
package com.selmedex.activity.myaccount;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Consume;
import com.selmedex.util.EmptyUtil;

public class ConsumeViewHolder extends BaseViewHolder<Consume> {

    /**
     * Field initializers run after the super constructor returns, so itemView is already inflated
     * when these lookups run.
     */
    ImageView consumeIcon = (ImageView) itemView.findViewById(R.id.iv_con);
    TextView consumeTitle = (TextView) itemView.findViewById(R.id.tv_con);
    TextView pearlText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
    TextView payTimeText = (TextView) itemView.findViewById(R.id.tv_payTime);
    TextView payStatusText = (TextView) itemView.findViewById(R.id.tv_payStatus);

    public ConsumeViewHolder(Context context, @LayoutRes int resId, ViewGroup parent, int position) {
        super(context, resId, parent, position);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Consume> listener) {
        super.setItemClickListener(listener);
    }

    @Override
    public void bindData(Consume consume, int position) {
        super.bindData(consume, position);
        // Types outside 1 to 3 leave the title and icon as they were; only an empty type clears
        // the title.
        if(EmptyUtil.isNotEmpty(consume.getType())){
            if (consume.getType() == 1) {
                consumeTitle.setText("课程购买");
                consumeIcon.setImageResource(R.mipmap.ic_con);
            } else if (consume.getType() == 2) {
                consumeTitle.setText("短信服务");
                consumeIcon.setImageResource(R.mipmap.ic_smsorder);
            } else if (consume.getType() == 3) {
                consumeTitle.setText("赏金");
                consumeIcon.setImageResource(R.mipmap.ic_shang);
            }
        }else{
            consumeTitle.setText("");
        }

        if(EmptyUtil.isNotEmpty(consume.getOrder_pearl())){
            // A type of 0 hides the pearl amount even when one is present.
            if (consume.getType() != 0) {
                pearlText.setText(consume.getOrder_pearl() + "珍珠");
            } else {
                pearlText.setText("");
            }

        }else{
            pearlText.setText("");
        }

        if(EmptyUtil.isNotEmpty(consume.getOrder_time())){
            payTimeText.setText(consume.getOrder_time());
        }else{
            payTimeText.setText("");
        }

        // Status codes are strings: "0" paid, "1" refund pending, "2" refunded; any other value
        // leaves the text unchanged.
        if(EmptyUtil.isNotEmpty(consume.getRefund_status())){
            if ("0".equals(consume.getRefund_status())) {
                payStatusText.setText("支付成功");
            } else if ("1".equals(consume.getRefund_status())) {
                payStatusText.setText("退款中");
            } else if ("2".equals(consume.getRefund_status())) {
                payStatusText.setText("已退款");
            }
        }else{
            payStatusText.setText("");
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
