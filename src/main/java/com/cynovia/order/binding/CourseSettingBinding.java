/*
 * Binds a Course to a course settings layout, filling five text views: title, agent-point major
 * name, nickname, formatted start time and space number. The constructor captures 20 views, clears
 * the binding tags on the bound ones and queues a full bind. setCourse stores the course, sets
 * dirty bit 0 and requests a rebind, and executeBindings then copies the fields across, taking the
 * object lock only to snapshot and clear mDirtyFlags. The remaining views, such as the profit
 * switch, the follow-me fields and the forward and reverse views, are only exposed as fields for
 * other code to use.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

public class CourseSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Fourteen views with no binding tag are found by id and placed in slots 6 to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.course_profit_view, 6);
        sViewsWithIds.put(R.id.agent_name_view, 7);
        sViewsWithIds.put(R.id.btn_profit_switch, 8);
        sViewsWithIds.put(R.id.followme_layout, 9);
        sViewsWithIds.put(R.id.fixed_ratio_view, 10);
        sViewsWithIds.put(R.id.fixed_money_view, 11);
        sViewsWithIds.put(R.id.followme_money_view_unit_view, 12);
        sViewsWithIds.put(R.id.followme_money_view, 13);
        sViewsWithIds.put(R.id.followme_ratio_view, 14);
        sViewsWithIds.put(R.id.followme_unit_view, 15);
        sViewsWithIds.put(R.id.course_buy_followme_tip_view, 16);
        sViewsWithIds.put(R.id.forward_view, 17);
        sViewsWithIds.put(R.id.reverse_view, 18);
        sViewsWithIds.put(R.id.course_buy_forward_tip_view, 19);
    }

    public final TextView agentName;
    public final SwitchCompat profitSwitch;
    public final TextView courseTitle;
    public final TextView nickname;
    public final TextView followmeTip;
    public final TextView profitView;
    public final TextView spaceNum;
    public final TextView startTime;
    private final LinearLayout mboundView0;
    public final TextView majorName;
    public final TextView forwardTip;
    public final TextView fixedMoneyView;
    public final TextView fixedRatioView;
    public final LinearLayout followmeLayout;
    public final TextView followmeMoneyView;
    public final TextView followmeMoneyUnit;
    public final EditText followmeRatioInput;
    public final TextView followmeUnit;
    public final TextView forwardView;
    public final TextView reverseView;
    // variables
    private Course mCourse;
    // bit 0: course changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public CourseSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 20 slots: slots 0 to 5 come from binding tags and have those tags cleared below,
        // and slots 6 to 19 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.agentName = (TextView) bindings[7];
        this.profitSwitch = (SwitchCompat) bindings[8];
        this.followmeTip = (TextView) bindings[16];
        this.forwardTip = (TextView) bindings[19];
        this.courseTitle = (TextView) bindings[1];
        this.courseTitle.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.nickname.setTag(null);
        this.profitView = (TextView) bindings[6];
        this.spaceNum = (TextView) bindings[5];
        this.spaceNum.setTag(null);
        this.startTime = (TextView) bindings[4];
        this.startTime.setTag(null);
        this.majorName = (TextView) bindings[2];
        this.majorName.setTag(null);
        this.fixedMoneyView = (TextView) bindings[11];
        this.fixedRatioView = (TextView) bindings[10];
        this.followmeLayout = (LinearLayout) bindings[9];
        this.followmeMoneyView = (TextView) bindings[13];
        this.followmeMoneyUnit = (TextView) bindings[12];
        this.followmeRatioInput = (EditText) bindings[14];
        this.followmeUnit = (TextView) bindings[15];
        this.forwardView = (TextView) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reverseView = (TextView) bindings[18];
        setRootTag(root);
        // Queues the first full bind so the texts are filled even before setCourse is called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Stays null when the course is null, so the space number view is cleared along with the
        // others.
        String spaceNumText = null;
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during the pass set bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Course course = this.mCourse;
        String nicknameText;
        String titleText;
        String majorNameText;
        String startTimeText;

        // Bit 0 or bit 1 rebuilds all five texts; when neither is set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            String courseStartTime;
            if (course != null) {
                nicknameText = course.getNickname();
                courseStartTime = course.getStartTime();
                majorNameText = course.getAgentPointMajorName();
                titleText = course.getTitle();
                spaceNumText = course.getSpaceNum();
            } else {
                titleText = null;
                majorNameText = null;
                courseStartTime = null;
                nicknameText = null;
            }
            // Formatted even for a null course, so DateUtil receives null in that case.
            startTimeText = DateUtil.formatRelativeDay(courseStartTime);
        } else {
            titleText = null;
            startTimeText = null;
            majorNameText = null;
            nicknameText = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.courseTitle, titleText);
            TextViewBindingAdapter.setText(this.nickname, nicknameText);
            TextViewBindingAdapter.setText(this.spaceNum, spaceNumText);
            TextViewBindingAdapter.setText(this.startTime, startTimeText);
            TextViewBindingAdapter.setText(this.majorName, majorNameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with the full-rebind bit, which already covers a pending course
            // change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only setCourse and invalidateAll queue rebinds.
        return false;
    }

    /**
     * Stores the course, which may be null, marks bit 0 and notifies property id 3; the views
     * update in a later executeBindings pass.
     */
    public void setCourse(Course Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is routed to setCourse; any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setCourse((Course) variable);
        }
        else {
            variableSet = false;
        }    return variableSet;
    }

    public static CourseSettingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root view without this layout's tag is rejected with a RuntimeException that names the
        // tag it found.
        if (!"layout/view_course_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseSettingBinding(bindingComponent, view);
    }
}
