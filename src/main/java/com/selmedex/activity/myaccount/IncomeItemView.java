/*
 * Fills one income row, with only two income kinds drawn specially. Type 4 is shown as a reward
 * with the giver's nickname from the JSON in trans_desc, and type 5 as a course fee with the
 * status line hidden. Each bind first restores the icon and status visibility the layout was
 * inflated with, so a recycled holder drops whatever the previous row changed.
 */
package com.selmedex.activity.myaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Income;
import com.selmedex.util.EmptyUtil;

public class IncomeItemView extends BaseViewHolder<Income> {
    ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_con);
    TextView titleText = (TextView) itemView.findViewById(R.id.tv_con);
    TextView pearlText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
    TextView timeText = (TextView) itemView.findViewById(R.id.tv_payTime);
    TextView statusText = (TextView) itemView.findViewById(R.id.tv_payStatus);
    /**
     * Captured from the freshly inflated layout at construction. Field initializers run after the
     * superclass constructor, so the views already exist.
     */
    private final Drawable defaultIcon = iconView.getDrawable();
    private final int defaultStatusVisibility = statusText.getVisibility();

    public IncomeItemView(Context context, int res, ViewGroup parent, int viewType) {
        super(context, res, parent, viewType);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Income> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(Income data, int position) {
        super.bindData(data, position);
        // Other known types keep this 收入 title and the default icon; a missing type blanks the
        // title.
        titleText.setText("收入");
        iconView.setImageDrawable(defaultIcon);
        statusText.setText("");
        statusText.setVisibility(defaultStatusVisibility);
        if (EmptyUtil.isNotNull(data.getType())) {
            if (data.getType() == 4) {
                titleText.setText("赏金");
                iconView.setImageResource(R.mipmap.ic_shang);
                if (EmptyUtil.isNotNull(data.getTrans_desc())) {
                    // trans_desc must parse to a JSON object, because getAsJsonObject throws for
                    // any other JSON value.
                    JsonObject jsonObj = new JsonParser().parse(data.getTrans_desc()).getAsJsonObject();
                    if (jsonObj != null) {
                        // The nickname is shown only when the key exists, is not JSON null and is
                        // non-empty. The label becomes visible whenever trans_desc is present,
                        // even without a nickname.
                        if (jsonObj.has("reward_nickname") && !jsonObj.get("reward_nickname").isJsonNull()
                                && EmptyUtil.isNotNull(jsonObj.get("reward_nickname").getAsString())) {
                            statusText.setText("来自" + jsonObj.get("reward_nickname").getAsString());
                        }
                    }
                    statusText.setVisibility(View.VISIBLE);
                }
            }else if (data.getType() == 5) {
                titleText.setText("课程费");
                iconView.setImageResource(R.mipmap.ic_con);
                statusText.setVisibility(View.GONE);
            }
        } else {
            titleText.setText("");
        }
        // Unlike the ledger row, there is no type check here, so any present pearl value is shown;
        // for example, 15 becomes 15珍珠.
        if (EmptyUtil.isNotNull(data.getPearl())) {
            pearlText.setText(data.getPearl() + "珍珠");
        } else {
            pearlText.setText("");
        }
        if (EmptyUtil.isNotNull(data.getTrans_time())) {
            timeText.setText(data.getTrans_time());
        } else {
            timeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
