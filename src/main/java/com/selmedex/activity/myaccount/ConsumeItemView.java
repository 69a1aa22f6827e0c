/*
 * Renders one row of the combined income-and-spending pearl ledger in a recycled list holder.
 * bindData picks the icon and title from the record's numeric type through bindTypeView, then
 * fills in the pearl amount, the time, and a note taken from the JSON held in trans_desc. Every
 * view is written on every bind, including as empty text, so a recycled holder keeps no values
 * from the row it showed before.
 */
package com.selmedex.activity.myaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.IncomeConsume;
import com.selmedex.util.EmptyUtil;

public class ConsumeItemView extends BaseViewHolder<IncomeConsume> {
    /**
     * The views are looked up once per holder. Field initializers run after the superclass
     * constructor, so these lookups use the itemView that constructor leaves behind.
     */
    ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_con);
    TextView titleText = (TextView) itemView.findViewById(R.id.tv_con);
    TextView pearlText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
    TextView timeText = (TextView) itemView.findViewById(R.id.tv_payTime);
    TextView descText = (TextView) itemView.findViewById(R.id.tv_trans_desc);

    public ConsumeItemView(Context context, int res, ViewGroup parent, int viewType) {
        super(context, res, parent, viewType);
    }

    /**
     * Maps type codes 1 to 12 to a title and one of two icons: codes 1, 2, 3, 7 and 12 get the
     * spending icon, and codes 4, 5, 6, 8, 9, 10 and 11 get the income icon. Any other code, 0
     * included, falls to the default icon with the 其他 title, which is the same pair bindData uses
     * when the type is missing.
     */
    private void bindTypeView(int type, ImageView iconView, TextView titleText) {
        switch (type) {
            case 1:
                iconView.setImageResource(R.mipmap.ic_record_consume);
                titleText.setText("购买课程");
                break;
            case 2:
                iconView.setImageResource(R.mipmap.ic_record_consume);
                titleText.setText("购买短信");
                break;
            case 3:
                iconView.setImageResource(R.mipmap.ic_record_consume);
                titleText.setText("打赏赏金");
                break;
            case 4:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("讲师赏金");
                break;
            case 5:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("佣金收入");
                break;
            case 6:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("充值");
                break;
            case 7:
                iconView.setImageResource(R.mipmap.ic_record_consume);
                titleText.setText("兑换扣除");
                break;
            case 8:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("课程退款");
                break;
            case 9:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("兑换冲正");
                break;
            case 10:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("分享赠礼");
                break;
            case 11:
                iconView.setImageResource(R.mipmap.ic_record_income);
                titleText.setText("珍珠发放");
                break;
            case 12:
                iconView.setImageResource(R.mipmap.ic_record_consume);
                titleText.setText("珍珠扣除");
                break;
            default:
                iconView.setImageResource(R.mipmap.ic_con);
                titleText.setText("其他");
        }
    }

    @Override
    public void setItemClickListener(OnItemClickListener<IncomeConsume> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(IncomeConsume data, int position) {
        super.bindData(data, position);
        // A missing type shows the same fallback as an unknown code does in bindTypeView.
        if (EmptyUtil.isNotNull(data.getType())) {
            bindTypeView(data.getType(), iconView, titleText);
        } else {
            iconView.setImageResource(R.mipmap.ic_con);
            titleText.setText("其他");
        }
        if (EmptyUtil.isNotNull(data.getPearl())) {
            // Type 0 leaves the amount blank even when a pearl value exists; for example, pearl 20
            // with type 6 shows 20珍珠, but with type 0 it shows nothing.
            if (data.getType() != 0) {
                pearlText.setText(data.getPearl() + "珍珠");
            } else {
                pearlText.setText("");
            }
        } else {
            pearlText.setText("");
        }
        if (EmptyUtil.isNotNull(data.getTrans_time())) {
            timeText.setText(data.getTrans_time());
        } else {
            timeText.setText("");
        }
        if (EmptyUtil.isNotNull(data.getTrans_desc())) {
            // trans_desc must hold a JSON object, because getAsJsonObject throws for any other
            // JSON value.
            JsonObject json = new JsonParser().parse(data.getTrans_desc()).getAsJsonObject();
            // Cleared first so that a type without a note, or a note missing its key, leaves no
            // text from an earlier row.
            descText.setText("");
            if (EmptyUtil.isNotNull(data.getType())) {
                switch (data.getType()) {
                    // Types 11 and 12 show send_desc as it is, and type 4 puts 来自 before
                    // reward_nickname; any other type shows nothing, even when trans_desc is
                    // present.
                    case 11:
                        if (EmptyUtil.isNotNull(json) && EmptyUtil.isNotNull(json.get("send_desc"))) {
                            descText.setText(json.get("send_desc").getAsString());
                        }
                        break;
                    case 12:
                        if (EmptyUtil.isNotNull(json) && EmptyUtil.isNotNull(json.get("send_desc"))) {
                            descText.setText(json.get("send_desc").getAsString());
                        }
                        break;
                    case 4:
                        if (EmptyUtil.isNotNull(json) && EmptyUtil.isNotNull(json.get("reward_nickname"))) {
                            descText.setText("来自" + json.get("reward_nickname").getAsString());
                        }
                        break;
                    default:
                        descText.setText("");
                        break;
                }
            }
        } else {
            descText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
