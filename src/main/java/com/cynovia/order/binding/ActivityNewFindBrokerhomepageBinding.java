/*
 * Holds a binding for a layout whose root view is a FindView, plus agent and live-room variables
 * that setVariable routes by id. The setters only store their argument. executeBindings copies and
 * clears the dirty flags but writes nothing to the view, so the stored values do not reach the
 * FindView here. The constructor maps one slot, clears the FindView's tag, tags the root and calls
 * invalidateAll, so a first pass is scheduled.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selmedex.entity.DsAgent;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.widget.FindView;

public class ActivityNewFindBrokerhomepageBinding extends ViewDataBinding {
    
    /**
     * Starts at -1, with every bit set. The constructor's invalidateAll then overwrites it with
     * 0x4, and that value keeps hasPendingBindings true until executeBindings runs.
     */
    private long dirtyFlags = -1;
    public final FindView findView;

    // Variables
    private DsAgent agent;
    private LiveRoomEntity liveRoom;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public ActivityNewFindBrokerhomepageBinding(DataBindingComponent bindingComponent,  View root) {
        super(bindingComponent, root, 0);
        // One slot is mapped. Slot 0 holds the root view, which is cast to FindView. With no
        // included layouts and no id map, no other view is collected.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        findView = (FindView) bindings[0];
        findView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static ActivityNewFindBrokerhomepageBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs from this layout's tag string. An untagged root is
        // rejected too, because equals(null) on a String is false. The message reports the tag
        // that was found.
        if (!"layout/activity_new_find_brokerhomepage_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityNewFindBrokerhomepageBinding(bindingComponent, root);
    }
    public void setAgent(DsAgent agent) {
        this.agent = agent;
    }
    public void setLiveRoom(LiveRoomEntity liveRoom) {
        this.liveRoom = liveRoom;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, from a rebind request until the next
            // executeBindings zeroes the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped and only 0x4 remains.
                dirtyFlags = 0x4L;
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
        // Id 1 goes to setAgent and id 5 to setLiveRoom. Any other id returns false to tell the
        // caller the variable is not this layout's. A value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setAgent((DsAgent) variable);
        }
        else if (5 == variableId) {
            setLiveRoom((LiveRoomEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
