/*
 * Binds one chat item that shows a forex order from FxMessageContent, with an included header
 * sub-binding for the sender's MessageBody. The setters for the click listener, message and fx
 * content each record a dirty bit (0x1, 0x2, 0x8) and request a rebind, and invalidateAll sets
 * 0x10 for a full refresh. executeBindings snapshots and clears those bits, reads every fx field
 * once, and derives two visibilities. It then writes only the view groups whose bits are set and
 * flushes the header binding. setCourse only stores its value, so it never causes a redraw.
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
import com.selmedex.entity.FxMessageContent;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.EmptyUtil;
import com.cynovia.base.model.Course;

public class ItemInClassesFxOrderBinding extends ViewDataBinding {

    /**
     * 18 binding slots. Slot 13 of the root layout holds the included item_in_classes_head layout,
     * which becomes headBinding.
     */
    private static final IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0,
                new String[]{"item_in_classes_head"},
                new int[]{13},
                new int[]{R.layout.item_in_classes_head});
        // Views found by resource id fill slots 14 to 17. They are exposed as fields, but
        // executeBindings never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_teacher_status_textview, 14);
        sViewsWithIds.put(R.id.order_fx_chart_view, 15);
        sViewsWithIds.put(R.id.newset_price_view, 16);
        sViewsWithIds.put(R.id.submit_order_layout, 17);
    }

    public final LinearLayout orderLayout;
    public final TextView orderButton;
    /** The order button's label, which shows the time left to open a position. */
    public final TextView countdownText;
    public final TextView symbolText;
    public final TextView teachOrderContentView;
    public final TextView depositText;
    public final TextView payoffText;
    private final TextView payoffPriceView;
    private final TextView payonPriceView;
    public final TextView priceText;
    public final TextView updateTimeText;
    public final ImageView chartImage;
    public final TextView tradeorderDescView;
    public final LinearLayout tradeLayout;
    public final TextView teacherStatusText;
    public final TextView volumeInput;
    public final RelativeLayout studentOrderLayout;

    private final LinearLayout rootLayout;
    private final ItemInClassesHeadBinding headBinding;
    private View.OnClickListener clickListener;
    private MessageBody messageBody;
    private FxMessageContent fxMessageContent;
    private Course course;
    /**
     * Bits: 0x1 is the click listener, 0x2 the message, 0x8 the fx content and 0x10 a full
     * refresh. The value -1 counts everything as dirty until the constructor's invalidateAll sets
     * it to 0x10.
     */
    private long dirtyFlags = -1;

    public ItemInClassesFxOrderBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Slots 1 to 12 are the tagged views filled from FxMessageContent or wired to the
        // listener. Their tags are cleared after lookup, while the id-found views keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.orderLayout = (LinearLayout) bindings[9];
        this.orderLayout.setTag(null);
        this.orderButton = (TextView) bindings[8];
        this.orderButton.setTag(null);
        // countdownText is not a separate view but the same TextView instance as orderButton, so
        // text set through either field lands on one view.
        this.countdownText = this.orderButton;
        this.symbolText = (TextView) bindings[1];
        this.symbolText.setTag(null);
        this.teachOrderContentView = (TextView) bindings[2];
        this.teachOrderContentView.setTag(null);
        this.depositText = (TextView) bindings[11];
        this.depositText.setTag(null);
        this.payoffText = (TextView) bindings[6];
        this.payoffText.setTag(null);
        this.payoffPriceView = (TextView) bindings[4];
        this.payoffPriceView.setTag(null);
        this.payonPriceView = (TextView) bindings[5];
        this.payonPriceView.setTag(null);
        this.priceText = (TextView) bindings[16];
        this.updateTimeText = (TextView) bindings[7];
        this.updateTimeText.setTag(null);
        this.chartImage = (ImageView) bindings[15];
        this.tradeorderDescView = (TextView) bindings[12];
        this.tradeorderDescView.setTag(null);
        this.tradeLayout = (LinearLayout) bindings[3];
        this.tradeLayout.setTag(null);
        this.teacherStatusText = (TextView) bindings[14];
        this.volumeInput = (TextView) bindings[10];
        this.volumeInput.setTag(null);
        this.studentOrderLayout = (RelativeLayout) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headBinding = (ItemInClassesHeadBinding) bindings[13];
        // Attaches headBinding to this binding as its container.
        setContainedBinding(this.headBinding);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view, even while the content is
        // still null.
        invalidateAll();
    }

    public static ItemInClassesFxOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_in_classes_fx_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInClassesFxOrderBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 matches the click-listener id accepted by setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFxContent(FxMessageContent fxMessageContent) {
        this.fxMessageContent = fxMessageContent;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setMessage(MessageBody messageBody) {
        this.messageBody = messageBody;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only stores the course: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass queues the next pass instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        View.OnClickListener clickListener = this.clickListener;
        MessageBody messageBody = this.messageBody;
        String fxMessageContentgetTeachOrderContent = null;
        String fxMessageContentgetPayoffMoneyFormat = null;
        String fxMessageContentgetSett_status = null;
        int java_lang_IntegerfxMessageContentgetSett_status = 0;
        String fxMessageContentgetNewsetUpdateTime = null;
        boolean javaLangBooleanisEmptyfxMessageContentgetTradeorderDesc = false;
        String fxMessageContentgetPayoff_price = null;
        String fxMessageContentgetStuDepositFormat = null;
        String fxMessageContentgetPayon_price = null;
        int fxMessageContentTradeorderDescLayoutGONEfxMessageContentTradeorderDescLayoutVISIBLE = 0;
        String fxMessageContentgetTradeorderDesc = null;
        String fxMessageContentgetStuOrderVol = null;
        boolean fxMessageContentgetSett_statusintegerValue1 = false;
        int fxMessageContentgetSett_statusintegerValue1TradeLayoutGONETradeLayoutVISIBLE = 0;
        String fxMessageContentgetSymbolbo = null;
        FxMessageContent fxMessageContent = this.fxMessageContent;
        // sett_status is parsed as a decimal int. Null or non-numeric text, including when
        // fxMessageContent is null and the string stays null, leaves the parsed value at 0.
        if ((dirtyFlags & 0x18L) != 0) {


            if (fxMessageContent != null) {
                // read fxMessageContent.teachOrderContent
                fxMessageContentgetTeachOrderContent = fxMessageContent.getTeachOrderContent();
                // read fxMessageContent.payoffMoneyFormat
                fxMessageContentgetPayoffMoneyFormat = fxMessageContent.getPayoffMoneyFormat();
                // read fxMessageContent.sett_status
                fxMessageContentgetSett_status = fxMessageContent.getSett_status();
                // read fxMessageContent.newsetUpdateTime
                fxMessageContentgetNewsetUpdateTime = fxMessageContent.getNewsetUpdateTime();
                // read fxMessageContent.payoff_price
                fxMessageContentgetPayoff_price = fxMessageContent.getPayoff_price();
                // read fxMessageContent.stuDepositFormat
                fxMessageContentgetStuDepositFormat = fxMessageContent.getStuDepositFormat();
                // read fxMessageContent.payon_price
                fxMessageContentgetPayon_price = fxMessageContent.getPayon_price();
                // read fxMessageContent.tradeorderDesc
                fxMessageContentgetTradeorderDesc = fxMessageContent.getTradeorderDesc();
                // read fxMessageContent.stuOrderVol
                fxMessageContentgetStuOrderVol = fxMessageContent.getStuOrderVol();
                // read fxMessageContent.symbolbo
                fxMessageContentgetSymbolbo = fxMessageContent.getSymbolbo();
            }


            // read safeUnbox(Integer.valueOf(fxMessageContent.sett_status))
            try {
                // Example: "1" parses to 1 and hides tradeLayout, while "2" gives 2 and leaves it
                // visible.
                java_lang_IntegerfxMessageContentgetSett_status = safeUnbox(Integer.valueOf(fxMessageContentgetSett_status));
            } catch (NumberFormatException e) {
                java_lang_IntegerfxMessageContentgetSett_status = 0;
            }
            // read EmptyUtil.isNotEmpty(fxMessageContent.tradeorderDesc)
            javaLangBooleanisEmptyfxMessageContentgetTradeorderDesc = safeUnbox(EmptyUtil.isNotEmpty(fxMessageContentgetTradeorderDesc));
            // This repeats the outer test, so it holds here. It records in the local copy which
            // branch applies: 0x100 when EmptyUtil.isNotEmpty reports true and 0x80 otherwise.
            if ((dirtyFlags & 0x18L) != 0) {
                if (javaLangBooleanisEmptyfxMessageContentgetTradeorderDesc) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read Integer.valueOf(fxMessageContent.sett_status) == 1
            fxMessageContentgetSett_statusintegerValue1 = ((java_lang_IntegerfxMessageContentgetSett_status) == ((int) 1));
            // Likewise, 0x40 records a sett_status equal to 1, and 0x20 records any other value,
            // including the 0 fallback.
            if ((dirtyFlags & 0x18L) != 0) {
                if (fxMessageContentgetSett_statusintegerValue1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read EmptyUtil.isNotEmpty(fxMessageContent.tradeorderDesc) ? View.VISIBLE : View.GONE
            fxMessageContentTradeorderDescLayoutGONEfxMessageContentTradeorderDescLayoutVISIBLE = javaLangBooleanisEmptyfxMessageContentgetTradeorderDesc ? View.VISIBLE : View.GONE;
            // read Integer.valueOf(fxMessageContent.sett_status) == 1 ? View.GONE : View.VISIBLE
            fxMessageContentgetSett_statusintegerValue1TradeLayoutGONETradeLayoutVISIBLE = fxMessageContentgetSett_statusintegerValue1 ? View.GONE : View.VISIBLE;
        }
        // 0x11 means the listener changed or a full refresh is due. One listener serves both
        // orderLayout and orderButton, so a handler can tell them apart only by the View passed to
        // onClick.
        if ((dirtyFlags & 0x11L) != 0) {

            this.orderLayout.setOnClickListener(clickListener);
            this.orderButton.setOnClickListener(clickListener);
        }
        // 0x18 means the fx content changed or a full refresh is due, and all fx-derived text and
        // visibility are written together. With null content every text becomes null and
        // tradeLayout is VISIBLE, since sett_status falls back to 0.
        if ((dirtyFlags & 0x18L) != 0) {

            // symbolText shows symbolbo. The teachOrderContent value goes to
            // teachOrderContentView further down.
            TextViewBindingAdapter.setText(this.symbolText, fxMessageContentgetSymbolbo);
            TextViewBindingAdapter.setText(this.depositText, fxMessageContentgetStuDepositFormat);
            TextViewBindingAdapter.setText(this.payoffText, fxMessageContentgetPayoffMoneyFormat);
            TextViewBindingAdapter.setText(this.payoffPriceView, fxMessageContentgetPayoff_price);
            TextViewBindingAdapter.setText(this.payonPriceView, fxMessageContentgetPayon_price);
            TextViewBindingAdapter.setText(this.updateTimeText, fxMessageContentgetNewsetUpdateTime);
            TextViewBindingAdapter.setText(this.tradeorderDescView, fxMessageContentgetTradeorderDesc);
            // When EmptyUtil.isNotEmpty reports false, the description view is GONE and takes no
            // layout space.
            this.tradeorderDescView.setVisibility(fxMessageContentTradeorderDescLayoutGONEfxMessageContentTradeorderDescLayoutVISIBLE);
            // tradeLayout is GONE only when sett_status parses to exactly 1.
            this.tradeLayout.setVisibility(fxMessageContentgetSett_statusintegerValue1TradeLayoutGONETradeLayoutVISIBLE);
            TextViewBindingAdapter.setText(this.volumeInput, fxMessageContentgetStuOrderVol);
            TextViewBindingAdapter.setText(this.teachOrderContentView, fxMessageContentgetTeachOrderContent);
        }
        // 0x12 means the message changed or a full refresh is due, and the message is then
        // forwarded to the header.
        if ((dirtyFlags & 0x12L) != 0) {

            this.headBinding.setMessageBody(messageBody);
        }
        // Runs the header's pending bindings in this same pass, after it has received the message
        // above, so header and body update together.
        executeBindingsOn(headBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The header keeps its own dirty bits, so it must be invalidated separately for a full
        // refresh.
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
        // Ids: 2 is the listener, 7 the message, 3 the course and 8 the fx content. Any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (7 == variableId) {
            setMessage((MessageBody) variable);
        } else if (3 == variableId) {
            setCourse((Course) variable);
        } else if (8 == variableId) {
            setFxContent((FxMessageContent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside a FxMessageContent or MessageBody
        // show only after their setter is called again.
        return false;
    }
}
