/*
 * Fills a two-line message header with the sender's username and formatted send time from a
 * MessageBody. The setter marks bit 0x1, a full refresh marks 0x2, and either one requests a
 * rebind. executeBindings then empties the pending bits under the lock and, if any were set,
 * pushes both strings into their TextViews.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmedex.entity.MessageBody;

public class ItemInClassesNewHeadBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nothing is included and nothing is looked up by resource id, so the three views come
        // only from their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final TextView sendTimeView;
    public final TextView usernameView;
    private final LinearLayout rootLayout;
    private MessageBody messageBody;
    /**
     * 0x1 means setMessageBody was called and 0x2 means everything must be redrawn. The value -1
     * covers every bit until the constructor sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemInClassesNewHeadBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Three slots: the root at 0, usernameView at 1 and sendTimeView at 2. Each has its tag
        // cleared once found.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendTimeView = (TextView) bindings[2];
        this.sendTimeView.setTag(null);
        this.usernameView = (TextView) bindings[1];
        this.usernameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemInClassesNewHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's tag is refused with a RuntimeException that
        // shows the tag.
        if (!"layout/item_in_classes_new_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInClassesNewHeadBinding(bindingComponent, view);
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 7 is shared with setVariable's message-body branch.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot-and-reset happens under the lock, so a bit set mid-pass survives into
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MessageBody messageBody = this.messageBody;
        String messageBodyusername = null;
        String messageBodygetSendTimeFormat = null;
        if ((dirtyFlags & 0x3L) != 0) {


            // When messageBody is null, neither getter runs and both views receive null text,
            // which blanks them.
            if (messageBody != null) {
                // read messageBody.username
                messageBodyusername = messageBody.getUsername();
                // read messageBody.getSendTimeFormat()
                messageBodygetSendTimeFormat = messageBody.getSendTimeFormat();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.sendTimeView, messageBodygetSendTimeFormat);
            TextViewBindingAdapter.setText(this.usernameView, messageBodyusername);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 7 is handled. Other ids report false, and a wrongly typed value fails the cast
        // with ClassCastException.
        if (7 == variableId) {
            setMessageBody((MessageBody) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
