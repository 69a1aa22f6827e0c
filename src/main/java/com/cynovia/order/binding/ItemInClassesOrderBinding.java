/*
 * Binds one order row of a class view from four inputs: a Course, a MessageContent, a MessageBody
 * and a click listener. Each setter stores its value, marks a dirty bit and requests a deferred
 * rebind. executeBindings later takes and clears the bits and writes only the views whose mask
 * matches. The content drives the order texts, the rise/fall label and color, the button drawables
 * and several visibilities. The course drives one icon's visibility, and the body is passed to the
 * included head binding, which runs at the end of every pass.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.ImageBindingAdapters;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;

public class ItemInClassesOrderBinding extends ViewDataBinding {
    /**
     * Describes the one included head layout, placed at slot 20 of the bindings array; it is
     * filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 21 to 23, for views that are exposed as references but
     * never get bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView accountSymbol;
    public final ImageView changeButton;
    public final LinearLayout changeBtnLayout;
    public final RelativeLayout rootLayout;
    /**
     * Included head binding: it receives the MessageBody and is invalidated, checked for pending
     * work and executed together with this binding.
     */
    private final ItemInClassesHeadBinding mboundView0;
    private final LinearLayout mboundView01;
    /**
     * Image whose visibility follows Course.isOrderAutoStart.
     */
    private final ImageView mboundView1;
    public final TextView tradeOrderDesc;
    public final LinearLayout playMethodLayout;
    public final ImageView stuOrderIcon;
    public final LinearLayout handleOrderLayout;
    public final TextView stuOrderTxt;
    public final TextView stuOrderMoney;
    public final TextView currencyPairEn;
    public final TextView currencyPair;
    public final TextView periodText;
    public final TextView periodEnText;
    public final TextView playMethodText;
    public final TextView spotText;
    public final TextView riseFallText;
    public final TextView orderPrice;
    public final TextView mt4Time;
    public final TextView timeLeftView;
    public final TextView titleName;
    private View.OnClickListener mClickListener;
    // Bits: 1 click listener, 2 message body, 4 course, 8 message content, 16 full rebind
    private long mDirtyFlags;
    private Course mCourse;
    private MessageContent mMessageContent;
    private MessageBody mMessageBody;

    /**
     * Resolves each view from its slot in the array that mapBindings fills, then calls
     * invalidateAll so the first pass writes every view. The -1 flags set first are replaced there
     * by the full-rebind bit 16.
     */
    public ItemInClassesOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.accountSymbol = (TextView) bindings[23];
        this.changeButton = (ImageView) bindings[18];
        // Views found through layout tags have their tag cleared after lookup; the id-mapped views
        // in slots 21 to 23 keep theirs.
        this.changeButton.setTag((Object) null);
        this.changeBtnLayout = (LinearLayout) bindings[15];
        this.changeBtnLayout.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[13];
        this.rootLayout.setTag((Object) null);
        this.mboundView0 = (ItemInClassesHeadBinding) bindings[20];
        // Registers the head binding as contained, so it belongs to this binding rather than
        // standing alone.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag((Object) null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.tradeOrderDesc = (TextView) bindings[19];
        this.tradeOrderDesc.setTag((Object) null);
        this.playMethodLayout = (LinearLayout) bindings[8];
        this.playMethodLayout.setTag((Object) null);
        this.stuOrderIcon = (ImageView) bindings[16];
        this.stuOrderIcon.setTag((Object) null);
        this.handleOrderLayout = (LinearLayout) bindings[12];
        this.handleOrderLayout.setTag((Object) null);
        this.stuOrderTxt = (TextView) bindings[17];
        this.stuOrderTxt.setTag((Object) null);
        this.stuOrderMoney = (TextView) bindings[14];
        this.stuOrderMoney.setTag((Object) null);
        this.currencyPairEn = (TextView) bindings[3];
        this.currencyPairEn.setTag((Object) null);
        this.currencyPair = (TextView) bindings[4];
        this.currencyPair.setTag((Object) null);
        this.periodText = (TextView) bindings[5];
        this.periodText.setTag((Object) null);
        this.periodEnText = (TextView) bindings[6];
        this.periodEnText.setTag((Object) null);
        this.playMethodText = (TextView) bindings[7];
        this.playMethodText.setTag((Object) null);
        this.spotText = (TextView) bindings[9];
        this.spotText.setTag((Object) null);
        this.riseFallText = (TextView) bindings[10];
        this.riseFallText.setTag((Object) null);
        this.orderPrice = (TextView) bindings[11];
        this.orderPrice.setTag((Object) null);
        this.mt4Time = (TextView) bindings[2];
        this.mt4Time.setTag((Object) null);
        this.timeLeftView = (TextView) bindings[22];
        this.titleName = (TextView) bindings[21];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Accepts only a root whose tag equals this item's layout tag string; any other tag, including
     * null, throws a RuntimeException instead of binding mismatched views.
     */
    public static ItemInClassesOrderBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/item_in_classes_order_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + root.getTag());
        } else {
            return new ItemInClassesOrderBinding(bindingComponent, root);
        }
    }

    /**
     * Bit 1 alone re-applies only the three click listeners. The property id 2 notified here is
     * the same id that setVariable routes to this setter.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 2 only forwards the body to the included head binding; no view in this layout reads it
     * directly.
     */
    public void setMessageBody(MessageBody messageBody) {
        this.mMessageBody = messageBody;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Bit 4 only re-evaluates the auto-start icon's visibility.
     */
    public void setCourse(Course course) {
        this.mCourse = course;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 8 re-evaluates every text, drawable, color and visibility taken from the content, since
     * they all share mask 24.
     */
    public void setMessageContent(MessageContent messageContent) {
        this.mMessageContent = messageContent;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String currencyPairEnglish = null;
        View.OnClickListener clickListener = this.mClickListener;
        MessageBody messageBody = this.mMessageBody;
        String orderPriceFormat = null;
        Course messageCourse = this.mCourse;
        MessageContent mMessageContent = this.mMessageContent;
        int courseIsOrderAutoStartVisibility;
        if ((dirtyFlags & 20L) != 0L) {
            boolean courseIsOrderAutoStart;
            if (messageCourse != null) {
                courseIsOrderAutoStart = messageCourse.isOrderAutoStart();
            } else {
                courseIsOrderAutoStart = false;
            }

            if ((dirtyFlags & 20L) != 0L) {
                if (courseIsOrderAutoStart) {
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 524288L;
                }
            }

            // A null course counts as not auto-started, so the icon becomes GONE (8), or VISIBLE
            // (0) when auto-started. The 0 in the else branch never reaches the view, because the
            // write is gated by the same mask 20.
            courseIsOrderAutoStartVisibility = courseIsOrderAutoStart ? 0 : 8;
        } else {
            courseIsOrderAutoStartVisibility = 0;
        }

        String currencyPairChinese;
        String stuOrderMoney;
        String stuOrderTxt;
        int stuOrderIcon;
        String tradeorderDesc;
        String riseFallText;
        String periodText;
        int handleOrderVisibility;
        Drawable changeButtonDrawable;
        int playMethodVisibility;
        String periodEngText;
        int riseFallColor;
        Drawable btnBgDrawable;
        String mt4Time;
        String playmethodText;
        String spotText;
        int tradeOrderDescVisibility;
        // With a null content every string is null and every number 0. The texts clear, the icon
        // gets resource 0 and the handle-order layout becomes GONE. Order type and format both
        // take their non-1 branches, giving red drawables and the fall text.
        if ((dirtyFlags & 24L) != 0L) {
            int orderTypeFormat;
            int stuOrderType;
            boolean dispalyHandleOrder;
            int playMethodFormat;
            if (mMessageContent != null) {
                currencyPairChinese = mMessageContent.getCurrencyPairChinese();
                stuOrderMoney = mMessageContent.getStuOrderMoney();
                currencyPairEnglish = mMessageContent.getCurrencyPairEnglish();
                dispalyHandleOrder = mMessageContent.isDispalyHandleOrder();
                orderPriceFormat = mMessageContent.getOrderPriceFormat();
                stuOrderType = mMessageContent.getStuOrderType();
                orderTypeFormat = mMessageContent.getOrderTypeFormat();
                playMethodFormat = mMessageContent.getPlayMethodFormat();
                periodText = mMessageContent.getPeriodText();
                spotText = mMessageContent.getSpotText();
                playmethodText = mMessageContent.getPlaymethodText();
                tradeorderDesc = mMessageContent.getTradeorderDesc();
                mt4Time = mMessageContent.getMt4Time();
                stuOrderIcon = mMessageContent.getStuOrderIcon();
                stuOrderTxt = mMessageContent.getStuOrderTxt();
                periodEngText = mMessageContent.getPeriodEngText();
            } else {
                periodEngText = null;
                stuOrderTxt = null;
                playmethodText = null;
                periodText = null;
                stuOrderType = 0;
                stuOrderMoney = null;
                spotText = null;
                orderTypeFormat = 0;
                tradeorderDesc = null;
                dispalyHandleOrder = false;
                currencyPairChinese = null;
                mt4Time = null;
                stuOrderIcon = 0;
                playMethodFormat = 0;
            }

            if ((dirtyFlags & 24L) != 0L) {
                if (dispalyHandleOrder) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            // The handle-order layout is VISIBLE (0) only when the content asks for it, otherwise
            // GONE (8).
            handleOrderVisibility = dispalyHandleOrder ? 0 : 8;
            // Only the value 1 chooses the green button and background drawables for the order
            // type, and the rise text in color_70c409 for the format. Any other value, such as 0
            // from a null content, chooses the red drawables and the fall text in red_1.
            boolean stuOrderTypeIsOne = stuOrderType == 1;
            boolean orderTypeFormatIsOne = orderTypeFormat == 1;
            boolean playMethodFormatIsThree = playMethodFormat == 3;
            Boolean hasTradeOrderDesc = EmptyUtil.isNotEmpty(tradeorderDesc);
            if ((dirtyFlags & 24L) != 0L) {
                if (stuOrderTypeIsOne) {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 32768L;
                }
            }

            if ((dirtyFlags & 24L) != 0L) {
                if (orderTypeFormatIsOne) {
                    dirtyFlags |= 16384L;
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 8192L;
                    dirtyFlags |= 131072L;
                }
            }

            if ((dirtyFlags & 24L) != 0L) {
                if (playMethodFormatIsThree) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if (stuOrderTypeIsOne) {
                changeButtonDrawable = getDrawableFromResource(this.changeButton, R.drawable.stu_order_green_change_selector);
            } else {
                changeButtonDrawable = getDrawableFromResource(this.changeButton, R.drawable.stu_order_red_change_selector);
            }

            if (stuOrderTypeIsOne) {
                btnBgDrawable = getDrawableFromResource(this.changeBtnLayout, R.drawable.stu_order_green_btn_selector);
            } else {
                btnBgDrawable = getDrawableFromResource(this.changeBtnLayout, R.drawable.stu_order_red_btn_selector);
            }

            if (orderTypeFormatIsOne) {
                riseFallText = this.riseFallText.getResources().getString(R.string.rise);
            } else {
                riseFallText = this.riseFallText.getResources().getString(R.string.fall);
            }

            if (orderTypeFormatIsOne) {
                riseFallColor = getColorFromResource(this.riseFallText, R.color.color_70c409);
            } else {
                riseFallColor = getColorFromResource(this.riseFallText, R.color.red_1);
            }

            // The play-method row is hidden but keeps its space (INVISIBLE, 4) when the format is
            // 3, and is VISIBLE otherwise; for example, format 2 gives 0.
            playMethodVisibility = playMethodFormatIsThree ? 4 : 0;
            // safeUnbox turns a null Boolean into false, so the description stays GONE (8) unless
            // EmptyUtil reports it non-empty.
            boolean tradeOrderDescNotEmpty = safeUnbox(hasTradeOrderDesc);
            if ((dirtyFlags & 24L) != 0L) {
                if (tradeOrderDescNotEmpty) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }

            tradeOrderDescVisibility = tradeOrderDescNotEmpty ? 0 : 8;
        } else {
            // Placeholder values for when neither the content bit nor bit 16 is set; the mask-24
            // block below is skipped then, so none of them reaches a view.
            periodEngText = null;
            riseFallColor = 0;
            stuOrderTxt = null;
            btnBgDrawable = null;
            stuOrderIcon = 0;
            mt4Time = null;
            tradeorderDesc = null;
            playmethodText = null;
            riseFallText = null;
            spotText = null;
            periodText = null;
            tradeOrderDescVisibility = 0;
            orderPriceFormat = null;
            handleOrderVisibility = 0;
            changeButtonDrawable = null;
            currencyPairEnglish = null;
            playMethodVisibility = 0;
            stuOrderMoney = null;
            currencyPairChinese = null;
        }

        // One listener serves the change button, its layout and the whole row, so a caller that
        // must tell them apart has to check the clicked view.
        if ((dirtyFlags & 17L) != 0L) {
            this.changeButton.setOnClickListener(clickListener);
            this.changeBtnLayout.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 24L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.changeButton, changeButtonDrawable);
            ViewBindingAdapter.setBackground(this.changeBtnLayout, btnBgDrawable);
            TextViewBindingAdapter.setText(this.tradeOrderDesc, tradeorderDesc);
            this.tradeOrderDesc.setVisibility(tradeOrderDescVisibility);
            this.playMethodLayout.setVisibility(playMethodVisibility);
            // The icon arrives as a drawable resource id taken from the content; it is 0 when the
            // content is null.
            ImageBindingAdapters.setImageRes(this.stuOrderIcon, stuOrderIcon);
            this.handleOrderLayout.setVisibility(handleOrderVisibility);
            TextViewBindingAdapter.setText(this.stuOrderTxt, stuOrderTxt);
            TextViewBindingAdapter.setText(this.stuOrderMoney, stuOrderMoney);
            TextViewBindingAdapter.setText(this.currencyPairEn, currencyPairEnglish);
            TextViewBindingAdapter.setText(this.currencyPair, currencyPairChinese);
            TextViewBindingAdapter.setText(this.periodText, periodText);
            TextViewBindingAdapter.setText(this.periodEnText, periodEngText);
            TextViewBindingAdapter.setText(this.playMethodText, playmethodText);
            TextViewBindingAdapter.setText(this.spotText, spotText);
            TextViewBindingAdapter.setText(this.riseFallText, riseFallText);
            // The color is set even when it equals a previous pass, because the whole content
            // group is rewritten whenever mask 24 matches.
            this.riseFallText.setTextColor(riseFallColor);
            TextViewBindingAdapter.setText(this.orderPrice, orderPriceFormat);
            TextViewBindingAdapter.setText(this.mt4Time, mt4Time);
        }
        if ((dirtyFlags & 18L) != 0L) {
            // Hands the body to the included head binding, which shows it in its own views.
            this.mboundView0.setMessageBody(messageBody);
        }
        if ((dirtyFlags & 20L) != 0L) {
            this.mboundView1.setVisibility(courseIsOrderAutoStartVisibility);
        }

        // Runs the included head binding's pending work in this same pass, whether or not any flag
        // here was set, so the head and the row update together.
        executeBindingsOn(mboundView0);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }

        this.mboundView0.invalidateAll();
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else if (7 == variableId) {
            this.setMessageBody((MessageBody) variable);
        } else if (3 == variableId) {
            this.setCourse((Course) variable);
        } else if (8 == variableId) {
            this.setMessageContent((MessageContent) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // Layout index 0 includes item_in_classes_head at slot 20, which matches the cast in the
        // constructor. The size 24 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"item_in_classes_head"}, new int[]{20}, new int[]{R.layout.item_in_classes_head});
        sViewsWithIds = new SparseIntArray();
        // Title, time-left and account-symbol views are located by id only.
        sViewsWithIds.put(R.id.txt_title_name, 21);
        sViewsWithIds.put(R.id.txt_time_left_view, 22);
        sViewsWithIds.put(R.id.account_symbol, 23);
    }
}
