/*
 * Binds a Course onto a course-setting layout. The constructor maps nineteen child views by slot
 * index into typed fields. The static table assigns slots 8–18 to views that are found by resource
 * id. setCourse and invalidateAll record a bit in dirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits and, when 0x1 or 0x2 was set, copies
 * seven course strings into text views. The switch, edit field, follow-me views and the other
 * unwritten fields are only exposed for callers to drive themselves.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

public class CourseSettingBinding2 extends ViewDataBinding {
    /**
     * No included sub-layouts exist here, so null is handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each resource id to its slot in the bindings array; slots 0–7 are not listed because
     * they are the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final TextView agentAccount;
    public final SwitchCompat profitSwitch;
    public final TextView buyFollowmeTip;
    public final TextView expectedProfitTitle;
    public final TextView expectedProfit;
    public final TextView expectedTip;
    public final TextView payonText;
    public final TextView courseTitle;
    public final TextView nickname;
    public final TextView spaceNum;
    public final TextView startTime;
    public final TextView agentPointMajorName;
    public final TextView fixedMoney;
    public final TextView fixedRatio;
    public final LinearLayout followmeLayout;
    public final TextView followmeLots;
    public final EditText followmeRatio;
    public final TextView followmeUnit;
    private final LinearLayout rootLayout;
    private Course course;
    /**
     * Pending-change bits: 0x1 means a new course was set and 0x2 means a full refresh; the
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        // Each slot number must agree with the cast in the constructor, e.g. the profit switch id
        // goes to slot 11, which is read back as a SwitchCompat.
        viewIds.put(R.id.course_expected_profit_title_view, 8);
        viewIds.put(R.id.course_expected_tip_view, 9);
        viewIds.put(R.id.agent_account_view, 10);
        viewIds.put(R.id.btn_profit_switch, 11);
        viewIds.put(R.id.followme_layout, 12);
        viewIds.put(R.id.fixed_ratio_view, 13);
        viewIds.put(R.id.fixed_money_view, 14);
        viewIds.put(R.id.followme_lots_view, 15);
        viewIds.put(R.id.followme_ratio_view, 16);
        viewIds.put(R.id.followme_unit_view, 17);
        viewIds.put(R.id.course_buy_followme_tip_view, 18);
    }

    public CourseSettingBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The index of each array entry decides which field it becomes, so every cast below
        // depends on the slot table and the layout agreeing.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, includedLayouts, viewIds);
        this.agentAccount = (TextView) bindings[10];
        this.profitSwitch = (SwitchCompat) bindings[11];
        this.buyFollowmeTip = (TextView) bindings[18];
        this.expectedProfitTitle = (TextView) bindings[8];
        this.expectedProfit = (TextView) bindings[6];
        // Each view at a bound slot has its tag reset to null once it has been mapped.
        this.expectedProfit.setTag(null);
        this.expectedTip = (TextView) bindings[9];
        this.payonText = (TextView) bindings[7];
        this.payonText.setTag(null);
        this.courseTitle = (TextView) bindings[1];
        this.courseTitle.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.nickname.setTag(null);
        this.spaceNum = (TextView) bindings[5];
        this.spaceNum.setTag(null);
        this.startTime = (TextView) bindings[4];
        this.startTime.setTag(null);
        this.agentPointMajorName = (TextView) bindings[2];
        this.agentPointMajorName.setTag(null);
        this.fixedMoney = (TextView) bindings[14];
        this.fixedRatio = (TextView) bindings[13];
        this.followmeLayout = (LinearLayout) bindings[12];
        this.followmeLots = (TextView) bindings[15];
        this.followmeRatio = (EditText) bindings[16];
        this.followmeUnit = (TextView) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    /**
     * Only a root whose tag equals the expected layout string is accepted; any other tag,
     * including null, raises a RuntimeException before any child is cast.
     */
    public static CourseSettingBinding2 bind(View view, DataBindingComponent bindingComponent) {
        // The tag is a String ID.
        Object tag = view.getTag();
        if (!"layout/view_fx_course_setting_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CourseSettingBinding2(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing, so a pending 0x1 is dropped; executeBindings tests 0x3
            // as a whole, so the result is the same full rewrite.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is handled; any other id changes nothing and returns false.
        if (3 == variableId) {
            // A non-Course argument fails the cast with ClassCastException; null passes through as
            // a null course.
            setCourse((Course) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCourse(Course Course) {
        // A null course is allowed; the next executeBindings then writes null to every bound text
        // view.
        this.course = Course;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        String spaceNumText = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setCourse arriving while views are being
            // written sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Course course = this.course;
        String nicknameText;
        String payoffFormat;
        String titleText;
        String payonFormat;
        String agentPointMajorNameText;
        String startTimeText;
        // 0x3 covers both the new-course bit and the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {
            String startTimeValue;
            if (course != null) {
                nicknameText = course.getNickname();
                payoffFormat = course.getPayoffFormat();
                startTimeValue = course.getStartTime();
                payonFormat = course.getPayonFormat();
                agentPointMajorNameText = course.getAgentPointMajorName();
                titleText = course.getTitle();
                // spaceNumText starts as null at its declaration, so neither else branch has to
                // reset it.
                spaceNumText = course.getSpaceNum();
            } else {
                titleText = null;
                agentPointMajorNameText = null;
                payonFormat = null;
                startTimeValue = null;
                payoffFormat = null;
                nicknameText = null;
            }
            // formatRelativeDay is called even when the course is null, with a null argument.
            startTimeText = DateUtil.formatRelativeDay(startTimeValue);
        } else {
            titleText = null;
            startTimeText = null;
            agentPointMajorNameText = null;
            payonFormat = null;
            payoffFormat = null;
            nicknameText = null;
        }
        // With neither bit set nothing is written, and every view keeps its previous text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.expectedProfit, payoffFormat);
            TextViewBindingAdapter.setText(this.payonText, payonFormat);
            TextViewBindingAdapter.setText(this.courseTitle, titleText);
            TextViewBindingAdapter.setText(this.nickname, nicknameText);
            TextViewBindingAdapter.setText(this.spaceNum, spaceNumText);
            TextViewBindingAdapter.setText(this.startTime, startTimeText);
            TextViewBindingAdapter.setText(this.agentPointMajorName, agentPointMajorNameText);
        }
    }
}
