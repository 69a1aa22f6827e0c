/*
 * Builds the course "more" popup, shows it, and turns taps in it into integer events for a
 * listener. create inflates the popup layout, binds its text views and prepares the window.
 * showForCourse must come after that: it sets the follow and message labels from the course and
 * opens the window near the top right. onClick reports the tapped item to the listener, if one is
 * set, and then dismisses the popup.
 */
package com.selmedex.activity.classes;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.util.AppUtils;
import com.cynovia.base.model.Course;

public class ClassesIngPopWinMoreHandle {

    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;

    private MoreActionListener moreListener;


    @BindView(R.id.txt_more_attention)
    TextView txtMoreAttention;
    @BindView(R.id.txt_more_message)
    TextView txtMoreMessage;
    @BindView(R.id.txt_more_exit)
    TextView txtMoreExit;

    private ClassesIngPopWinMoreHandle(Activity activity, View anchorView) {
        this.activity = activity;
        this.contentView = activity.getLayoutInflater().inflate(R.layout.popwin_more_layout, null);
        ButterKnife.bind(this, contentView);

        // The last argument makes the window focusable, so it takes input while it is open.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.setting_pop_window_bg));
        this.anchorView = anchorView;
    }

    public static ClassesIngPopWinMoreHandle create(Activity activity, View anchorView) {
        return new ClassesIngPopWinMoreHandle(activity, anchorView);
    }

    public void setMoreListener(MoreActionListener moreListener) {
        this.moreListener = moreListener;
    }

    public void showForCourse(Course teacher, boolean isTeacher) {

        // A getIsFollowDocent() value of 0 means not followed, which picks the "no" icon here and
        // the follow label below; any other value picks the unfollow state.
        Drawable dlFollow = activity.getResources().getDrawable(teacher.getIsFollowDocent() == 0 ? R.mipmap.ic_attention_no : R.mipmap.ic_attention_yes);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to an 11dp square
        // first; the default empty bounds would draw nothing.
        dlFollow.setBounds(0, 0, AppUtils.dpToPx(activity, 11f), AppUtils.dpToPx(activity, 11f));
        this.txtMoreAttention.setCompoundDrawables(dlFollow, null, null, null);

        if (teacher.getIsFollowDocent() == 0) {
            this.txtMoreAttention.setText("关注Ta");
        } else {
            this.txtMoreAttention.setText("取消关注");
        }

        if (isTeacher) {
            this.txtMoreMessage.setText("查看全部消息");
        } else {
            this.txtMoreMessage.setText("只看下单通知");
        }

        // With Gravity RIGHT|TOP, the two dimension values act as offsets from the right and top
        // edges, and the pixel values are truncated to int.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, (int) activity.getResources().getDimension(R.dimen.setting_window_right), (int) activity.getResources().getDimension(R.dimen.setting_window_top));

    }


    @OnClick({R.id.txt_more_attention, R.id.txt_more_message, R.id.txt_more_exit, R.id.txt_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_share:
                if (moreListener != null) {
                    moreListener.onAction(MoreActionListener.MORE_EVENT_SHARE);
                }
                break;
            case R.id.txt_more_attention:
                if (moreListener != null) {
                    moreListener.onAction(MoreActionListener.MORE_EVENT_ATTENTION);
                }
                break;

            case R.id.txt_more_message:
                if (moreListener != null) {
                    moreListener.onAction(MoreActionListener.MORE_EVENT_MESSAGE);
                }
                break;

            case R.id.txt_more_exit:
                if (moreListener != null) {
                    moreListener.onAction(MoreActionListener.MORE_EVENT_EXIT);
                }
                break;
        }

        //关闭
        popupWindow.dismiss();
    }


    /**
     * These are the event codes passed to onAction. Their values are 0, 2, 3 and 4, so they are
     * not consecutive.
     */
    public interface MoreActionListener {
        int MORE_EVENT_ATTENTION = 0;
        int MORE_EVENT_MESSAGE = 2;
        int MORE_EVENT_EXIT = 3;
        int MORE_EVENT_SHARE = 4;

        void onAction(int type);
    }


}
