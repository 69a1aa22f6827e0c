/*
 * ViewHolder that binds one TradCourseInfo settled trade. It shows an earn or unearn icon with the
 * payoff, a summary of symbol, direction and volume, the settlement time and the settlement method
 * label. Everything is written only when sett_status is "1", so for null or unsettled trades the
 * recycled views keep their previous content.
 */
package com.selmedex.activity.rhaccount;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

public class TradeSettlementAdapter extends BaseViewHolder<TradCourseInfo> {
    private ImageView ykImage;
    private TextView recordInfoText;
    private TextView earnsText;
    private TextView settingsTypeText;
    private TextView recordTimeText;
    private TradCourseInfo tradeInfo;

    public TradeSettlementAdapter(Context context, int resourceId, ViewGroup parent, int viewType) {
        super(context, resourceId, parent, viewType);
        ykImage = (ImageView) itemView.findViewById(R.id.img_yk);
        recordInfoText = (TextView) itemView.findViewById(R.id.tv_record_info);
        earnsText = (TextView) itemView.findViewById(R.id.tv_class_earns);
        settingsTypeText = (TextView) itemView.findViewById(R.id.tv_settingsType);
        recordTimeText = (TextView) itemView.findViewById(R.id.tv_recordTime);
    }

    @Override
    public void bindData(TradCourseInfo tradeInfo, int position) {
        super.bindData(tradeInfo, position);
        this.tradeInfo = tradeInfo;
        if (this.tradeInfo != null && "1".equals(this.tradeInfo.getSett_status())) {
            if (EmptyUtil.isNotEmpty(this.tradeInfo.getPayoff_money())) {
                // A negative payoff gets the unearn icon and zero or above the earn icon, with the
                // amount shown as received after the dollar sign. An empty payoff shows $0.00 with
                // the earn icon.
                if (Double.valueOf(this.tradeInfo.getPayoff_money()) < 0) {
                    ykImage.setImageResource(R.mipmap.ic_classorder_unearn);
                } else {
                    ykImage.setImageResource(R.mipmap.ic_classorder_earn);
                }
                earnsText.setText("$" + this.tradeInfo.getPayoff_money());
            } else {
                ykImage.setImageResource(R.mipmap.ic_classorder_earn);
                earnsText.setText("$0.00");
            }

            if (EmptyUtil.isNotEmpty(tradeInfo.getSymbolbo())) {
                recordInfoText.setText(tradeInfo.getSymbolbo());
            } else {
                recordInfoText.setText("");
            }
            // Builds the same appended summary as the trade record row: order type "1" is buy and
            // others are sell, and the volume gets one decimal and the lot suffix.
            if (EmptyUtil.isNotEmpty(tradeInfo.getOrder_type())) {
                recordInfoText.setText(recordInfoText.getText() + "," + ("1".equals(tradeInfo.getOrder_type()) ? "买进" : "卖出"));
            }
            if (EmptyUtil.isNotEmpty(tradeInfo.getTrade_volume())) {
                recordInfoText.setText(recordInfoText.getText() + "," + PriceFormatter.formatPriceOneDecimal(tradeInfo.getTrade_volume()) + "手");
            }
            if (EmptyUtil.isNotEmpty(tradeInfo.getSett_time())) {
                recordTimeText.setText(tradeInfo.getSett_time());
            } else {
                recordTimeText.setText("--");
            }
            // Here method "0" means automatic and others manual, unlike isauto where "1" is
            // automatic; an empty method leaves the label unchanged.
            if (EmptyUtil.isNotEmpty(tradeInfo.getSett_method())) {
                if ("0".equals(tradeInfo.getSett_method())) {
                    settingsTypeText.setText("[自动]");
                } else {
                    settingsTypeText.setText("[手动]");
                }
            }
        }
    }
}
