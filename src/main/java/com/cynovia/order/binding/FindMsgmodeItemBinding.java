/*
 * Binds one content entry to a message-style feed item: a circular avatar, the agent name and a
 * formatted sort time. setContent sets flag 0x1 and invalidateAll sets 0x2, and each requests a
 * rebind. executeBindings takes and clears the flags under the lock. If either bit is set, it
 * reads the three values from the content and writes them to the views. The top layout, republish
 * title and sub RecyclerView are only exposed as fields and are not written here.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.FindContent;
import com.selmedex.util.DateUtils;
import com.selmedex.util.ImageBindingAdapters;

public class FindMsgmodeItemBinding extends ViewDataBinding {
    
    /**
     * Starts at -1. The constructor's invalidateAll narrows it to 0x2 before the first pass.
     */
    private long dirtyFlags = -1;
    public final ImageView avatar;
    public final TextView agentName;
    public final TextView sortTime;
    public final TextView republishTitle;
    public final LinearLayout root;
    public final RecyclerView subRecycler;
    public final RelativeLayout top;

    // Variables
    private FindContent content;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // These three views have ids but no binding expressions, so mapBindings finds them by id
        // and puts them in slots 4 to 6. Their tags are not cleared.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top, 4);
        viewsWithIds.put(R.id.republishTitle, 5);
        viewsWithIds.put(R.id.subrecylcerview, 6);
    }

    public FindMsgmodeItemBinding(DataBindingComponent bindingComponent,  View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root LinearLayout at 0, then avatar, agent name and sort time at 1 to
        // 3, then the three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        avatar = (ImageView) bindings[1];
        avatar.setTag(null);
        agentName = (TextView) bindings[2];
        agentName.setTag(null);
        sortTime = (TextView) bindings[3];
        sortTime.setTag(null);
        republishTitle = (TextView) bindings[5];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        subRecycler = (RecyclerView) bindings[6];
        top = (RelativeLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    public static FindMsgmodeItemBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/find_msgmode_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FindMsgmodeItemBinding(bindingComponent, root);
    }
    public void setContent(FindContent content) {
        this.content = content;
        synchronized(this) {
            // ORs so that a pending 0x2 from invalidateAll survives. Either bit passes the 0x3
            // mask in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Uses id 4, the same id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a setContent during the pass sets
            // a bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the null check and the getters all use the same content.
        FindContent content = this.content;
        java.lang.String sortTimeText = null;
        java.lang.String contentHeadImg = null;
        java.lang.String contentAgentName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (content != null) {
                    // read content.agentName
                    contentAgentName = content.getAgentName();
                    // read content.headImg
                    contentHeadImg = content.getHeadImg();
                    // read content.sort_time
                    sortTimeText = content.getSortTime();
                }
                // sortTimeText first holds the raw sort time and is then replaced by its formatted
                // form. With null content, formatTime is called with null.
                sortTimeText = DateUtils.formatTime(sortTimeText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With null content, the texts are set to null and loadCircleImage gets a null URL
            // with the ic_default_selmedex drawable.
            ImageBindingAdapters.loadCircleImage(this.avatar, contentHeadImg, getDrawableFromResource(avatar, R.drawable.ic_default_selmedex));
            TextViewBindingAdapter.setText(this.agentName, contentAgentName);
            TextViewBindingAdapter.setText(this.sortTime, sortTimeText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 & 0x3 = 0x2, so the pass after the constructor's call binds all three views
                // even before any content is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted. Other ids return false, and a value that is not a FindContent
        // throws ClassCastException.
        if (4 == variableId) {
            setContent((FindContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
