/*
 * Shows a trade notice inside a LinearLayout and displays a countdown for it. The child views are
 * bound once inflation finishes. After that, each tick from a TradeCountdownTimer arrives through
 * onTimeUpdate and is written to txtDaojishiTime, but only when the timer's id equals the id of
 * the notice held in notice.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.cynovia.base.model.MessageContent;

public class ClassesIngTradeNoticeView extends LinearLayout implements TradeCountdownTimer.TickListener {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_gupiao_name)
    TextView txtGupiaoName;
    @BindView(R.id.txt_title_name)
    TextView txtTitleName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_time_left_view)
    TextView txtTimeLeftView;

    @BindView(R.id.txt_0_0)
    TextView txt00;
    @BindView(R.id.txt_0_1)
    TextView txt01;
    @BindView(R.id.txt_0_2)
    TextView txt02;

    @BindView(R.id.txt_1_0)
    TextView txt10;
    @BindView(R.id.txt_1_1)
    TextView txt11;
    @BindView(R.id.txt_1_2)
    TextView txt12;

    @BindView(R.id.txt_2_0)
    TextView txt20;
    @BindView(R.id.txt_2_1)
    TextView txt21;
    @BindView(R.id.txt_2_2)
    TextView txt22;

    @BindView(R.id.txt_3_0)
    TextView txt30;
    @BindView(R.id.txt_3_1)
    TextView txt31;
    @BindView(R.id.img_3_2)
    ImageView img32;

    @BindView(R.id.layout_ok)
    LinearLayout layoutOk;
    @BindView(R.id.layout_cancel)
    LinearLayout layoutCancel;

    @BindView(R.id.txt_daojishi_time)
    TextView txtDaojishiTime;
    @BindView(R.id.layout_waiting_time)
    LinearLayout layoutWaitingTime;
    @BindView(R.id.img_progress_all)
    ImageView imgProgressAll;
    @BindView(R.id.img_progress_set)
    ImageView imgProgressSet;
    @BindView(R.id.layout_waiting_progress)
    FrameLayout layoutWaitingProgress;
    @BindView(R.id.layout_waiting)
    LinearLayout layoutWaiting;

    /**
     * Must be set before the first tick arrives, since updateCountdown reads its id without a null
     * check.
     */
    private MessageContent notice;

    /**
     * The context-plus-attributes constructor is the one used when the view is inflated from XML.
     */
    public ClassesIngTradeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, not in the constructor, because the child views exist only after
        // inflation; before this call, every bound field is null.
        ButterKnife.bind(this);
    }


    @Override
    public void onTimeUpdate(String timerId, long remainingTime) {
        updateCountdown(timerId, remainingTime);
    }

    /**
     * 更新倒计时。
     */
    private void updateCountdown(String timerId, long remainingTime) {
        // Ticks from timers whose id differs from the notice's id are ignored, so this view only
        // ever shows its own countdown.
        if (notice.getId().equals(timerId)) {
            if (remainingTime != 0) {
                // Integer division gives whole seconds: 15400 ms becomes 15 and is shown as 15'.
                txtDaojishiTime.setText(remainingTime / 1000 + "\'");
            } else {
                // At zero, a single space replaces the number, blanking the countdown while
                // keeping the text non-empty.
                txtDaojishiTime.setText(" ");
            }
        }
    }

}
