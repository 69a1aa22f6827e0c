/*
 * Shows a lecturer's summary as a header. The view binds its ten children when inflation finishes,
 * and bindTeacher copies one TeacherCard into them. The activity calls bindTeacher after each card
 * load and each follow toggle, so every call overwrites all the text and images.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.image.ImageLoader;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.TeacherCard;
import com.cynovia.ui.RoundImageView;

public class TeacherCardHeaderItem extends LinearLayout {

	public TeacherCardHeaderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binding happens here and not in the constructor because the child views exist only after
	 * inflation; calling bindTeacher before this point would meet null fields.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	@BindView(R.id.img_header)
	RoundImageView imgHeader ;
	@BindView(R.id.txt_name)
	TextView txtName ;
	@BindView(R.id.img_logo)
	ImageView imgLogo ;
	@BindView(R.id.txt_platform_name)
	TextView txtPlatformName ;
	@BindView(R.id.txt_focus_on_num)
	TextView txtFocusOnNum ;
	@BindView(R.id.txt_focus_on_num_desc)
	TextView txtFocusOnNumDesc ;
	@BindView(R.id.txt_pay_times)
	TextView txtPayTimes ;
	@BindView(R.id.txt_pay_times_desc)
	TextView txtPayTimesDesc ;
	@BindView(R.id.txt_earnings_rate)
	TextView txtEarningsRate ;
	@BindView(R.id.txt_earnings_rate_desc)
	TextView txtEarningsRateDesc ;

	/**
	 * The teacher must be non-null, since every value is read from it without a check. The fixed
	 * labels are set again on each call along with the values.
	 */
	public void bindTeacher(TeacherCard teacher) {
		ImageLoader.loadUrlWithTransform( BaseApplication.getInstance().getApplicationContext(), teacher.getLongSquareHead(), R.mipmap.ic_default_head, imgHeader, 2 );

		txtName.setText(teacher.getNickname());
		ImageLoader.loadUrlWithPlaceholder( BaseApplication.getInstance().getApplicationContext(), teacher.getIcon(), imgLogo, R.mipmap.ic_major_loading_default );
		txtPlatformName.setText(teacher.getMajorname());
		txtFocusOnNum.setText(String.format("%s", teacher.getAttentionRate()));
		txtEarningsRate.setText(PriceFormatter.formatPrice(String.valueOf(teacher.getNearProfitratePrice())));
		// One text color for a recent profit of zero or more, another for a negative one.
		if(teacher.getNearProfitratePrice() >= 0){
			txtEarningsRate.setTextColor(Color.parseColor("#70c409"));
		}else if(teacher.getNearProfitratePrice() < 0){
			txtEarningsRate.setTextColor(Color.parseColor("#ff3e3e"));
		}
		txtPayTimes.setText(String.format("%s", teacher.getPayRate()));
		txtFocusOnNumDesc.setText("关注度");
		txtEarningsRateDesc.setText("近期盈利($)");
		txtPayTimesDesc.setText("付费人次");
	}
}
