/*
 * Binds a Course onto a list-item layout of twenty views, turning its numbers and status string
 * into text and View visibility values (0 is View.VISIBLE, 8 is View.GONE). setCourse and
 * invalidateAll set bit 0x1 or 0x2 in dirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears those bits, derives every display value, then writes all bound
 * views in one block. While deriving, it ORs branch bits (0x4 upward) into its local copy of the
 * flags to record which side of each condition was taken. A few later steps read those bits
 * instead of re-testing the condition. The state button, gif view and class-state icon are never
 * written and are only exposed for callers.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.util.ImageBindingAdapters;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

public class FxClassesItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only three views lack bindings and go to slots 17–19; slots 0–16 are the views whose tags
     * are cleared in the constructor.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final TextView attentionRate;
    public final TextView classStateBtn;
    private final View divider;
    private final RelativeLayout rootLayout;
    public final TextView orderText;
    public final TextView payCount;
    public final TextView payoffMoney;
    public final TextView spaceNum;
    public final TextView startTime;
    public final TextView title;
    public final TextView courseType;
    public final ImageView headIcon;
    public final TextView nickname;
    public final ImageView stateIcon;
    public final ImageView majorIcon;
    public final TextView majorName;
    public final ImageView modeIcon;
    public final ImageView gifView;
    public final ImageView classStateIcon;
    public final LinearLayout statusLayout;
    private Course course;
    /**
     * Same scheme as the course-setting binding: 0x1 marks a new course, 0x2 a full refresh, and
     * invalidateAll in the constructor replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.iv_class_state, 17);
        viewIds.put(R.id.class_state_btn, 18);
        viewIds.put(R.id.gif_view, 19);
    }

    public FxClassesItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty slots; each cast below relies on the slot number the layout and the static table
        // give that view.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, includedLayouts, viewIds);
        this.attentionRate = (TextView) bindings[12];
        this.attentionRate.setTag(null);
        this.classStateBtn = (TextView) bindings[18];
        this.orderText = (TextView) bindings[7];
        this.orderText.setTag(null);
        this.payCount = (TextView) bindings[6];
        this.payCount.setTag(null);
        this.payoffMoney = (TextView) bindings[8];
        this.payoffMoney.setTag(null);
        this.spaceNum = (TextView) bindings[5];
        this.spaceNum.setTag(null);
        this.startTime = (TextView) bindings[9];
        this.startTime.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        this.courseType = (TextView) bindings[3];
        this.courseType.setTag(null);
        this.stateIcon = (ImageView) bindings[14];
        this.stateIcon.setTag(null);
        this.majorIcon = (ImageView) bindings[1];
        this.majorIcon.setTag(null);
        this.majorName = (TextView) bindings[2];
        this.majorName.setTag(null);
        this.gifView = (ImageView) bindings[19];
        this.classStateIcon = (ImageView) bindings[17];
        this.statusLayout = (LinearLayout) bindings[13];
        this.statusLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A plain private View whose visibility is later tied to the course-type label.
        this.divider = (View) bindings[15];
        this.divider.setTag(null);
        this.headIcon = (ImageView) bindings[10];
        this.headIcon.setTag(null);
        this.nickname = (TextView) bindings[11];
        this.nickname.setTag(null);
        this.modeIcon = (ImageView) bindings[16];
        this.modeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts only a root tagged with the item layout string; any other tag, including null,
     * raises a RuntimeException.
     */
    public static FxClassesItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is a String ID.
        Object tag = view.getTag();
        if (!"layout/view_fx_classes_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FxClassesItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1; executeBindings tests 0x3 as a whole, so every view is
            // rewritten either way.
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
        // Only variable id 3 is handled; other ids return false and leave the binding untouched.
        if (3 == variableId) {
            setCourse((Course) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCourse(Course Course) {
        // Stores the course and marks bit 0x1; the views change only when executeBindings runs.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a course set during binding marks a new bit
            // and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String longSquareHead = null;
        Course course = this.course;
        int type = 0;
        String nicknameText = null;
        String majorNameText = null;
        int payCountValue = 0;
        String icon = null;
        String payCountText = null;
        String titleText = null;
        boolean statusZero;
        String attentionRateText;
        String spaceNumText;
        boolean payCountAboveUp;
        String payoffMoneyText;
        String courseTypeText;
        int upPayCount;
        int stateIconVisibility;
        int statusLayoutVisibility;
        int modeIconVisibility;
        int payoffMoneyVisibility;
        String startTimeText;
        boolean typeTwo;
        int startTimeVisibility;
        // All course-derived values are computed only when 0x1 or 0x2 was pending.
        if ((dirtyFlags & 0x3L) != 0) {
            int attentionRateValue;
            String status;
            float payoffMoneyValue;
            int courseMode;
            String startTimeValue;
            if (course != null) {
                courseMode = course.getCourseMode();
                longSquareHead = course.getLongSquareHead();
                type = course.getCourseType();
                nicknameText = course.getNickname();
                attentionRateValue = course.getAttentionRate();
                startTimeValue = course.getStartTime();
                majorNameText = course.getMajorname();
                payCountValue = course.getPayCount();
                icon = course.getIcon();
                titleText = course.getTitle();
                status = course.getStatus();
                payoffMoneyValue = course.getPayoffMoney();
                upPayCount = course.getUpPayCount();
                spaceNumText = course.getSpaceNum();
            } else {
                spaceNumText = null;
                upPayCount = 0;
                payoffMoneyValue = 0.0F;
                status = null;
                startTimeValue = null;
                courseMode = 0;
                attentionRateValue = 0;
            }
            // Course mode 0 hides the mode icon; any other mode shows it.
            boolean modeZero = courseMode == 0;
            typeTwo = type == 2;
            attentionRateText = String.valueOf(attentionRateValue);
            startTimeText = DateUtil.formatRelativeDay(startTimeValue);
            // The status string must be a decimal integer such as "2"; Integer.valueOf throws
            // NumberFormatException for any other text.
            Integer statusValue = Integer.valueOf(status);
            String payoffMoneyString = String.valueOf(payoffMoneyValue);
            // Example: payCount 120 and upPayCount 100 give true, so the pay-count text later
            // shows 100.
            payCountAboveUp = payCountValue > upPayCount;
            // Branch bits go only into the local copy of the flags and are never stored back into
            // the field: 0x8 records mode 0, 0x4 any other mode.
            if ((dirtyFlags & 3L) != 0) {
                if (modeZero) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                // Type 2 records 0x200 and 0x8000, any other type 0x100 and 0x4000; 0x100 is read
                // later to allow showing the label for type 3.
                if (typeTwo) {
                    dirtyFlags |= 0x200;
                    dirtyFlags |= 0x8000;
                } else {
                    dirtyFlags |= 0x100;
                    dirtyFlags |= 0x4000;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (payCountAboveUp) {
                    dirtyFlags |= 0x2000;
                } else {
                    dirtyFlags |= 0x1000;
                }
            }
            modeIconVisibility = modeZero ? 8 : 0;
            // Picks one of two string resources by whether the type is 2; the text is set even
            // when the label will be hidden.
            courseTypeText = typeTwo ? this.courseType.getResources().getString(R.string.course_type_2)
                    : this.courseType.getResources().getString(R.string.course_type_3);
            // statusValue cannot be null here because Integer.valueOf either returns a value or
            // throws, so safeUnbox and the ternary below give the same number.
            int statusUnboxed = safeUnbox(statusValue);
            // The formatter receives the float's String.valueOf form, e.g. 12.5F becomes "12.5".
            payoffMoneyText = PriceFormatter.formatPrice(payoffMoneyString);
            int statusInt = statusValue != null ? statusValue.intValue() : 0;
            // The two tests are complements, so exactly one of the state icon and the status
            // layout is visible: status 3 shows the icon and hides the layout, while status 1 does
            // the reverse.
            boolean statusAtLeastTwo = statusUnboxed >= 2;
            boolean statusBelowTwo = statusUnboxed < 2;
            statusZero = statusInt == 0;
            if ((dirtyFlags & 3L) != 0) {
                if (statusAtLeastTwo) {
                    dirtyFlags |= 0x20000;
                } else {
                    dirtyFlags |= 0x10000;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (statusBelowTwo) {
                    dirtyFlags |= 0x80000;
                } else {
                    dirtyFlags |= 0x40000;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                // Status 0 records 0x20, 0x80 and 0x800, any other status 0x10, 0x40 and 0x400;
                // 0x10 and 0x30 drive the order text below.
                if (statusZero) {
                    dirtyFlags |= 0x20;
                    dirtyFlags |= 0x80;
                    dirtyFlags |= 0x800;
                } else {
                    dirtyFlags |= 0x10;
                    dirtyFlags |= 0x40;
                    dirtyFlags |= 0x400;
                }
            }
            stateIconVisibility = statusAtLeastTwo ? 0 : 8;
            statusLayoutVisibility = statusBelowTwo ? 0 : 8;
            // Status 0 shows the start time and hides the payoff money; any other status does the
            // opposite.
            payoffMoneyVisibility = statusZero ? 8 : 0;
            startTimeVisibility = statusZero ? 0 : 8;
        } else {
            // Without a pending bit these defaults are assigned, but the write block below is
            // skipped, so they never reach a view.
            statusZero = false;
            type = 0;
            majorNameText = null;
            attentionRateText = null;
            spaceNumText = null;
            payoffMoneyText = null;
            statusLayoutVisibility = 0;
            upPayCount = 0;
            stateIconVisibility = 0;
            courseTypeText = null;
            longSquareHead = null;
            modeIconVisibility = 0;
            payoffMoneyVisibility = 0;
            nicknameText = null;
            icon = null;
            startTimeText = null;
            startTimeVisibility = 0;
            typeTwo = false;
            payCountAboveUp = false;
            payCountValue = 0;
            titleText = null;
        }
        // The "onOrder/" prefix is built only when 0x10 is set, i.e. the status was non-zero; e.g.
        // onOrder 3 gives "3/".
        String onOrderPrefix = (dirtyFlags & 0x10L) != 0
                ? String.valueOf(course != null ? course.getOnOrder() : 0) + "/" : null;
        String orderNum;
        String onOrderText;
        // One of 0x10 or 0x20 is set whenever 0x3 was, so orderNum is always filled on a real
        // pass; with onOrder 3 and orderNum 10 a non-zero status yields "3/10".
        if ((dirtyFlags & 0x30L) != 0) {
            orderNum = String.valueOf(course != null ? course.getOrderNum() : 0);
            onOrderText = (dirtyFlags & 0x10L) != 0 ? onOrderPrefix + orderNum : null;
        } else {
            orderNum = null;
            onOrderText = null;
        }
        // 0x100 is recorded only on the not-type-2 branch, so this is true exactly for type 3.
        boolean showCourseType = (dirtyFlags & 0x100L) != 0 && type == 3;
        if ((dirtyFlags & 0x3L) != 0) {
            // Shows the smaller of the two counts followed by a fixed suffix; e.g. payCount 120
            // and upPayCount 100 give 100, while payCount 80 gives 80.
            payCountText = String.valueOf(payCountAboveUp ? upPayCount : payCountValue) + "人";
        }
        String orderDisplayText;
        int courseTypeVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // Status 0 shows only the order count ("10"); any other status shows
            // "onOrder/orderNum" ("3/10").
            orderDisplayText = statusZero ? orderNum : onOrderText;
            // Type 2 also forces the label visible, so it shows for types 2 and 3 and is hidden
            // for every other type.
            if (typeTwo) {
                showCourseType = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showCourseType) {
                    dirtyFlags |= 0x200000;
                } else {
                    dirtyFlags |= 0x100000;
                }
            }
            courseTypeVisibility = showCourseType ? 0 : 8;
        } else {
            courseTypeVisibility = 0;
            orderDisplayText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.attentionRate, attentionRateText);
            TextViewBindingAdapter.setText(this.orderText, orderDisplayText);
            TextViewBindingAdapter.setText(this.payCount, payCountText);
            TextViewBindingAdapter.setText(this.payoffMoney, payoffMoneyText);
            this.payoffMoney.setVisibility(payoffMoneyVisibility);
            TextViewBindingAdapter.setText(this.spaceNum, spaceNumText);
            TextViewBindingAdapter.setText(this.startTime, startTimeText);
            this.startTime.setVisibility(startTimeVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.courseType, courseTypeText);
            this.courseType.setVisibility(courseTypeVisibility);
            this.stateIcon.setVisibility(stateIconVisibility);
            // Both image loads pass a drawable resource alongside the image string; the head icon
            // uses the separate loadCircleImage with its own default drawable.
            ImageBindingAdapters.loadImage(this.majorIcon, icon, getDrawableFromResource(this.majorIcon, R.drawable.ic_major_loading_default));
            TextViewBindingAdapter.setText(this.majorName, majorNameText);
            this.statusLayout.setVisibility(statusLayoutVisibility);
            // The divider copies the course-type label's visibility, so it appears only when that
            // label does.
            this.divider.setVisibility(courseTypeVisibility);
            ImageBindingAdapters.loadCircleImage(this.headIcon, longSquareHead, getDrawableFromResource(this.headIcon, R.drawable.ic_default_head));
            TextViewBindingAdapter.setText(this.nickname, nicknameText);
            this.modeIcon.setVisibility(modeIconVisibility);
        }
    }
}
