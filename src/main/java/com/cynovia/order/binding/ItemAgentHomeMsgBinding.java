/*
 * Binds one list row that shows a FindContent's sort time. setFindContent stores the item and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. Both request a rebind, which later runs
 * executeBindings. executeBindings takes and clears the pending bits under the object lock. If bit
 * 0x1 or 0x2 was set, it formats the sort time with DateUtils.formatMinuteString and writes the
 * result to sortTimeView. The title view and the nested RecyclerView are only exposed as fields,
 * and nothing here fills them.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.FindContent;
import com.selmedex.util.DateUtils;

public class ItemAgentHomeMsgBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two views found by resource id to slots 2 and 3 of the bindings array; slot 0 is
     * the root and slot 1 is sortTimeView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.republishTitle, 2);
        sViewsWithIds.put(R.id.subrecylcerview, 3);
    }

    public final TextView sortTimeView;
    public final TextView republishTitle;
    public final LinearLayout rootLayout;
    private FindContent findContent;
    public final RecyclerView subRecyclerView;

    public ItemAgentHomeMsgBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);

        // The array has 4 slots. The root and sortTimeView have their tags cleared once picked up,
        // while the two id-mapped views keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.sortTimeView = (TextView) bindings[1];
        this.sortTimeView.setTag(null);
        this.republishTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks everything dirty so the first pass writes sortTimeView even before any item is
        // set.
        invalidateAll();
    }


    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2. Bit
     * 0x1 means findContent changed and 0x2 means a full refresh.
     */
    private long dirtyFlags = -1;

    public static ItemAgentHomeMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout; any other tag throws a RuntimeException that
        // includes the tag found.
        if (!"layout/item_agent_home_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgentHomeMsgBinding(bindingComponent, view);
    }

    public void setFindContent(FindContent findContent) {
        this.findContent = findContent;
        // The lock guards dirtyFlags against executeBindings, which reads and clears it under the
        // same lock.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing in one locked step keeps any bit set by a setter during
            // this pass pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String findContentsortTimeDateUtilsformatMinuteStringfindContentSortTime = null;
        FindContent findContent = this.findContent;
        // When findContent is null, the formatter still runs with a null argument, so what appears
        // then depends on DateUtils.formatMinuteString.
        if ((dirtyFlags & 0x3L) != 0) {

            if (findContent != null) {
                // read findContent.sortTime
                findContentsortTimeDateUtilsformatMinuteStringfindContentSortTime = findContent.getSortTime();
            }

            // read DateUtils.formatMinuteString(findContent.sortTime)
            findContentsortTimeDateUtilsformatMinuteStringfindContentSortTime = DateUtils.formatMinuteString(findContentsortTimeDateUtilsformatMinuteStringfindContentSortTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.sortTimeView, findContentsortTimeDateUtilsformatMinuteStringfindContentSortTime);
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
        // 4 is the id for findContent and any other id returns false. A value that is not a
        // FindContent throws ClassCastException at the cast.
        if (4 == variableId) {
            setFindContent((FindContent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change inside a FindContent shows only after
        // setFindContent is called again.
        return false;
    }
}
