/*
 * Binds one Course to a list row and decides what its action button shows and does when tapped.
 * bindData fills the data binding, sets the lecturer and course-type taps, the payoff color and
 * the follow icon. It then calls bindUnstartedState when status is "0" or bindStartedState when
 * status is "1". Each of those derives a numeric display code from the course's pay, creator,
 * capacity and price fields and sets up the same four views (gif, button text, status layout,
 * price icon) for that code. The course and binding fields are filled by bindData and must be set
 * before either state method runs.
 */
package com.selmedex.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.util.AppUtils;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.StartClassPromptDialog;
import com.selmedex.widget.TipDialog;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;
import com.cynovia.order.binding.ClassesItemBinding;
import com.cynovia.personal.WindowsActivity;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CourseItemHolder extends BaseViewHolder<Course> {

    /**
     * Holds the course last passed to bindData. The click handlers read it only when a tap
     * happens, so they always act on the course currently shown in the row.
     */
    private Course course;
    /**
     * Looked up again from itemView on every bindData call, and null until the first bind.
     */
    private ClassesItemBinding binding;

    public CourseItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Sets up the status views for a course that has not started. Course managers get no button at
     * all. For everyone else, isPayCourse 2 gives code 7 and isPayCourse 1 gives code 5.
     * Otherwise, free seats (payCount < upPayCount) give 4 when coursePearl is 0 and 3 when the
     * course is priced, and no free seats give 6. For example, payCount 10 with upPayCount 10
     * gives 6.
     */
    private void bindUnstartedState() {
        ImageView gifView = binding.gifView;
        TextView classStateBtn = binding.classStateBtn;
        LinearLayout statusLayout = binding.statusLayout;
        ImageView classStateIcon = binding.classStateIcon;
        //如果是课程管理员,不显示购买按钮
        if (AppUtils.checkCourseManager(context, false)) {
            gifView.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            return;
        }
        //老师
        int buttonType = (course.getIsCreateUser() == 1 ? 1 : 2);
        // buttonType is tested before displayItemType below, so for a creator (isCreateUser 1) the
        // pay and capacity fields have no effect on the row.
        int displayItemType;
        if (AppUtils.checkCourseManager(context, false)) {
            //课程管理员
            displayItemType = 5;
        } else {
            // The order matters: isPayCourse 2 wins over 1, and the capacity and price checks run
            // only when isPayCourse is neither.
            if (2 == course.getIsPayCourse()) {
                displayItemType = 7;
            } else if (1 == course.getIsPayCourse()) {
                displayItemType = 5;
            } else if (course.getPayCount() < course.getUpPayCount()) {
                if (course.getCoursePearl() == 0) {
                    displayItemType = 4;
                } else {
                    displayItemType = 3;
                }
            } else {
                displayItemType = 6;
            }
        }
        // These are the defaults: a green, enabled button on a disabled layout. Each branch below
        // overrides only what differs, so codes 6 and 5 keep the disabled green layout.
        statusLayout.setEnabled(false);
        classStateBtn.setVisibility(View.VISIBLE);
        classStateBtn.setEnabled(true);
        classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);

        gifView.setVisibility(View.GONE);

        //老师
        if (1 == buttonType) {
            //判断是否可以进入上课,15分钟内
            long startMillionSeconds = DateUtil.parseDate(course.getStartTime(), DateUtil.DATE_TIME_PATTERN).getTime();
            // Despite its name, this holds the time until the start in milliseconds. It goes
            // negative once the start time has passed.
            long seconds = startMillionSeconds - System.currentTimeMillis();
            statusLayout.setVisibility(View.VISIBLE);
            classStateBtn.setText("\u7acb\u5373\u5f00\u8bfe");
            // The layout is enabled only when the start is 0 to 900000 ms away. For example, 10
            // minutes ahead (600000) is enabled. Twenty minutes ahead (1200000) or an already
            // passed start (negative) turns it gray and disabled.
            if (seconds <= 15 * 60 * 1000L && seconds >= 0) {
                statusLayout.setEnabled(true);
                statusLayout.setVisibility(View.VISIBLE);
            } else {
                //不在开课前15分钟内,不可以进入上课
                statusLayout.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
                statusLayout.setEnabled(false);
            }
            // The listener is attached in both cases, but a disabled view does not perform clicks.
            // The prompt therefore opens only inside the 15-minute window.
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StartClassPromptDialog(context)
                            .setOkayListener(new PromptDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    context.startActivity(new Intent(context, WindowsActivity.class));
                                }
                            }).show();
                }
            });
            classStateIcon.setVisibility(View.GONE);
        }
        //买课
        else if (7 == displayItemType) {
            classStateBtn.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            // The gif replaces the text button, and the layout is disabled, so this row offers no
            // tap action.
            ImageLoader.loadGifResourceNoPlaceholder(context, R.drawable.course_buy, gifView);
            statusLayout.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
            statusLayout.setEnabled(false);
            classStateIcon.setVisibility(View.GONE);
        }
        //已满
        else if (6 == displayItemType) {
            classStateBtn.setText("\u5df2\u6ee1");
            statusLayout.setVisibility(View.VISIBLE);
            classStateIcon.setVisibility(View.GONE);
        }
        //待支付
        else if (3 == displayItemType) {
            statusLayout.setEnabled(true);
            statusLayout.setVisibility(View.VISIBLE);
            classStateIcon.setVisibility(View.VISIBLE);
            // Shows the price as the plain coursePearl number (30 becomes "30"), with the icon
            // next to it made visible.
            classStateBtn.setText(String.format("%s", course.getCoursePearl()));
            classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_red_selector));
            statusLayout.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
            statusLayout.setClickable(true);
            // throttleFirst passes the first click and drops any further clicks for 1000 ms, so a
            // double tap calls reserveCourse only once.
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    reserveCourse();
                }
            });
        }
        //免费
        else if (4 == displayItemType) {
            statusLayout.setEnabled(true);
            statusLayout.setVisibility(View.VISIBLE);
            classStateIcon.setVisibility(View.GONE);
            classStateBtn.setText("\u514d\u8d39\u9884\u7ea6");
            // Uses the same one-second throttle, so a quick repeat tap does not book twice.
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    reserveCourse();
                }
            });
        }
        //已报名
        else if (5 == displayItemType) {
            classStateBtn.setText("\u5df2\u9884\u7ea6");
            statusLayout.setVisibility(View.VISIBLE);
            classStateIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 已结束
     * 已开始
     */
    private void bindStartedState(Course course) {
        ImageView gifView = binding.gifView;
        TextView classStateBtn = binding.classStateBtn;
        LinearLayout statusLayout = binding.statusLayout;
        ImageView classStateIcon = binding.classStateIcon;

        // getButtonState maps the course to a code from 0 to 7. The course-manager check runs
        // first and turns every code except 6 into a join button. For example, a manager looking
        // at a full course (code 1) still gets join.
        int type = getButtonState(course);
        gifView.setVisibility(View.GONE);
        classStateBtn.setVisibility(View.VISIBLE);
        classStateBtn.setEnabled(true);
        statusLayout.setVisibility(View.VISIBLE);
        // The layout starts disabled. Only the manager case and codes 0, 2, 3 and 4 enable it and
        // attach a tap action.
        statusLayout.setEnabled(false);
        if (type != 6 && AppUtils.checkCourseManager(context, false)) {//进入上课
            classStateBtn.setEnabled(true);
            statusLayout.setEnabled(true);
            statusLayout.setClickable(true);
            classStateBtn.setText("\u52a0\u5165");
            classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
            classStateIcon.setVisibility(View.GONE);
            statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    joinCourse();
                }
            });
        } else if (type == 0) {//开课
            statusLayout.setClickable(true);
            statusLayout.setEnabled(true);
            classStateBtn.setText("\u7ee7\u7eed\u8bfe\u7a0b");
            statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StartClassPromptDialog(context)
                            .setOkayListener(new PromptDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    context.startActivity(new Intent(context, WindowsActivity.class));
                                }
                            }).show();
                }
            });
            classStateIcon.setVisibility(View.GONE);
        } else if (type == 2) {//加入直播间
            classStateBtn.setEnabled(true);
            statusLayout.setEnabled(true);
            statusLayout.setClickable(true);
            classStateBtn.setText("\u52a0\u5165");
            classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
            classStateIcon.setVisibility(View.GONE);
            statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    joinCourse();
                }
            });
        } else if (type == 3) {//免费
            classStateBtn.setEnabled(true);
            statusLayout.setEnabled(true);
            statusLayout.setClickable(true);
            classStateIcon.setVisibility(View.GONE);
            classStateBtn.setText("\u514d\u8d39");
            classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
            statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    reserveCourse();
                }
            });
        } else if (type == 4) { //购买
            classStateBtn.setEnabled(true);
            statusLayout.setEnabled(true);
            statusLayout.setClickable(true);
            classStateIcon.setVisibility(View.VISIBLE);
            classStateBtn.setText(String.format("%s", course.getCoursePearl()));
            classStateBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_red_selector));
            statusLayout.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
            RxView.clicks(statusLayout).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    reserveCourse();
                }
            });
        } else if (type == 1) { //已满
            classStateBtn.setEnabled(false);
            classStateBtn.setText("\u5df2\u6ee1");
            statusLayout.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
            statusLayout.setEnabled(false);
            classStateIcon.setVisibility(View.GONE);
        } else if (type == 5) { //已开课
            classStateBtn.setEnabled(false);
            classStateBtn.setText("\u5df2\u5f00\u8bfe");
            statusLayout.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
            statusLayout.setEnabled(false);
            classStateIcon.setVisibility(View.GONE);
        } else if (type == 6) { //已结束
            classStateBtn.setText("\u5df2\u7ed3\u675f");
            classStateBtn.setEnabled(false);
            statusLayout.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
            statusLayout.setEnabled(false);
            classStateIcon.setVisibility(View.GONE);
        } else if (type == 7) { //买课
            classStateBtn.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            ImageLoader.loadGifResourceNoPlaceholder(context, R.drawable.course_buy, gifView);
            statusLayout.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
            statusLayout.setEnabled(false);
            classStateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The checks apply top-down: itemType 1 gives 6, a creator gives 0, isPayCourse 1 gives 2,
     * isPayCourse 2 gives 7. After that, majorType 1 with a status other than "0" gives 5;
     * otherwise full gives 1, free gives 3 and anything else gives 4. A creator of an ended course
     * therefore gets 6. A non-creator with isPayCourse 0, majorType 2, 5 of 20 seats taken and
     * coursePearl 0 gets 3.
     */
    private int getButtonState(Course course) {
        int buttonType;
        if (course.getItemType() == 1) { // 已结束
            buttonType = 6;
        } else if (course.getIsCreateUser() == 1) { // 老师
            buttonType = 0;
        } else if (1 == course.getIsPayCourse()) { // 进入上课
            buttonType = 2;
        } else if (2 == course.getIsPayCourse()) { // 买课
            buttonType = 7;
        } else {
            // This method is only reached from bindStartedState, which runs only for status "1".
            // So a majorType 1 course that gets this far always ends at 5.
            if (course.getMajorType() == 1 && !"0".equals(course.getStatus())) {
                //精品已开课
                buttonType = 5;
            } else {
                // The comparison is >=, so a course whose payCount equals upPayCount counts as
                // full. For example, 20 of 20 gives 1.
                if (course.getPayCount() >= course.getUpPayCount()) {
                    // 满员
                    buttonType = 1;
                } else {
                    if (course.getCoursePearl() == 0) {
                        // 免费
                        buttonType = 3;
                    } else {
                        // 购买
                        buttonType = 4;
                    }
                }
            }
        }
        return buttonType;
    }

    private void joinCourse() {
        // Uses the course field rather than a parameter, so it opens whatever course was bound
        // last.
        AppUtils.openCourse(context, course);
    }

    private void reserveCourse() {
        AppUtils.buyOrEnterCourse(context, course);
    }


    @Override
    public void bindData(Course course, int position) {
        // A null course returns early, leaving the row's views as they were from the previous
        // bind.
        if (course == null) {
            return;
        }
        this.course = course;
        // findBinding returns the binding that was attached when the item view was inflated
        // through data binding. It is fetched on every bind instead of being cached in the
        // constructor.
        binding = DataBindingUtil.findBinding(itemView);
        // majorType 1 shows payoffFormat and hides orderInfo. Any other value does the reverse.
        if (this.course.getMajorType() == 1) {
            binding.payoffFormat.setVisibility(View.VISIBLE);
            binding.orderInfo.setVisibility(View.GONE);
        } else {
            binding.payoffFormat.setVisibility(View.GONE);
            binding.orderInfo.setVisibility(View.VISIBLE);
        }

        binding.payCountIcon.setVisibility(View.GONE);
        binding.statusIcon.setVisibility(View.GONE);
        binding.setCourse(course);
        // Runs the bound expressions now rather than at the next frame, so the row shows this
        // course's data right away.
        binding.executePendingBindings();
        //点击头像进入讲师卡片
        binding.headImage.setClickable(true);
        binding.headImage.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Reads the course field at click time and passes majorType as a string.
                AppUtils.openLecturerCard(context, CourseItemHolder.this.course.getUserid(), String.valueOf(CourseItemHolder.this.course.getMajorType()));
            }
        });
        binding.courseType.setClickable(true);
        binding.courseType.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                new TipDialog(context).showCourseLevel(CourseItemHolder.this.course.getCourseType(), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // Zero counts as non-negative and gets the first color. A value such as -5.0 gets the
        // second.
        if (course.getPayoffMoney() >= 0f) {
            binding.payoffMoney.setTextColor(context.getResources().getColor(R.color.color_84c23c));
        } else {
            binding.payoffMoney.setTextColor(context.getResources().getColor(R.color.color_eb5480));
        }


        Drawable drawable;
        if (course.getIsFollowDocent() == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.ic_attention_yes);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.ic_attention_no);
        }
        // setCompoundDrawables draws a drawable using the bounds it already has. Without setting
        // bounds to its minimum size here, the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.attentionRate.setCompoundDrawables(drawable, null, null, null);
        //还未开课
        if ("0".equals(course.getStatus())) {
            bindUnstartedState();
        } else if ("1".equals(course.getStatus())) {
            bindStartedState(course);
        }

    }


}
