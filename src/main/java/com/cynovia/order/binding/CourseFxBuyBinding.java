/*
 * Data binding class for the FX course purchase layout, which fills seven text views from a
 * Course: title, agent point major name, nickname, start time, space number, and the payoff and
 * payon formats. The constructor maps the view tree into a 26-slot array, casts the slots to
 * fields and marks all state dirty. setCourse stores the course, sets a dirty bit and requests a
 * rebind. executeBindings then reads the course's getters, formats the start time with DateUtil
 * and sets each text. Slot 0 is the root, slots 1 to 7 carry expressions and slots 8 to 25 come
 * from the id table.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.OrderFXKeyboardView;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

public class CourseFxBuyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view ids to array slots, for example fx_keyboard_view to slot 25, the highest one.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.head_view, 8);
        sViewsWithIds.put(R.id.course_account_view, 9);
        sViewsWithIds.put(R.id.buy_balance_tip_view, 10);
        sViewsWithIds.put(R.id.course_expected_profit_title_view, 11);
        sViewsWithIds.put(R.id.course_expected_tip_view, 12);
        sViewsWithIds.put(R.id.agent_account_view, 13);
        sViewsWithIds.put(R.id.agent_change_view, 14);
        sViewsWithIds.put(R.id.btn_profit_switch, 15);
        sViewsWithIds.put(R.id.followme_layout, 16);
        sViewsWithIds.put(R.id.fixed_ratio_view, 17);
        sViewsWithIds.put(R.id.fixed_money_view, 18);
        sViewsWithIds.put(R.id.followme_lots_view, 19);
        sViewsWithIds.put(R.id.followme_ratio_view, 20);
        sViewsWithIds.put(R.id.followme_unit_view, 21);
        sViewsWithIds.put(R.id.course_buy_followme_tip_view, 22);
        sViewsWithIds.put(R.id.btn_cancle, 23);
        sViewsWithIds.put(R.id.btn_pay, 24);
        sViewsWithIds.put(R.id.fx_keyboard_view, 25);
    }

    /**
     * Bit 0x1 marks a course change and 0x2 a full invalidation; the initial -1 has all bits set,
     * so the first pass binds everything. Read and written under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private Course mCourse;

    public final TextView agentAccountView;
    public final TextView agentChangeView;
    public final TextView btnCancel;
    public final TextView btnPay;
    public final SwitchCompat btnProfitSwitch;
    public final TextView buyBalanceTipView;
    public final TextView courseAccountView;
    public final TextView courseBuyFollowmeTipView;
    public final TextView courseExpectedProfitTitleView;
    public final TextView payoffFormatView;
    public final TextView courseExpectedTipView;
    public final TextView payonFormatView;
    public final TextView titleView;
    public final TextView nicknameView;
    public final TextView spaceNumView;
    public final TextView startTimeView;
    public final TextView agentPointMajorView;
    public final TextView fixedMoneyView;
    public final TextView fixedRatioView;
    public final LinearLayout followmeLayout;
    public final TextView followmeLotsView;
    public final EditText followmeRatioView;
    public final TextView followmeUnitView;
    public final OrderFXKeyboardView fxKeyboardView;
    public final HeadTitleView headView;
    private final FrameLayout mboundView0;

    public CourseFxBuyBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // 26 slots cover indices 0 through 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.agentAccountView = (TextView) bindings[13];
        this.agentChangeView = (TextView) bindings[14];
        this.btnCancel = (TextView) bindings[23];
        this.btnPay = (TextView) bindings[24];
        this.btnProfitSwitch = (SwitchCompat) bindings[15];
        this.buyBalanceTipView = (TextView) bindings[10];
        this.courseAccountView = (TextView) bindings[9];
        this.courseBuyFollowmeTipView = (TextView) bindings[22];
        this.courseExpectedProfitTitleView = (TextView) bindings[11];
        this.payoffFormatView = (TextView) bindings[6];
        // payoffFormatView (slot 6) and payonFormatView (slot 7) are expression-bound, so their
        // binding tags are cleared like those of slots 1 to 5.
        this.payoffFormatView.setTag(null);
        this.courseExpectedTipView = (TextView) bindings[12];
        this.payonFormatView = (TextView) bindings[7];
        this.payonFormatView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.nicknameView = (TextView) bindings[3];
        this.nicknameView.setTag(null);
        this.spaceNumView = (TextView) bindings[5];
        this.spaceNumView.setTag(null);
        this.startTimeView = (TextView) bindings[4];
        this.startTimeView.setTag(null);
        this.agentPointMajorView = (TextView) bindings[2];
        this.agentPointMajorView.setTag(null);
        this.fixedMoneyView = (TextView) bindings[18];
        this.fixedRatioView = (TextView) bindings[17];
        this.followmeLayout = (LinearLayout) bindings[16];
        this.followmeLotsView = (TextView) bindings[19];
        this.followmeRatioView = (EditText) bindings[20];
        this.followmeUnitView = (TextView) bindings[21];
        this.fxKeyboardView = (OrderFXKeyboardView) bindings[25];
        this.headView = (HeadTitleView) bindings[8];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be looked up again from the root view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    public static CourseFxBuyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; a view from another layout throws
        // a RuntimeException.
        if (!"layout/activity_course_fx_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseFxBuyBinding(bindingComponent, view);
    }
    public void setCourse(Course Course) {
        this.mCourse = Course;
        synchronized(this) {
            // ORs in 0x1, so an already pending invalidation bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Id 3 is the course variable, the same id that setVariable dispatches on.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags for 0 under the lock means a setCourse during this pass leaves a new
        // bit behind and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coursenickname = null;
        java.lang.String courseAgentPointMajorName = null;
        java.lang.String courseTitle = null;
        java.lang.String coursePayoffFormat = null;
        java.lang.String coursePayonFormat = null;
        java.lang.String formatRelativeDayCourseStartTime = null;
        java.lang.String courseStartTime = null;
        Course Course = mCourse;
        java.lang.String courseSpaceNum = null;

        // Both bits share the mask 0x3, so the course bit alone (1 & 3 = 1) or an invalidation
        // alone refreshes all seven views.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the course is null, all seven values stay null, and the start time passed
                // to DateUtil is null as well.
                if (Course != null) {
                    // read Course.nickname
                    coursenickname = Course.getNickname();
                    // read Course.payoffFormat
                    coursePayoffFormat = Course.getPayoffFormat();
                    // read Course.startTime
                    courseStartTime = Course.getStartTime();
                    // read Course.payonFormat
                    coursePayonFormat = Course.getPayonFormat();
                    // read Course.agentPointMajorName
                    courseAgentPointMajorName = Course.getAgentPointMajorName();
                    // read Course.title
                    courseTitle = Course.getTitle();
                    // read Course.spaceNum
                    courseSpaceNum = Course.getSpaceNum();
                }


                formatRelativeDayCourseStartTime = DateUtil.formatRelativeDay(courseStartTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The payoff and payon strings are shown as the course returns them, with no further
            // formatting.
            TextViewBindingAdapter.setText(this.payoffFormatView, coursePayoffFormat);
            TextViewBindingAdapter.setText(this.payonFormatView, coursePayonFormat);

            TextViewBindingAdapter.setText(this.titleView, courseTitle);
            TextViewBindingAdapter.setText(this.nicknameView, coursenickname);
            TextViewBindingAdapter.setText(this.spaceNumView, courseSpaceNum);
            TextViewBindingAdapter.setText(this.startTimeView, formatRelativeDayCourseStartTime);
            TextViewBindingAdapter.setText(this.agentPointMajorView, courseAgentPointMajorName);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it in, which is enough because every view is
                // refreshed on either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is recognised; its value must be a Course or null, or the cast throws, and
        // other ids return false.
        if (3 == variableId) {
            setCourse((Course) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, field changes never trigger a rebind here.
        return false;
    }

}
