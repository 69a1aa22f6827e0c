/*
 * Abstract holder with the thirteen order views shared by its subclasses: user, logo, time, money
 * switch, cycle time, admission and up/down fields. The fields are package-private so the binder
 * in this package can assign and clear them directly.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.easysoft.shell.R;

public abstract class OrderBaseViewHolder extends BaseHolder {

    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.logo_name)
    TextView mLogoName;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.money_switch)
    TextView mMoneySwitch;
    @BindView(R.id.money_switch_value)
    TextView mMoneySwitchValue;
    @BindView(R.id.cycle_time)
    TextView mCycleTime;
    @BindView(R.id.cycle_time_words)
    TextView mCycleTimeWords;
    @BindView(R.id.admission)
    TextView mAdmissionView;
    @BindView(R.id.admission_value)
    TextView mAdmissionValue;
    @BindView(R.id.downs_up_text)
    TextView mDownUpText;
    @BindView(R.id.downs_up_iamge)
    ImageView mDownUpImage;
    @BindView(R.id.admission_icon)
    ImageView mAdmissionIcon;
}
