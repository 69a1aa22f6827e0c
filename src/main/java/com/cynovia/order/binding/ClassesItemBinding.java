/*
 * Binds one Course to a list-item layout. The constructor pulls 21 views out of the inflated
 * layout, setCourse stores the course and marks it dirty, and executeBindings later turns the
 * course's fields into texts, images and visibilities. Dirty state lives in mDirtyFlags, guarded
 * by this object's lock: bits 0 and 1 say a rebind is needed, and higher bits are set in a local
 * copy during one pass to record which branch each condition took. Status, mode, major type and
 * course type codes each decide which views are visible, and several views share one decision.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.util.ImageBindingAdapters;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;
import com.share.format.PriceFormatter;

public class ClassesItemBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps the layout ids of the three views that carry no binding tag to their slots, 18 to 20,
     * in the array mapBindings returns.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_class_state, 18);
        sViewsWithIds.put(R.id.class_state_btn, 19);
        sViewsWithIds.put(R.id.gif_view, 20);
    }

    public final TextView attentionRate;
    public final TextView classStateBtn;
    public final ImageView classStateIcon;
    private final RelativeLayout mboundView0;
    private final View mboundView16;
    public final ImageView gifView;
    public final TextView orderInfo;
    public final TextView payCountText;
    public final TextView payoffMoney;
    public final TextView payoffFormat;
    public final ImageView headImage;
    public final ImageView statusIcon;
    public final TextView spaceNum;
    public final TextView startTime;
    public final TextView title;
    public final TextView courseType;
    public final ImageView payCountIcon;
    public final ImageView agentLogo;
    public final TextView agentName;
    public final TextView nickname;
    public final LinearLayout statusLayout;
    // variables
    private Course mCourse;
    // bit 0: course changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ClassesItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 21-slot array with one view per slot: tagged views land at the index their tag
        // names, and the three ids mapped above land at 18 to 20.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.attentionRate = (TextView) bindings[13];
        // Each view located through its binding tag has that tag reset to null once captured; the
        // three found by id are left as they are.
        this.attentionRate.setTag(null);
        this.classStateBtn = (TextView) bindings[19];
        this.orderInfo = (TextView) bindings[7];
        this.orderInfo.setTag(null);
        this.payCountText = (TextView) bindings[6];
        this.payCountText.setTag(null);
        this.payoffMoney = (TextView) bindings[9];
        this.payoffMoney.setTag(null);
        this.payoffFormat = (TextView) bindings[8];
        this.payoffFormat.setTag(null);
        this.spaceNum = (TextView) bindings[5];
        this.spaceNum.setTag(null);
        this.startTime = (TextView) bindings[10];
        this.startTime.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        this.courseType = (TextView) bindings[3];
        this.courseType.setTag(null);
        this.statusIcon = (ImageView) bindings[15];
        this.statusIcon.setTag(null);
        this.agentLogo = (ImageView) bindings[1];
        this.agentLogo.setTag(null);
        this.agentName = (TextView) bindings[2];
        this.agentName.setTag(null);
        this.gifView = (ImageView) bindings[20];
        this.classStateIcon = (ImageView) bindings[18];
        this.statusLayout = (LinearLayout) bindings[14];
        this.statusLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (View) bindings[16];
        this.mboundView16.setTag(null);
        this.headImage = (ImageView) bindings[11];
        this.headImage.setTag(null);
        this.nickname = (TextView) bindings[12];
        this.nickname.setTag(null);
        this.payCountIcon = (ImageView) bindings[17];
        this.payCountIcon.setTag(null);
        // Ties this binding to the root view before the first rebind is queued.
        setRootTag(root);
        // Queues the first full bind; without it the views would stay unfilled until setCourse is
        // called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setCourse or invalidateAll arriving during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String courseAgentName = null;
        String courseLongSquareHead = null;
        Course course = this.mCourse;
        int courseTypeCode = 0;
        String courseNickname = null;
        String coursePayoffFormat = null;
        int coursePayCount = 0;
        String courseIcon = null;
        String payCountValue = null;
        String courseTitle = null;
        int payoffFormatVisibility;
        String attentionRateValue;
        String courseSpaceNum;
        int statusLayoutVisibility;
        int courseUpPayCount;
        boolean payCountAboveUp;
        String courseTypeValue;
        String payoffMoneyValue;
        int payCountIconVisibility;
        boolean isStatusNew;
        int payoffMoneyVisibility;
        int statusIconVisibility;
        int orderInfoVisibility;
        String startTimeValue;
        boolean isCourseType2;
        int startTimeVisibility;

        // Either bit 0 (course set) or bit 1 (full rebind) recomputes every value; no single field
        // is tracked on its own. When neither is set, the else branch fills placeholders that are
        // never written, because the view updates at the end use the same test.
        if ((dirtyFlags & 0x3L) != 0) {
            int courseMajorType;
            int courseAttentionRate;
            float coursePayoffMoney;
            int courseMode;
            String courseStatus;
            String courseStartTime;
            // A null course yields null texts and zero codes, so the item shows status-0
            // behaviour: start time visible, payoff money hidden, status layout shown, order info
            // shown and the pay-count icon hidden.
            if (course != null) {
                courseMode = course.getCourseMode();
                courseAgentName = course.getAgentName();
                courseLongSquareHead = course.getLongSquareHead();
                courseTypeCode = course.getCourseType();
                courseNickname = course.getNickname();
                coursePayoffFormat = course.getPayoffFormat();
                courseAttentionRate = course.getAttentionRate();
                courseStartTime = course.getStartTime();
                courseMajorType = course.getMajorType();
                coursePayCount = course.getPayCount();
                courseIcon = course.getIcon();
                courseTitle = course.getTitle();
                courseStatus = course.getStatus();
                coursePayoffMoney = course.getPayoffMoney();
                courseUpPayCount = course.getUpPayCount();
                courseSpaceNum = course.getSpaceNum();
            } else {
                courseSpaceNum = null;
                courseUpPayCount = 0;
                coursePayoffMoney = 0f;
                courseStatus = null;
                courseStartTime = null;
                courseAttentionRate = 0;
                courseMode = 0;
                courseMajorType = 0;
            }
            boolean isModeZero = courseMode == 0;
            isCourseType2 = courseTypeCode == 2;
            attentionRateValue = String.valueOf(courseAttentionRate);
            startTimeValue = DateUtil.formatRelativeDay(courseStartTime);
            boolean isMajorTypeOne = courseMajorType == 1;
            boolean isMajorTypeZero = courseMajorType == 0;
            // An empty or null status becomes null, which both safeUnbox and the statusInt check
            // below turn into 0.
            Integer statusInteger = android.text.TextUtils.isEmpty(courseStatus) ? null : Integer.valueOf(courseStatus);
            String payoffMoneyString = String.valueOf(coursePayoffMoney);
            // Decides below whether the displayed pay count is capped at upPayCount.
            payCountAboveUp = coursePayCount > courseUpPayCount;

            // Each block below stores one condition's outcome as a bit in the local dirtyFlags
            // copy; later steps read 0x10, 0x30 and 0x400 to decide which dependent strings to
            // build.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isModeZero) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isCourseType2) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isMajorTypeOne) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isMajorTypeZero) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (payCountAboveUp) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // Mode 0 hides the pay-count icon; any other mode shows it.
            payCountIconVisibility = isModeZero ? View.GONE : View.VISIBLE;
            // Any code other than 2 gets the course_type_3 string, but the view is visible only
            // for codes 2 and 3, so code 1, for example, puts that text on a hidden view.
            courseTypeValue = isCourseType2 ? courseType.getResources().getString(R.string.course_type_2) : courseType.getResources().getString(R.string.course_type_3);
            // Major type 1 shows the payoff format and major type 0 shows the order info; any
            // other value hides both.
            payoffFormatVisibility = isMajorTypeOne ? View.VISIBLE : View.GONE;
            orderInfoVisibility = isMajorTypeZero ? View.VISIBLE : View.GONE;
            int statusUnboxed = safeUnbox(statusInteger);
            // The float goes through String.valueOf before formatting, so 12.5f reaches the
            // formatter as "12.5".
            payoffMoneyValue = PriceFormatter.formatPrice(payoffMoneyString);
            int statusInt = statusInteger != null ? statusInteger.intValue() : 0;
            // Statuses 0 and 1 show the status layout, and 2 and above show the status icon;
            // exactly one of the two is visible.
            boolean isStatusAtLeast2 = statusUnboxed >= 2;
            boolean isStatusBelow2 = statusUnboxed < 2;
            // Status 0 shows the start time and hides the payoff money; any other status does the
            // reverse.
            isStatusNew = statusInt == 0;

            if ((dirtyFlags & 0x3L) != 0) {
                if (isStatusAtLeast2) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isStatusBelow2) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isStatusNew) {
                    // One of 0x20 or 0x10 is always set here, so the order-number string below is
                    // built in both cases; only 0x10 (a non-zero status) also builds the onOrder
                    // prefix.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                }
            }

            payoffMoneyVisibility = isStatusNew ? View.GONE : View.VISIBLE;
            startTimeVisibility = isStatusNew ? View.VISIBLE : View.GONE;
            statusIconVisibility = isStatusAtLeast2 ? View.VISIBLE : View.GONE;
            statusLayoutVisibility = isStatusBelow2 ? View.VISIBLE : View.GONE;
        } else {
            courseAgentName = null;
            courseNickname = null;
            payoffFormatVisibility = 0;
            attentionRateValue = null;
            courseSpaceNum = null;
            statusLayoutVisibility = 0;
            courseUpPayCount = 0;
            payCountAboveUp = false;
            coursePayCount = 0;
            courseTitle = null;
            courseTypeValue = null;
            payoffMoneyValue = null;
            startTimeVisibility = 0;
            statusIconVisibility = 0;
            payCountIconVisibility = 0;
            isStatusNew = false;
            courseTypeCode = 0;
            courseLongSquareHead = null;
            payoffMoneyVisibility = 0;
            coursePayoffFormat = null;
            startTimeValue = null;
            courseIcon = null;
            isCourseType2 = false;
            orderInfoVisibility = 0;
        }

        // "onOrder/orderNum" is shown once the course status is no longer 0
        String onOrderPrefix = (dirtyFlags & 0x10L) != 0 ? String.valueOf(course != null ? course.getOnOrder() : 0) + "/" : null;
        String orderNumValue;
        String onOrderOfOrderNum;
        if ((dirtyFlags & 0x30L) != 0) {
            // A null course gives "0".
            orderNumValue = String.valueOf(course != null ? course.getOrderNum() : 0);
            onOrderOfOrderNum = (dirtyFlags & 0x10L) != 0 ? onOrderPrefix + orderNumValue : null;
        } else {
            orderNumValue = null;
            onOrderOfOrderNum = null;
        }
        // True only for code 3 when the course type is not 2. Code 2 is forced to true below, so
        // the course-type text and the view in slot 16 show for codes 2 and 3 only.
        boolean showCourseType = (dirtyFlags & 0x400L) != 0 ? courseTypeCode == 3 : false;
        if ((dirtyFlags & 0x3L) != 0) {
            // Shows the smaller of payCount and upPayCount followed by a fixed suffix: payCount
            // 120 with upPayCount 100 gives "100", and payCount 80 gives "80".
            payCountValue = String.valueOf(payCountAboveUp ? courseUpPayCount : coursePayCount) + "\u4eba";
        }
        String orderInfoValue;
        int courseTypeVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // Status 0 shows orderNum alone, such as "10"; otherwise onOrder 3 and orderNum 10
            // give "3/10".
            orderInfoValue = isStatusNew ? orderNumValue : onOrderOfOrderNum;
            if (isCourseType2) {
                showCourseType = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showCourseType) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            courseTypeVisibility = showCourseType ? View.VISIBLE : View.GONE;
        } else {
            courseTypeVisibility = 0;
            orderInfoValue = null;
        }

        // Every view is written in one go, and only when a course change or a full rebind was
        // pending.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.attentionRate, attentionRateValue);
            this.orderInfo.setVisibility(orderInfoVisibility);
            TextViewBindingAdapter.setText(this.orderInfo, orderInfoValue);
            TextViewBindingAdapter.setText(this.payCountText, payCountValue);
            TextViewBindingAdapter.setText(this.payoffMoney, payoffMoneyValue);
            this.payoffMoney.setVisibility(payoffMoneyVisibility);
            this.payoffFormat.setVisibility(payoffFormatVisibility);
            TextViewBindingAdapter.setText(this.payoffFormat, coursePayoffFormat);
            TextViewBindingAdapter.setText(this.spaceNum, courseSpaceNum);
            TextViewBindingAdapter.setText(this.startTime, startTimeValue);
            this.startTime.setVisibility(startTimeVisibility);
            TextViewBindingAdapter.setText(this.title, courseTitle);
            TextViewBindingAdapter.setText(this.courseType, courseTypeValue);
            this.courseType.setVisibility(courseTypeVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            // Passes the default agent logo drawable as the fallback; the head image below is
            // loaded as a circle with the default head drawable.
            ImageBindingAdapters.loadImage(this.agentLogo, courseIcon, getDrawableFromResource(this.agentLogo, R.drawable.icon_default_agent_logo));
            TextViewBindingAdapter.setText(this.agentName, courseAgentName);
            this.statusLayout.setVisibility(statusLayoutVisibility);
            // Shares courseType's visibility, so the two appear and disappear together.
            this.mboundView16.setVisibility(courseTypeVisibility);
            ImageBindingAdapters.loadCircleImage(this.headImage, courseLongSquareHead, getDrawableFromResource(this.headImage, R.drawable.ic_default_head));
            TextViewBindingAdapter.setText(this.nickname, courseNickname);
            this.payCountIcon.setVisibility(payCountIconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending bit 0 is folded into the full rebind, which
            // recomputes everything anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so only setCourse and invalidateAll trigger rebinds.
        return false;
    }

    /**
     * Stores the course, which may be null, marks bit 0, notifies property id 3 and requests a
     * rebind; the views change later in executeBindings, not here.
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
        // Id 3 is routed to setCourse, where a value that is not a Course fails the cast; any
        // other id returns false and changes nothing.
        if (3 == variableId) {
            setCourse((Course) variable);
        }
        else {
            variableSet = false;
        }    return variableSet;
    }

    public static ClassesItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, throwing a RuntimeException that
        // includes the actual tag.
        if (!"layout/view_classes_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassesItemBinding(bindingComponent, view);
    }
}
