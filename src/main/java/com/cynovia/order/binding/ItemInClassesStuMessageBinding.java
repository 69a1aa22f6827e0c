/*
 * Binds a student message row from a MessageBody. setMessageBody stores the body, marks bit 1 and
 * requests a rebind. executeBindings then writes the username, send time and content texts
 * whenever bit 1 or the full-rebind bit 2 is set. The head image is only exposed as a reference
 * and is never bound.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.MessageBody;

public class ItemInClassesStuMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView stuHeadImage;
    public final TextView contentText;
    public final TextView sendTimeText;
    public final TextView usernameText;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;
    private MessageBody mMessageBody;

    /**
     * Resolves the root and the four child views from the five slots that mapBindings fills, then
     * calls invalidateAll so the first pass writes all three texts.
     */
    public ItemInClassesStuMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        // Located by id through sViewsWithIds, so its tag is left as is.
        this.stuHeadImage = (ImageView) bindings[4];
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag((Object) null);
        this.sendTimeText = (TextView) bindings[2];
        this.sendTimeText.setTag((Object) null);
        this.usernameText = (TextView) bindings[1];
        this.usernameText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Accepts only a root tagged with this item's layout tag string; any other tag, including
     * null, throws a RuntimeException.
     */
    public static ItemInClassesStuMessageBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/item_in_classes_stu_message_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + root.getTag());
        } else {
            return new ItemInClassesStuMessageBinding(bindingComponent, root);
        }
    }

    /**
     * Property id 7 is the same id that setVariable routes here; the texts update on the next
     * executeBindings pass.
     */
    public void setMessageBody(MessageBody messageBody) {
        this.mMessageBody = messageBody;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String sendTimeFomart = null;
        MessageBody messageBody = this.mMessageBody;
        String content = null;
        String userName = null;
        // A null body leaves all three strings null, so the texts are cleared rather than keeping
        // old values.
        if ((dirtyFlags & 3L) != 0L && messageBody != null) {
            sendTimeFomart = messageBody.getSendTimeFormat();
            userName = messageBody.getUsername();
            content = messageBody.getContent();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, content);
            TextViewBindingAdapter.setText(this.sendTimeText, sendTimeFomart);
            TextViewBindingAdapter.setText(this.usernameText, userName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.setMessageBody((MessageBody) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // No included layouts; only the head image is mapped by id, to slot 4.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stu_head_image, 4);
    }
}
