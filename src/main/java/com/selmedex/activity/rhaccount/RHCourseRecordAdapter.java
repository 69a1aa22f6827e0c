/*
 * ViewHolder that binds one RHCourseInfo settlement record. It shows an earn, loss, pending or
 * failed icon with the payoff, a summary line, the open time and the auto/manual label. A null
 * record leaves the recycled views untouched.
 */
package com.selmedex.activity.rhaccount;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

public class RHCourseRecordAdapter extends BaseViewHolder<RHCourseInfo> {
    private ImageView ykImage;
    private TextView recordInfoText;
    private TextView earnsText;
    private TextView settingsTypeText;
    private TextView recordTimeText;
    private RHCourseInfo courseInfo;

    public RHCourseRecordAdapter(Context context, int resourceId, ViewGroup parent, int viewType) {
        super(context, resourceId, parent, viewType);
        ykImage = (ImageView) itemView.findViewById(R.id.img_yk);
        recordInfoText = (TextView) itemView.findViewById(R.id.tv_record_info);
        earnsText = (TextView) itemView.findViewById(R.id.tv_class_earns);
        settingsTypeText = (TextView) itemView.findViewById(R.id.tv_settingsType);
        recordTimeText = (TextView) itemView.findViewById(R.id.tv_recordTime);
    }

    @Override
    public void bindData(RHCourseInfo courseInfo, int position) {
        super.bindData(courseInfo, position);
        this.courseInfo = courseInfo;
        if (this.courseInfo != null) {
            // Status "1" shows the earn or unearn icon with the formatted payoff, and zero counts
            // as earn. Status "0" shows the in-progress icon and any other value the fail icon;
            // both clear the earnings.
            if ("1".equals(this.courseInfo.getSett_status())) {
                if (this.courseInfo.getPayoff_money() < 0) {
                    ykImage.setImageResource(R.mipmap.ic_classorder_unearn);
                } else {
                    ykImage.setImageResource(R.mipmap.ic_classorder_earn);
                }
                earnsText.setText("$" + PriceFormatter.formatPrice(String.valueOf(this.courseInfo.getPayoff_money())));
            } else if ("0".equals(this.courseInfo.getSett_status())) {
                ykImage.setImageResource(R.mipmap.ic_classorder_ing);
                earnsText.setText("");
            }else{
                ykImage.setImageResource(R.mipmap.ic_classorder_fail);
                earnsText.setText("");
            }

            // Only the part of the title before the first hyphen is kept; e.g. "EURUSD-60" becomes
            // "EURUSD", and a title without a hyphen stays whole.
            String title = this.courseInfo.getTitle().split("-")[0];
            // Order type "1" reads as rise; anything else, null included, reads as fall.
            String typeMsg = "1".equals(this.courseInfo.getOrder_type())? "涨":"跌";

            // Period is divided by 60 with integer division, so 300 shows as 5MIN and 90 as 1MIN.
            // The line reads title, minutes, direction, then the formatted order price.
            recordInfoText.setText(title + ","+this.courseInfo.getPeriod() / 60+"MIN,"+typeMsg+",$"+ PriceFormatter.formatPrice(this.courseInfo.getOrder_price()));
            if (EmptyUtil.isNotEmpty(this.courseInfo.getOpen_order_time())) {
                recordTimeText.setText(DateUtils.formatTimeOnly(this.courseInfo.getOpen_order_time()));
            } else {
                recordTimeText.setText("--");
            }

            // isauto "1" is automatic and any other non-empty value is manual. An empty value
            // clears the label.
            if (EmptyUtil.isNotEmpty(this.courseInfo.getIsauto())) {
                if ("1".equals(this.courseInfo.getIsauto())) {
                    settingsTypeText.setText("[自动]");
                } else {
                    settingsTypeText.setText("[手动]");
                }
            } else {
                settingsTypeText.setText("");
            }
        }
    }
}
