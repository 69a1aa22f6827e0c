/*
 * Fills each row of a course list from a MyCourse item and handles taps on the row's state button,
 * follow area and course-type label. The base adapter is given the row layout id. createHolder
 * builds a ViewHolder that ButterKnife binds to the row's views, and bindData casts each holder
 * and item before ViewHolder.bind writes the title, time, profit, avatar, labels and state button.
 * The holder keeps the bound Course, so later click handlers read its status, ids and type. Taps
 * on the state button read and change static state on MainActivity (pendingCourseIds,
 * hasNewClassMessage, redPointShown) and may post an EventBus event.
 */
package com.cynovia.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.main.FollowTradeActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.base.BaseApplication;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MyCourse;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.StartClassPromptDialog;
import com.selmedex.widget.TipDialog;
import com.share.baseui.BaseListAdapter;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;
import com.cynovia.personal.WindowsActivity;

public class ClassAdapter extends BaseListAdapter {

    /**
     * Starts at -1. setSelectedId replaces it and asks the list to redraw.
     */
    long selectedId = -1;
    /**
     * Width in pixels of the default display, read once when the adapter is created.
     */
    int screenWidth = 0;
    /**
     * The Context passed to the constructor. The follow-area and course-type click handlers use it
     * to build dialogs and start FollowTradeActivity.
     */
    Context context2;

    /**
     * Passes the row layout id to the base adapter, then reads the display width through the
     * window service of getContext().
     */
    public ClassAdapter(Context context) {
        super(context, R.layout.personal_class_item_layout);
        context2 = context;
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * newViewHolder and bindCourse are protected hooks, so a subclass can change the holder or how
     * a course is bound while createHolder and bindData stay as they are.
     */
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindCourse(int position, ViewHolder holder, MyCourse course) {
        holder.bind(course);
    }

    /**
     * Called for each row. The casts assume every holder came from createHolder and every list
     * item is a MyCourse; anything else throws ClassCastException.
     */
    @Override
    protected void bindData(int position, Object holder, Object item) {
        bindCourse(position, (ViewHolder) holder, (MyCourse) item);
    }

    /**
     * Each call triggers notifyDataSetChanged, so all visible rows are rebound even when the id is
     * unchanged.
     */
    public void setSelectedId(long id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    protected Object createHolder(View view) {
        return newViewHolder(view);
    }

    /**
     * An inner, non-static class, so its handlers can reach the adapter's getContext() and
     * context2.
     */
    public class ViewHolder {

        @BindView(R.id.img_header) ImageView imgHeader;
        @BindView(R.id.txt_teacherNick) TextView txtTeacherNick;
        @BindView(R.id.txt_classesTitle) TextView txtClassesTitle;
        @BindView(R.id.txt_classesTime) TextView txtClassesTime;
        @BindView(R.id.tv_teacherOrderNum) TextView tvTeacherOrderNum;
        @BindView(R.id.txt_class_state) TextView mStateButton;
        @BindView(R.id.fl_teachermsg_tips) FrameLayout flTeachermsgTips;

        @BindView(R.id.ll_isfollowme) LinearLayout llIsfollowme;
        @BindView(R.id.txt_class_robot) TextView txtIsfollowme;

        @BindView(R.id.img_logo) ImageView majorView;
        @BindView(R.id.trade_text_view) TextView majorNameView;
        @BindView(R.id.course_type_view) TextView courseTypeView;

        /**
         * Replaced on every bind. handlerClick and the follow-area listener read it, so a recycled
         * row acts on the last course bound to it.
         */
        Course course;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Acts only when the course status is "1", the one status in which updateStateButton
         * enables this button. For a creator, it shows a StartClassPromptDialog whose okay button
         * opens WindowsActivity. For anyone else, it clears this course from the pending ids and
         * hides the tip, then updates the new-message flag and red point, and finally calls
         * AppUtils.openCourse.
         */
        @OnClick(R.id.txt_class_state) public void handlerClick() {
            if ("1".equals(course.getStatus())) {

                if (course.getIsCreateUser() == 1) {
                    StartClassPromptDialog dialog =
                            new StartClassPromptDialog(getContext());
                    dialog.setOkayListener(new PromptDialog.ClickCallback() {
                        @Override public void onClick() {
                            getContext().startActivity(new Intent(getContext(),
                                    WindowsActivity.class));
                        }
                    });
                    dialog.show();
                } else {
                    // When this course is among the pending ids, its tip is hidden and its id is
                    // removed, before the emptiness check below.
                    if (MainActivity.pendingCourseIds.contains(course.getId())) {
                        flTeachermsgTips.setVisibility(View.GONE);
                        MainActivity.pendingCourseIds.remove(course.getId());
                    }

                    // The new-message flag is cleared only once no pending ids remain. A non-empty
                    // collection leaves the flag as it was, even if it was already false.
                    if (MainActivity.pendingCourseIds.size() == 0) {
                        MainActivity.hasNewClassMessage = false;
                    }

                    // The red-point close event is posted on the default EventBus only when no new
                    // message remains and redPointShown is false.
                    if (!MainActivity.hasNewClassMessage) {
                        if (!MainActivity.redPointShown) {
                            org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(new EventData<Object>("com.selmedex.main.redpoint.close"));
                        }
                    }

                    AppUtils.openCourse(getContext(), course);
                }
            }
        }

        /**
         * Shows the enabled text when the flag is 1, and the stopped text for any other value,
         * including 0.
         */
        private void setFollowText(int isFlowme) {
            SpannableStringBuilder builder =
                    new SpannableStringBuilder(isFlowme == 1 ? "跟随已开启" : "跟随已停止");
            txtIsfollowme.setText(builder);
        }

        /**
         * Copies the Course out of MyCourse, then sets each view in turn. Some views are written
         * only on certain branches: majorNameView, tvTeacherOrderNum, the follow text, and the
         * state button's colours for some statuses. When such a branch is skipped, the view keeps
         * what it showed for the previous course in a recycled row.
         */
        public void bind(MyCourse myCourse) {
            this.course = myCourse.getCourse();

            // The major name is written only when the agent name is non-empty, and the text comes
            // from getAgentPointMajorName rather than the checked getter.
            if (EmptyUtil.isNotEmpty(myCourse.getCourse().getAgentName())) {
                majorNameView.setText(myCourse.getCourse().getAgentPointMajorName());
            }

            ImageLoader.loadUrlWithPlaceholder(
                    BaseApplication.getInstance().getApplicationContext(),
                    myCourse.getCourse().getIcon(), majorView, R.mipmap.ic_default_selmedex);

            // Creators get INVISIBLE rather than GONE, so the follow area still takes its space in
            // the row.
            if (this.course.getIsCreateUser() == 1) {
                llIsfollowme.setVisibility(View.INVISIBLE);
            } else {
                llIsfollowme.setVisibility(View.VISIBLE);
                setFollowText(myCourse.getCourse().getFlowme());
            }

            // A new listener replaces the old one on every bind. A tap must pass three gates in
            // order. First, the broker's auto-trade channel for this agent number and major type
            // must be open, else a toast appears. Second, the course must not be in status "1",
            // else a dialog appears. Third, ClickThrottle must not report a rapid call. Only then
            // does FollowTradeActivity start, with the course as the "course" extra.
            llIsfollowme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BrokerManager.getInstance()
                            .isAutoTrade(myCourse.getCourse().getUserAgentNum(),
                                    Integer.valueOf(myCourse.getMajor_type()))) {
                        AppUtils.showToast(getContext(), "自动交易通道关闭中");

                        return;
                    }

                    if ("1".equals(course.getStatus())) {

                        // Both dialog buttons only dismiss it; nothing else changes.
                        TipDialog dialog = new TipDialog(context2).showChangeDisabled(
                                new DialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }, new DialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                        return;
                    }

                    // This check comes after the two gates above, so taps they reject still show
                    // their toast or dialog.
                    if (ClickThrottle.isRapidCall()) {
                        return;
                    }

                    Intent intent = new Intent(context2, FollowTradeActivity.class);
                    intent.putExtra("course", course);
                    context2.startActivity(intent);
                }
            });

            // LinkMovementMethod lets link spans inside the title text respond to taps.
            txtClassesTitle.setMovementMethod(LinkMovementMethod.getInstance());
            // Course types 2 and 3 show the label with their own string, and a tap opens the level
            // dialog for that type. For example, type 2 shows course_type_2, type 3 shows
            // course_type_3, and type 5 hides the label with GONE.
            if (this.course.getCourseType() == 3 || this.course.getCourseType() == 2) {
                courseTypeView.setVisibility(View.VISIBLE);
                courseTypeView.setText(
                        this.course.getCourseType() == 2 ? R.string.course_type_2
                                : R.string.course_type_3);
                courseTypeView.setOnClickListener(new OnViewClickListener() {
                    @Override public void onViewClick(View v) {
                        TipDialog dialog =
                                new TipDialog(context2).showCourseLevel(course.getCourseType(),
                                        new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        });
                        dialog.show();
                    }
                });
            } else {
                courseTypeView.setVisibility(View.GONE);
            }

            txtClassesTitle.setText(this.course.getTitle());

            // Profit is shown only when getPayoffMoney is not null, formatted by PriceFormatter
            // after a "$". Zero and above use color_84c23c, and below zero uses color_eb5480. For
            // example, -12.5 gets color_eb5480 and 0 gets color_84c23c.
            if (EmptyUtil.isNotNull(this.course.getPayoffMoney())) {
                tvTeacherOrderNum.setText("$" + PriceFormatter.formatPrice(
                        String.valueOf(this.course.getPayoffMoney())));
                if (this.course.getPayoffMoney() >= 0) {
                    tvTeacherOrderNum.setTextColor(
                            getContext().getResources().getColor(R.color.color_84c23c));
                } else {
                    tvTeacherOrderNum.setTextColor(
                            getContext().getResources().getColor(R.color.color_eb5480));
                }
            }

            // Statuses "0" and "1" both set the start line. Other statuses clear the text.
            if ("0".equals(this.course.getStatus())) {
                txtClassesTime.setText(String.format("开课:%s",
                        DateUtil.formatRelativeDay(this.course.getStartTime())));
            } else if ("1".equals(this.course.getStatus())) {
                txtClassesTime.setText(String.format("开课:%s",
                        DateUtil.formatRelativeDay(this.course.getStartTime())));
            } else {
                txtClassesTime.setText("");
            }

            ImageLoader.loadUrlOrResource(
                    BaseApplication.getInstance().getApplicationContext(),
                    this.course.getSquareHead(), R.mipmap.ic_lecturercard_default, imgHeader);

            // The creator sees "我" in #ff1818 in place of a nickname; everyone else sees the
            // course's nickname in #333333.
            if (myCourse.getCourse().getIsCreateUser() == 1) {
                txtTeacherNick.setText("我");
                txtTeacherNick.setTextColor(Color.parseColor("#ff1818"));
            } else {
                txtTeacherNick.setText(this.course.getNickname());
                txtTeacherNick.setTextColor(Color.parseColor("#333333"));
            }

            updateStateButton(myCourse.getCourse());
        }

        /**
         * Hides the pending tip first, then picks the label, enabled state and styling from the
         * numeric status, with one table for creators and one for everyone else. Only status 1
         * enables the button. Status 2 and every other value set only the enabled state and text,
         * so the colour and background stay as an earlier bind left them.
         */
        private void updateStateButton(Course course) {
            flTeachermsgTips.setVisibility(View.GONE);
            // Integer.parseInt throws NumberFormatException on a null or non-numeric status. For
            // example, "1" gives 1, and "-1" falls through to the default branch.
            final int status = Integer.parseInt(course.getStatus());

            if (course.getIsCreateUser() == 1) {
                switch (status) {
                    case 0: {
                        mStateButton.setEnabled(false);
                        mStateButton.setText("立即开课");

                        mStateButton.setTextColor(getContext().getResources().getColorStateList(
                                R.color.course_buy_green_selector));
                        mStateButton.setBackgroundResource(
                                R.drawable.btn_corner_green_1_1dp_selector);
                    }
                    break;
                    case 1: {
                        mStateButton.setEnabled(true);
                        mStateButton.setText("继续课程");

                        mStateButton.setTextColor(getContext().getResources().getColorStateList(
                                R.color.course_buy_red_selector));
                        mStateButton.setBackgroundResource(
                                R.drawable.btn_corner_red_1_1dp_selector);
                    }
                    break;
                    case 2: {
                        mStateButton.setEnabled(false);
                        mStateButton.setText("课程完成");
                    }
                    break;
                    default:
                        mStateButton.setEnabled(false);
                        mStateButton.setText("课程取消");
                        break;
                }
            } else {
                switch (status) {
                    case 0: {
                        mStateButton.setEnabled(false);
                        mStateButton.setText("已预约");

                        mStateButton.setTextColor(getContext().getResources().getColorStateList(
                                R.color.course_buy_green_selector));
                        mStateButton.setBackgroundResource(
                                R.drawable.btn_corner_green_1_1dp_selector);
                    }
                    break;
                    case 1: {
                        mStateButton.setEnabled(true);

                        // isIntoCourse values 0 and 1 both show the same label with green styling,
                        // and only 1 also checks the pending tip. Any other value enables the
                        // button but leaves the label and styling from the previous bind.
                        if (course.getIsIntoCourse() == 0) {
                            mStateButton.setText("加入");
                            mStateButton.setTextColor(getContext().getResources().getColorStateList(
                                    R.color.course_buy_green_selector));
                            mStateButton.setBackgroundResource(
                                    R.drawable.btn_corner_green_1_1dp_selector);
                        } else if (1 == course.getIsIntoCourse()) {
                            mStateButton.setText("加入");
                            mStateButton.setTextColor(getContext().getResources().getColorStateList(
                                    R.color.course_buy_green_selector));
                            mStateButton.setBackgroundResource(
                                    R.drawable.btn_corner_green_1_1dp_selector);

                            // The tip is decided only when pending ids exist. With none, it stays
                            // GONE from the reset at the top of this method.
                            if (EmptyUtil.isNotEmpty(MainActivity.pendingCourseIds)) {
                                if (MainActivity.pendingCourseIds.contains(course.getId())) {
                                    flTeachermsgTips.setVisibility(View.VISIBLE);
                                } else {
                                    flTeachermsgTips.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                    case 2: {
                        mStateButton.setEnabled(false);
                        mStateButton.setText("课程完成");
                    }
                    break;
                    default:
                        mStateButton.setEnabled(false);
                        mStateButton.setText("课程取消");
                        break;
                }
            }
        }
    }
}
