/*
 * Binds one chat item that shows a trade order from MessageContent, with an included header
 * sub-binding for the MessageBody. The setters for the click listener, message body and content
 * set dirty bits 0x1, 0x2 and 0x8 and request a rebind. invalidateAll sets 0x10 for a full refresh
 * and also invalidates the header. executeBindings snapshots and clears the bits, reads every
 * content field once, and derives the rise/fall text and color plus two visibilities. It then
 * writes only the groups whose bits are set and finally flushes the header. setCourse only stores
 * its value and triggers nothing.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.MessageBody;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;

public class ItemInClassesNewOrderBinding extends ViewDataBinding {

    /**
     * 25 binding slots. Slot 16 of the root holds the included item_in_classes_head layout, which
     * becomes headBinding.
     */
    private static final IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0,
                new String[]{"item_in_classes_head"},
                new int[]{16},
                new int[]{R.layout.item_in_classes_head});
        // Slots 17 to 24 are filled by resource id. executeBindings writes none of these views, so
        // callers must set their state themselves.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title_name, 17);
        sViewsWithIds.put(R.id.txt_time_left_view, 18);
        sViewsWithIds.put(R.id.layout_ok, 19);
        sViewsWithIds.put(R.id.layout_cancel, 20);
        sViewsWithIds.put(R.id.layout_waiting, 21);
        sViewsWithIds.put(R.id.layout_waiting_time, 22);
        sViewsWithIds.put(R.id.count_time, 23);
        sViewsWithIds.put(R.id.progress_bar, 24);
    }

    public final ImageView rightArrowView;
    public final ImageView leftArrowView;
    public final TextView countTitleView;
    public final TextView countTimeView;
    public final LinearLayout cancelLayout;
    public final LinearLayout okLayout;
    public final EditText txtTitleEdit;
    public final TextView timeLeftView;
    public final ProgressBar progressBar;
    public final LinearLayout titleLayout;
    public final TextView currencyPairEnView;
    public final TextView currencyPairView;
    public final TextView periodView;
    public final TextView periodEnView;
    public final TextView playMethodView;
    public final TextView spotView;
    public final TextView riseFallView;
    public final TextView orderPriceView;
    public final TextView mt4TimeView;
    public final TextView timeLeftValueView;
    public final TextView titleNameView;
    public final LinearLayout waitingLayout;
    public final LinearLayout waitingTimeLayout;
    private final ItemInClassesHeadBinding headBinding;
    private final LinearLayout rootLayout;
    private View.OnClickListener clickListener;
    private MessageBody messageBody;
    private MessageContent messageContent;
    private Course course;
    /**
     * Bits: 0x1 is the listener, 0x2 the message body, 0x8 the content and 0x10 a full refresh.
     * Higher bits are set only in executeBindings' local copy.
     */
    private long dirtyFlags = -1;

    public ItemInClassesNewOrderBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // The tagged views in slots 1 to 15 have their tags cleared after lookup, while the
        // id-found views keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.rightArrowView = (ImageView) bindings[11];
        this.rightArrowView.setTag(null);
        this.leftArrowView = (ImageView) bindings[12];
        this.leftArrowView.setTag(null);
        this.countTitleView = (TextView) bindings[14];
        this.countTitleView.setTag(null);
        this.countTimeView = (TextView) bindings[23];
        this.cancelLayout = (LinearLayout) bindings[20];
        this.okLayout = (LinearLayout) bindings[19];
        this.txtTitleEdit = (EditText) bindings[13];
        this.txtTitleEdit.setTag(null);
        this.timeLeftView = (TextView) bindings[15];
        this.timeLeftView.setTag(null);
        this.progressBar = (ProgressBar) bindings[24];
        this.titleLayout = (LinearLayout) bindings[7];
        this.titleLayout.setTag(null);
        this.currencyPairEnView = (TextView) bindings[2];
        this.currencyPairEnView.setTag(null);
        this.currencyPairView = (TextView) bindings[3];
        this.currencyPairView.setTag(null);
        this.periodView = (TextView) bindings[4];
        this.periodView.setTag(null);
        this.periodEnView = (TextView) bindings[5];
        this.periodEnView.setTag(null);
        this.playMethodView = (TextView) bindings[6];
        this.playMethodView.setTag(null);
        this.spotView = (TextView) bindings[8];
        this.spotView.setTag(null);
        this.riseFallView = (TextView) bindings[9];
        this.riseFallView.setTag(null);
        this.orderPriceView = (TextView) bindings[10];
        this.orderPriceView.setTag(null);
        this.mt4TimeView = (TextView) bindings[1];
        this.mt4TimeView.setTag(null);
        this.timeLeftValueView = (TextView) bindings[18];
        this.titleNameView = (TextView) bindings[17];
        this.waitingLayout = (LinearLayout) bindings[21];
        this.waitingTimeLayout = (LinearLayout) bindings[22];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headBinding = (ItemInClassesHeadBinding) bindings[16];
        // Attaches headBinding to this binding as its container.
        setContainedBinding(this.headBinding);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view, even before any content
        // is set.
        invalidateAll();
    }

    public static ItemInClassesNewOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_in_classes_new_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInClassesNewOrderBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only stores the course: it sets no dirty bit, requests no rebind, and executeBindings never
     * reads it.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property id 8 matches the id that setVariable maps to MessageContent.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits in one locked step keeps a setter that runs during this
            // pass from being lost.
            this.dirtyFlags = 0;
        }

        View.OnClickListener clickListener = this.clickListener;
        MessageBody messageBody = this.messageBody;
        String messageContentgetCurrencyPairChinese = null;
        String messageContentgetOrderTypeFormatIntegervalue1RiseFallViewGetResourcesgetStringRiseRiseFallViewGetResourcesgetStringFall = null;
        boolean messageContentgetOrderTypeFormatIntegervalue1 = false;
        String messageContentgetCurrencyPairEnglish = null;
        String messageContentgetOrderPriceFormat = null;
        int messageContentgetOrderTypeFormat = 0;
        int messageContentgetPlayMethodFormat = 0;
        String messageContentgetPeriodText = null;
        String messageContentgetSpotText = null;
        boolean messageContentisTradeOrder = false;
        String messageContentgetPlaymethodText = null;
        boolean messageContentgetPlayMethodFormatIntegervalue3 = false;
        int messageContentgetPlayMethodFormatIntegervalue3TitleLayoutINVISIBLETitleLayoutVISIBLE = 0;
        String messageContentgetTradeorderDesc = null;
        String messageContentgetMt4Time = null;
        String messageContentgetPeriodEngText = null;
        String messageContentgetOrderPriceText = null;
        int messageContentgetOrderTypeFormatIntegervalue1RiseFallViewColorColor70c409RiseFallViewColorRed1 = 0;
        MessageContent messageContent = this.messageContent;
        int messageContentisTradeOrderTimeLeftViewVISIBLETimeLeftViewGONE = 0;
        if ((dirtyFlags & 0x18L) != 0) {


            // A null messageContent leaves every string null and both int formats at 0. The row
            // then shows the fall text in red_1, a visible titleLayout and a GONE timeLeftView.
            if (messageContent != null) {
                // read messageContent.currencyPairChinese
                messageContentgetCurrencyPairChinese = messageContent.getCurrencyPairChinese();
                // read messageContent.currencyPairEnglish
                messageContentgetCurrencyPairEnglish = messageContent.getCurrencyPairEnglish();
                // read messageContent.orderPriceFormat
                messageContentgetOrderPriceFormat = messageContent.getOrderPriceFormat();
                // read messageContent.orderTypeFormat
                messageContentgetOrderTypeFormat = messageContent.getOrderTypeFormat();
                // read messageContent.playMethodFormat
                messageContentgetPlayMethodFormat = messageContent.getPlayMethodFormat();
                // read messageContent.periodText
                messageContentgetPeriodText = messageContent.getPeriodText();
                // read messageContent.spotText
                messageContentgetSpotText = messageContent.getSpotText();
                // read messageContent.tradeOrder
                messageContentisTradeOrder = messageContent.isTradeOrder();
                // read messageContent.playmethodText
                messageContentgetPlaymethodText = messageContent.getPlaymethodText();
                // read messageContent.tradeorderDesc
                messageContentgetTradeorderDesc = messageContent.getTradeorderDesc();
                // read messageContent.mt4Time
                messageContentgetMt4Time = messageContent.getMt4Time();
                // read messageContent.periodEngText
                messageContentgetPeriodEngText = messageContent.getPeriodEngText();
                // read messageContent.orderPriceText
                messageContentgetOrderPriceText = messageContent.getOrderPriceText();
            }


            // Records in the local copy which branch applies: 0x40 for a trade order and 0x20
            // otherwise.
            if ((dirtyFlags & 0x18L) != 0) {
                if (messageContentisTradeOrder) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read messageContent.orderTypeFormat == 1
            messageContentgetOrderTypeFormatIntegervalue1 = ((messageContentgetOrderTypeFormat) == ((int) 1));
            // read messageContent.playMethodFormat == 3
            messageContentgetPlayMethodFormatIntegervalue3 = ((messageContentgetPlayMethodFormat) == ((int) 3));
            // read messageContent.isTradeOrder() ? View.VISIBLE : View.GONE
            messageContentisTradeOrderTimeLeftViewVISIBLETimeLeftViewGONE = messageContentisTradeOrder ? View.VISIBLE : View.GONE;
            // 0x400 and 0x1000 mark an orderTypeFormat of 1, and 0x200 and 0x800 any other value.
            // Example: 1 gives R.string.rise in color_70c409, while 2 or 0 gives R.string.fall in
            // red_1.
            if ((dirtyFlags & 0x18L) != 0) {
                if (messageContentgetOrderTypeFormatIntegervalue1) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }
            // 0x100 marks a playMethodFormat of 3 and 0x80 any other value.
            if ((dirtyFlags & 0x18L) != 0) {
                if (messageContentgetPlayMethodFormatIntegervalue3) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read messageContent.orderTypeFormat == 1 ? @string/rise : @string/fall
            messageContentgetOrderTypeFormatIntegervalue1RiseFallViewGetResourcesgetStringRiseRiseFallViewGetResourcesgetStringFall = messageContentgetOrderTypeFormatIntegervalue1 ? this.riseFallView.getResources().getString(R.string.rise) : this.riseFallView.getResources().getString(R.string.fall);
            // read messageContent.orderTypeFormat == 1 ? @color/color_70c409 : @color/red_1
            messageContentgetOrderTypeFormatIntegervalue1RiseFallViewColorColor70c409RiseFallViewColorRed1 = messageContentgetOrderTypeFormatIntegervalue1 ? getColorFromResource(this.riseFallView, R.color.color_70c409) : getColorFromResource(this.riseFallView, R.color.red_1);
            // read messageContent.playMethodFormat == 3 ? View.INVISIBLE : View.VISIBLE
            messageContentgetPlayMethodFormatIntegervalue3TitleLayoutINVISIBLETitleLayoutVISIBLE = messageContentgetPlayMethodFormatIntegervalue3 ? View.INVISIBLE : View.VISIBLE;
        }
        // 0x11 means the listener changed or a full refresh is due. The one listener is set on
        // both arrows and on countTitleView, so onClick can tell them apart only by the View it
        // receives.
        if ((dirtyFlags & 0x11L) != 0) {

            this.rightArrowView.setOnClickListener(clickListener);
            this.leftArrowView.setOnClickListener(clickListener);
            this.countTitleView.setOnClickListener(clickListener);
        }
        // 0x12 means the message body changed or a full refresh is due, and it is then forwarded
        // to the header.
        if ((dirtyFlags & 0x12L) != 0) {

            this.headBinding.setMessageBody(messageBody);
        }
        // 0x18 means the content changed or a full refresh is due, and all content-derived text,
        // color and visibility are written together.
        if ((dirtyFlags & 0x18L) != 0) {

            // The editable title field gets orderPriceText, while orderPriceView below gets
            // orderPriceFormat.
            TextViewBindingAdapter.setText(this.txtTitleEdit, messageContentgetOrderPriceText);
            TextViewBindingAdapter.setText(this.timeLeftView, messageContentgetTradeorderDesc);
            // timeLeftView shows tradeorderDesc only for trade orders; otherwise it is GONE and
            // takes no space.
            this.timeLeftView.setVisibility(messageContentisTradeOrderTimeLeftViewVISIBLETimeLeftViewGONE);
            // Example: a playMethodFormat of 3 makes titleLayout INVISIBLE, so it is hidden but
            // keeps its space, and any other value shows it.
            this.titleLayout.setVisibility(messageContentgetPlayMethodFormatIntegervalue3TitleLayoutINVISIBLETitleLayoutVISIBLE);
            TextViewBindingAdapter.setText(this.currencyPairEnView, messageContentgetCurrencyPairEnglish);
            TextViewBindingAdapter.setText(this.currencyPairView, messageContentgetCurrencyPairChinese);
            TextViewBindingAdapter.setText(this.periodView, messageContentgetPeriodText);
            TextViewBindingAdapter.setText(this.periodEnView, messageContentgetPeriodEngText);
            TextViewBindingAdapter.setText(this.playMethodView, messageContentgetPlaymethodText);
            TextViewBindingAdapter.setText(this.spotView, messageContentgetSpotText);
            TextViewBindingAdapter.setText(this.riseFallView, messageContentgetOrderTypeFormatIntegervalue1RiseFallViewGetResourcesgetStringRiseRiseFallViewGetResourcesgetStringFall);
            // Text and color were chosen from the same orderTypeFormat test, so they always agree.
            // Both are resolved through riseFallView's resources.
            this.riseFallView.setTextColor(messageContentgetOrderTypeFormatIntegervalue1RiseFallViewColorColor70c409RiseFallViewColorRed1);
            TextViewBindingAdapter.setText(this.orderPriceView, messageContentgetOrderPriceFormat);
            TextViewBindingAdapter.setText(this.mt4TimeView, messageContentgetMt4Time);
        }
        // Runs the header's pending bindings in the same pass, after it has received the message
        // body above.
        executeBindingsOn(headBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The header keeps its own dirty bits, so a full refresh must invalidate it separately.
        headBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the header also counts as pending here.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids: 2 is the listener, 7 the message body, 3 the course and 8 the content. Any other id
        // returns false, and a wrongly typed value throws ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (7 == variableId) {
            setMessageBody((MessageBody) variable);
        } else if (3 == variableId) {
            setCourse((Course) variable);
        } else if (8 == variableId) {
            setMessageContent((MessageContent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside a MessageContent show only after
        // setMessageContent is called again.
        return false;
    }
}
