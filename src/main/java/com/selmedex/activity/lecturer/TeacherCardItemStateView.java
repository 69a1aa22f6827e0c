/*
 * Shows one lecturer card in one of two layouts: a rest layout when the card has no course, and a
 * work layout with the course title, status, time and an action button when it has one. The
 * constructor stores the context and works out contentWidth, and onFinishInflate binds the child
 * views, so setTeacherCard must only be called after inflation. setTeacherCard stores the card and
 * picks a layout. showWorkState sets the button's text, colours, enabled state and visibility from
 * the class state, the manager check, the creator flag, the pay flag and the capacity. It then
 * attaches a click listener that either opens a start dialog or posts EventBus events carrying the
 * course.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.StartClassPromptDialog;
import com.share.format.DensityUtil;
import com.cynovia.base.entity.CodeDataPair;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.TeacherCard;
import com.cynovia.base.util.DateUtil;
import com.cynovia.personal.WindowsActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 讲师课程卡片状态View (空闲、上课)
 */

public class TeacherCardItemStateView extends LinearLayout {
    /**
     * Display width in pixels minus DensityUtil's pixel value for 50 dp; for example, if that
     * value is 150 on a 1080-pixel display, this is 930.
     */
    int contentWidth = 0;
    @BindView(R.id.layout_rest)
    LinearLayout layoutRest; // 休息布局
    @BindView(R.id.txt_classes_state)
    TextView txtClassesState; // 课程状态 休课中
    @BindView(R.id.txt_classes_open_time)
    TextView txtClassesOpenTime; // 开课时间
    @BindView(R.id.layout_work)
    LinearLayout layoutWork; //上课布局

    @BindView(R.id.txt_classes_title)
    TextView txtClassesTitle; // 课程标题

    @BindView(R.id.txt_classes_curstate)
    TextView txtClassesCurstate; // 课程状态 课程预告 正在开课

    @BindView(R.id.txt_classes_time)
    TextView txtClassesTime; // 课程时间
    @BindView(R.id.txt_do_btn)
    TextView txtDoBtn; // 课程相关操作 准备开课与正在开课

    @BindView(R.id.gif_btn)
    LinearLayout gifLayout;
    @BindView(R.id.gif)
    ImageView gifImageView;

    TeacherCard teacherCard;
    /**
     * Reassigned on every showWorkState call and read later by the click listener and both post
     * methods, so clicks always act on the course from the latest bind.
     */
    Course course;
    Context context;

    public TeacherCardItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Worked out once at construction time; nothing here recalculates it when the display
        // changes.
        contentWidth = wm.getDefaultDisplay().getWidth() - (int) DensityUtil.dp2px(getContext(), 50.0f);
    }

    /**
     * 显示休课状态布局
     */

    private void showRestState() {
        layoutRest.setVisibility(VISIBLE);
        layoutWork.setVisibility(GONE);
        txtClassesState.setText("休课中...");
        // When the card has no last time, the fallback text is shown instead of a formatted date.
        if (EmptyUtil.isNotEmpty(teacherCard.getLastTime())) {
            txtClassesOpenTime.setText(String.format("上次开课时间:%s", DateUtil.formatRelativeDay(teacherCard.getLastTime())));
        } else {
            txtClassesOpenTime.setText("暂无课程记录");
        }


    }

    private void showWorkState() {
        // Never null here, because setTeacherCard only calls this method when getCourse() is
        // non-null.
        course = teacherCard.getCourse();
        layoutWork.setVisibility(VISIBLE);
        layoutRest.setVisibility(GONE);
        // 显示课程标题
        txtClassesTitle.setText(course.getTitle());

        // The button is made visible and the gif is hidden at the start of each call, so a view
        // that showed the gif for an earlier card does not keep it when rebound.
        gifLayout.setVisibility(GONE);
        txtDoBtn.setVisibility(VISIBLE);
        // "2" marks an upcoming class and "1" a running one; any other value leaves the status and
        // time texts as they were and still attaches the listener.
        if ("2".equals(teacherCard.getClassState())) { // 准备开课
            txtClassesCurstate.setText("课程预告");
            txtClassesCurstate.setTextColor(Color.parseColor("#ff9000"));
            txtClassesTime.setText(String.format("%s", DateUtil.formatRelativeDay(course.getStartTime())));

            // When AppUtils.checkCourseManager returns true for an upcoming class, both the button
            // and the gif are hidden, so no action is offered.
            if (AppUtils.checkCourseManager(context, false)) {
                gifLayout.setVisibility(GONE);
                txtDoBtn.setVisibility(GONE);
            } else {
                txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                // The creator check comes before the pay flag, so a creator never sees the
                // reservation texts.
                if (course.getIsCreateUser() == 1) { // 创建者
                    // 小于15分钟准备
                    long milTime = DateUtil.parseDate(course.getStartTime(), DateUtil.DATE_TIME_PATTERN).getTime() - System.currentTimeMillis();
                    txtDoBtn.setText("立即开课");
                    if (milTime <= 15 * 60 * 1000 && milTime >= 0) {
                        txtDoBtn.setEnabled(true);
                    } else {
                        txtDoBtn.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
                        txtDoBtn.setEnabled(false);
                    }
                }else if (course.getIsPayCourse() == 0) { // 未加入
                    //是否超过预约人数
                    if (course.getPayCount() < course.getUpPayCount()) {
                        if (course.getCoursePearl() == 0) { // 免费 -->绿色免费按钮
                            txtDoBtn.setText("免费预约");
                            txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);

                        } else {//  收费 -->红色按钮
                            // A paid course shows its pearl count as the button label, for example
                            // 20 becomes "20珍珠".
                            txtDoBtn.setText(String.format("%s珍珠", course.getCoursePearl()));
                            txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_red_selector));
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
                        }
                        txtDoBtn.setEnabled(true);
                    } else { // 已满员  预约失效
                        txtDoBtn.setText("人数已满");
                        txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                        txtDoBtn.setEnabled(false);
                    }
                } else if (1 == course.getIsPayCourse()) { // 已加入
                    txtDoBtn.setText("已预约");
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                    txtDoBtn.setEnabled(false);
                } else if (2 == course.getIsPayCourse()) {
                    txtDoBtn.setVisibility(View.GONE);
                    gifLayout.setVisibility(VISIBLE);
                    ImageLoader.loadGifResourceNoPlaceholder(context, R.drawable.course_buy, gifImageView);
                }
            }


        } else if ("1".equals(teacherCard.getClassState())) { // 正在上课
            txtClassesCurstate.setText("正在开课");
            txtClassesCurstate.setTextColor(Color.parseColor("#27e601"));
            txtClassesTime.setText(String.format("%s", DateUtil.formatRelativeDay(course.getStartTime())));
            // For a running class, a manager gets an enabled join button, whatever the creator and
            // pay flags are.
            if (AppUtils.checkCourseManager(context, false)) {
                txtDoBtn.setText("加入");
                txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                txtDoBtn.setEnabled(true);
            } else {
                //是否为创建者
                if (course.getIsCreateUser() == 1) {
                    txtDoBtn.setEnabled(true);
                    txtDoBtn.setText("继续课程");
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                } else if (course.getIsPayCourse() == 0) { // 未加入
                    //是否超过预约人数
                    if (course.getPayCount() < course.getUpPayCount()) {
                        // 未加入 && 未达到预约人数 --> 免费 or 收费
                        if (course.getCoursePearl() == 0) { // 免费 -->绿色免费按钮
                            txtDoBtn.setText("免费");
                            txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                        } else { //  收费 -->红色按钮
                            txtDoBtn.setText(String.format("%s珍珠", course.getCoursePearl()));
                            txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_red_selector));
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
                        }
                        txtDoBtn.setEnabled(true);
                    } else { // 已满员
                        txtDoBtn.setText("人数已满");
                        txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_gray_selector));
                        txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                        txtDoBtn.setEnabled(false);
                    }
                } else if (1 == course.getIsPayCourse()) {// 已加入
                    // Both values of the into-course flag produce the same label.
                    if (course.getIsIntoCourse() == 0) {
                        txtDoBtn.setText("加入");
                    } else if (1 == course.getIsIntoCourse()) {
                        txtDoBtn.setText("加入");
                    }
                    txtDoBtn.setTextColor(context.getResources().getColorStateList(R.color.course_buy_green_selector));
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                    txtDoBtn.setEnabled(true);
                } else if (2 == course.getIsPayCourse()) {
                    txtDoBtn.setVisibility(View.GONE);
                    gifLayout.setVisibility(VISIBLE);
                    ImageLoader.loadGifResourceNoPlaceholder(context, R.drawable.course_buy, gifImageView);
                }
            }
        }
        // A new listener replaces the old one on every bind. It decides again from the current
        // course and class state at click time, and a disabled button does not deliver clicks.
        txtDoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A creator always gets the start dialog, whatever the class state is; choosing OK
                // in it opens WindowsActivity.
                if (course.getIsCreateUser() == 1) {
                    new StartClassPromptDialog(context)
                            .setOkayListener(new PromptDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    context.startActivity(new Intent(context, WindowsActivity.class));
                                }
                            }).show();
                } else if ("2".equals(teacherCard.getClassState())) {
                    if (course.getIsPayCourse() == 0) { // 准备上课, 未加入
                        postPrepareCourseEvent(); // 预约课程
                    }
                } else if ("1".equals(teacherCard.getClassState())) {  // 正在上课
                    // A joined user or a manager enters the course. An unjoined user reserves only
                    // while there is still room. Anything else is ignored.
                    if (1 == course.getIsPayCourse() || AppUtils.checkCourseManager(context, false)) {
                        postEnterCourseEvent();
                    } else {
                        if (course.getIsPayCourse() == 0) { // 未加入
                            if (course.getPayCount() < course.getUpPayCount()) { // 未加入 && 未满员
                                postPrepareCourseEvent(); // 预约课程
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送进入课程事件
     */
    private void postEnterCourseEvent() {
        // Subscribers tell the two events apart by the code: 3 means enter the course, and 4
        // (below) means reserve it. Both send the current course as the data.
        EventBus.getDefault().post(new CodeDataPair(3, course));
    }

    /**
     * 发送预约课程事件
     */
    private void postPrepareCourseEvent() {
        EventBus.getDefault().post(new CodeDataPair(4, course));
    }

    /**
     * Must be called after onFinishInflate has bound the views. A null card throws a
     * NullPointerException at getCourse().
     */
    public void setTeacherCard(TeacherCard teacherCard) {
        this.teacherCard = teacherCard;
        if (teacherCard.getCourse() == null) {
            showRestState();
        } else {
            showWorkState();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes, because the child views only exist from this
        // point on.
        ButterKnife.bind(this);
    }
}
