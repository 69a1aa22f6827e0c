/*
 * Data binding class for the course purchase layout that fills five text views from a Course. The
 * constructor maps the inflated view tree into a 27-slot array, casts each slot to its field, then
 * marks everything dirty. setCourse stores the course, sets a dirty bit and asks for a rebind.
 * executeBindings later reads the course's strings, formats the start time through DateUtil and
 * pushes all five texts. Slot 0 is the root and slots 1 to 5 are the expression-bound views, while
 * slots 6 to 26 are plain id lookups listed in sViewsWithIds.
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
import com.selmedex.widget.OrderKeyboardView;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

public class CourseBuyBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to the slot the constructor reads it from, for example head_view to slot
     * 6.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.head_view, 6);
        sViewsWithIds.put(R.id.course_account_view, 7);
        sViewsWithIds.put(R.id.buy_balance_tip_view, 8);
        sViewsWithIds.put(R.id.course_profit_view, 9);
        sViewsWithIds.put(R.id.agent_account_view, 10);
        sViewsWithIds.put(R.id.agent_change_view, 11);
        sViewsWithIds.put(R.id.btn_profit_switch, 12);
        sViewsWithIds.put(R.id.followme_layout, 13);
        sViewsWithIds.put(R.id.fixed_ratio_view, 14);
        sViewsWithIds.put(R.id.fixed_money_view, 15);
        sViewsWithIds.put(R.id.followme_money_view_unit_view, 16);
        sViewsWithIds.put(R.id.followme_money_view, 17);
        sViewsWithIds.put(R.id.followme_ratio_view, 18);
        sViewsWithIds.put(R.id.followme_unit_view, 19);
        sViewsWithIds.put(R.id.course_buy_followme_tip_view, 20);
        sViewsWithIds.put(R.id.forward_view, 21);
        sViewsWithIds.put(R.id.reverse_view, 22);
        sViewsWithIds.put(R.id.course_buy_forward_tip_view, 23);
        sViewsWithIds.put(R.id.btn_cancle, 24);
        sViewsWithIds.put(R.id.btn_pay, 25);
        sViewsWithIds.put(R.id.keyboard_view, 26);
    }

    /**
     * Bit 0x1 means the course changed and bit 0x2 means invalidateAll was called; starting at -1
     * sets every bit, so the first executeBindings sees all of them. Guarded by
     * synchronized(this).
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
    public final TextView courseBuyForwardTipView;
    public final TextView titleView;
    public final TextView nicknameView;
    public final TextView courseProfitView;
    public final TextView spaceNumView;
    public final TextView startTimeView;
    public final TextView agentPointMajorView;
    public final TextView fixedMoneyView;
    public final TextView fixedRatioView;
    public final LinearLayout followmeLayout;
    public final TextView followmeMoneyView;
    public final TextView followmeMoneyViewUnitView;
    public final EditText followmeRatioView;
    public final TextView followmeUnitView;
    public final TextView forwardView;
    public final HeadTitleView headView;
    public final OrderKeyboardView keyboardView;
    private final FrameLayout mboundView0;
    public final TextView reverseView;

    public CourseBuyBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 tells the base class that no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 27 is one more than the highest slot index, 26 for keyboard_view.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.agentAccountView = (TextView) bindings[10];
        this.agentChangeView = (TextView) bindings[11];
        this.btnCancel = (TextView) bindings[24];
        this.btnPay = (TextView) bindings[25];
        this.btnProfitSwitch = (SwitchCompat) bindings[12];
        this.buyBalanceTipView = (TextView) bindings[8];
        this.courseAccountView = (TextView) bindings[7];
        this.courseBuyFollowmeTipView = (TextView) bindings[20];
        this.courseBuyForwardTipView = (TextView) bindings[23];
        this.titleView = (TextView) bindings[1];
        // Clearing the tag removes the binding marker mapBindings used to find this view, leaving
        // the view's tag free.
        this.titleView.setTag(null);
        this.nicknameView = (TextView) bindings[3];
        this.nicknameView.setTag(null);
        this.courseProfitView = (TextView) bindings[9];
        this.spaceNumView = (TextView) bindings[5];
        this.spaceNumView.setTag(null);
        this.startTimeView = (TextView) bindings[4];
        this.startTimeView.setTag(null);
        this.agentPointMajorView = (TextView) bindings[2];
        this.agentPointMajorView.setTag(null);
        this.fixedMoneyView = (TextView) bindings[15];
        this.fixedRatioView = (TextView) bindings[14];
        this.followmeLayout = (LinearLayout) bindings[13];
        this.followmeMoneyView = (TextView) bindings[17];
        this.followmeMoneyViewUnitView = (TextView) bindings[16];
        this.followmeRatioView = (EditText) bindings[18];
        this.followmeUnitView = (TextView) bindings[19];
        this.forwardView = (TextView) bindings[21];
        this.headView = (HeadTitleView) bindings[6];
        this.keyboardView = (OrderKeyboardView) bindings[26];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reverseView = (TextView) bindings[22];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Sets the dirty flags to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    public static CourseBuyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's binding marker; any other view is rejected with a
        // RuntimeException instead of being cast blindly.
        if (!"layout/activity_course_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseBuyBinding(bindingComponent, view);
    }
    public void setCourse(Course Course) {
        this.mCourse = Course;
        // Only the flag update is locked; mCourse itself is written outside the lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 3 is the variable id for course, the same one setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setCourse arriving
        // mid-run sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coursenickname = null;
        java.lang.String courseStartTime = null;
        java.lang.String formatRelativeDayCourseStartTime = null;
        Course Course = mCourse;
        java.lang.String courseAgentPointMajorName = null;
        java.lang.String courseTitle = null;
        java.lang.String courseSpaceNum = null;

        // 0x3 covers both the course bit and the invalidate bit, so either cause refreshes all
        // five views; for example, invalidateAll leaves the flags at 0x2, and 0x2 & 0x3 = 2 passes
        // the check.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null course every string stays null, so the views are set from null
                // values.
                if (Course != null) {
                    // read Course.nickname
                    coursenickname = Course.getNickname();
                    // read Course.startTime
                    courseStartTime = Course.getStartTime();
                    // read Course.agentPointMajorName
                    courseAgentPointMajorName = Course.getAgentPointMajorName();
                    // read Course.title
                    courseTitle = Course.getTitle();
                    // read Course.spaceNum
                    courseSpaceNum = Course.getSpaceNum();
                }


                // Runs even when the course is null, in which case formatRelativeDay receives
                // null.
                formatRelativeDayCourseStartTime = DateUtil.formatRelativeDay(courseStartTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains, that is, between a setCourse or invalidateAll and
            // the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is handled, and its value is cast to Course, so another type throws
        // ClassCastException; any other id returns false without changing anything.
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
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

}
