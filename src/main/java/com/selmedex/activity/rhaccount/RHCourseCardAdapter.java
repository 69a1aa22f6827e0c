/*
 * ViewHolder that binds one RHCourse into a course card showing head image, start time, payoff
 * amount and title. Views are looked up once in the constructor and rewritten on each bind.
 */
package com.selmedex.activity.rhaccount;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.RHCourse;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

public class RHCourseCardAdapter extends BaseViewHolder<RHCourse> {
    private ImageView headerImage;
    private TextView classesTimeText;
    private TextView earnsText;
    private TextView classesTitleText;
    private RHCourse course;

    public RHCourseCardAdapter(Context context, int resourceId, ViewGroup parent, int viewType) {
        super(context, resourceId, parent, viewType);
        headerImage = (ImageView) itemView.findViewById(R.id.img_header);
        classesTimeText = (TextView) itemView.findViewById(R.id.txt_classesTime);
        earnsText = (TextView) itemView.findViewById(R.id.tv_class_earns);
        classesTitleText = (TextView) itemView.findViewById(R.id.txt_classesTitle);
    }

    @Override
    public void bindData(RHCourse course, int position) {
        super.bindData(course, position);
        this.course = course;

        ImageLoader.loadUrlOrResource(context, this.course.getSquare_head(), R.mipmap.ic_lecturercard_default, headerImage);

        if (EmptyUtil.isNotEmpty(this.course.getStart_time())) {
            classesTimeText.setText(this.course.getStart_time());
        } else {
            classesTimeText.setText("");
        }
        // Payoff colour comes from the parsed value, green for zero or above and red below; e.g.
        // "-3.5" gives red and "0" gives green.
        if (EmptyUtil.isNotNull(this.course.getPayoff_money())) {
            if (Float.parseFloat(this.course.getPayoff_money()) >= 0.0f) {
                earnsText.setTextColor(Color.parseColor("#84c23c"));
            } else {
                earnsText.setTextColor(Color.parseColor("#e4454a"));
            }
            SpannableString ss;
            // For majortype "1" the amount goes through PriceFormatter; other types show the raw
            // string after the dollar sign.
            if ("1".equals(this.course.getMajortype())) {
                ss = new SpannableString("$ " + PriceFormatter.formatPrice(String.valueOf(this.course.getPayoff_money())));
            } else {
                ss = new SpannableString("$ " + this.course.getPayoff_money());
            }
            // The 38-pixel size covers only the first character, the dollar sign, while the amount
            // keeps the view's own text size.
            ss.setSpan(new AbsoluteSizeSpan(38), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            earnsText.setText(ss);
        } else {
            earnsText.setText("");
        }
        // An empty title leaves whatever text the recycled view already held, whereas time and
        // earnings are cleared on empty input.
        if (EmptyUtil.isNotEmpty(this.course.getTitle())) {
            classesTitleText.setText(this.course.getTitle());
        }
    }

}
