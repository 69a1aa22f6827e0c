/*
 * ViewHolder that binds one TradCourseInfo trade. It shows an earnings badge, a comma-joined
 * summary of symbol, direction and volume, the open time, a settlement-failure marker and the
 * auto/manual label. After binding it asks SymbolQuoteManager for live profit on a NewsetSymbol
 * built from the trade. The listener writes each published rate into the trade's payoff and
 * redraws the badge through updateEarns.
 */
package com.selmedex.activity.rhaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.NewsetSymbol;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.trade.RatePublishListener;
import com.selmedex.trade.SymbolQuoteManager;
import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

public class TradeRecordAdapter extends BaseViewHolder<TradCourseInfo> {
    private TextView earnsText;
    private TextView recordInfoText;
    private TextView settingsTypeText;
    private TextView recordTimeText;
    private ImageView pcsbImage;
    private TradCourseInfo tradeInfo;

    public TradeRecordAdapter(Context context, int resourceId, ViewGroup parent, int viewType) {
        super(context, resourceId, parent, viewType);
        earnsText = (TextView) itemView.findViewById(R.id.tv_class_earns);
        recordInfoText = (TextView) itemView.findViewById(R.id.tv_record_info);
        settingsTypeText = (TextView) itemView.findViewById(R.id.tv_settingsType);
        recordTimeText = (TextView) itemView.findViewById(R.id.tv_recordTime);
        pcsbImage = (ImageView) itemView.findViewById(R.id.img_pcsb);
    }


    @Override
    public void bindData(TradCourseInfo trade, int position) {
        super.bindData(trade, position);
        this.tradeInfo = trade;
        if (tradeInfo != null) {
            updateEarns();

            if (EmptyUtil.isNotEmpty(tradeInfo.getSymbolbo())) {
                recordInfoText.setText(tradeInfo.getSymbolbo());
            } else {
                recordInfoText.setText("");
            }
            if (EmptyUtil.isNotEmpty(tradeInfo.getOrder_type())) {
                // Each part is appended to the text already set, so an empty symbol leaves the
                // line starting with a comma, e.g. ",卖出" for an order type other than "1".
                recordInfoText.setText(recordInfoText.getText() + "," + ("1".equals(tradeInfo.getOrder_type()) ? "买进" : "卖出"));
            }
            if (EmptyUtil.isNotEmpty(tradeInfo.getTrade_volume())) {
                recordInfoText.setText(recordInfoText.getText() + "," + PriceFormatter.formatPriceOneDecimal(tradeInfo.getTrade_volume()) + "手");
            }
            if (EmptyUtil.isNotEmpty(tradeInfo.getOpen_order_time())) {
                recordTimeText.setText(tradeInfo.getOpen_order_time());
            } else {
                recordTimeText.setText("--");
            }

            if (EmptyUtil.isNotEmpty(tradeInfo.getSettfail_status())) {
                // The failure marker is visible only when settfail_status is "1"; empty or any
                // other value hides it.
                pcsbImage.setVisibility("1".equals(tradeInfo.getSettfail_status()) ? View.VISIBLE : View.GONE);
            } else {
                pcsbImage.setVisibility(View.GONE);
            }

            if (EmptyUtil.isNotEmpty(tradeInfo.getIsauto())) {
                if ("1".equals(tradeInfo.getIsauto())) {
                    settingsTypeText.setText("自动");
                } else {
                    settingsTypeText.setText("手动");
                }
            } else {
                settingsTypeText.setText("");
            }

            //更新实时盈亏
            NewsetSymbol symbol = new NewsetSymbol();
            symbol.setSymbol(trade.getSymbolbo());
            symbol.setGroupID(trade.getCourse_id());
            // The uid is "stu" followed by the trade id, e.g. id 42 gives "stu42".
            symbol.setUid("stu" + trade.getId());
            symbol.setVol(trade.getTrade_volume());
            symbol.setPrice(trade.getOrder_price());  //委托单价
            symbol.setMargin_rate(trade.getMargin_rate());
            // The quote direction inverts order_type: "0" maps to fxTradeType 1 and every other
            // value, null included, maps to 0.
            int fxTradeType = "0".equals(trade.getOrder_type()) ? 1 : 0;
            symbol.setFxTradeType(fxTradeType);
            symbol.setTragetObject(trade);
            SymbolQuoteManager.getInstance().requestProfit(symbol, new RatePublishListener() {
                @Override
                public void notifyRatePublish(Object object, RatePubshInfo rateInfo, String rate) {
                    // Identity check against the holder's current tradeInfo, which each bind
                    // reassigns, so after recycling a rate targeted at the earlier trade is
                    // dropped.
                    if (object != null && object == tradeInfo) {
                        tradeInfo.setPayoff_money(rate);
                        updateEarns();
                    }
                }
            });

        }
    }

    private void updateEarns() {
        // An empty or "--" payoff shows "--" on the green background. Otherwise the parsed value
        // picks green for zero or above and red below, e.g. "-1.2" takes red, and the amount is
        // formatted with two decimals.
        if (EmptyUtil.isNotEmpty(tradeInfo.getPayoff_money()) && !"--".equals(tradeInfo.getPayoff_money())) {
            int resid = Float.parseFloat(tradeInfo.getPayoff_money()) >= 0 ? R.drawable.btn_corner_green_transparent_selector : R.drawable.btn_corner_red_transparent_selector;
            earnsText.setBackgroundResource(resid);
            earnsText.setText("$" + PriceFormatter.formatFloat(Float.valueOf(tradeInfo.getPayoff_money()), 2));
        } else {
            earnsText.setBackgroundResource(R.drawable.btn_corner_green_transparent_selector);
            earnsText.setText("--");
        }
    }
}
