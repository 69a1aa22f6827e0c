/*
 * Connects a broker homepage layout to two variables, an agent and a live room, and passes the
 * live room on to the included header binding. Each setter marks a dirty bit and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and gives the live room to
 * the header only when its bit or the full-rebind bit is set. Invalidation and pending checks also
 * cover the included binding.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.entity.DsAgent;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.widget.RefreshRecyclerView;

/**
 * Binds the layout activity_find_brokerhomepage: the included live room header
 * (item_main_live_room, shown with the bound liveRoom) and the refreshable content list.
 * Dirty bits: 1 agent, 2 live room, 4 full rebind.
 */
public class ActivityFindBrokerhomepageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the included live room (a child of the root), 2 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"item_main_live_room"}, new int[] {1},
                new int[] {R.layout.item_main_live_room});
        sViewsWithIds = new SparseIntArray();
        // refresh_view has an id but no binding expression, so it is reached only by its index, 2.
        sViewsWithIds.put(R.id.refresh_view, 2);
    }

    public final ItemMainLiveRoomBinding includeLiveRoom;
    public final RefreshRecyclerView refreshView;
    private final View mboundView0;
    private DsAgent mAgent;
    private LiveRoomEntity mLiveRoom;
    /**
     * The flags start with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    public ActivityFindBrokerhomepageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 3 has to cover the indices 0 to 2 used by the root, the include and
        // the list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.includeLiveRoom = (ItemMainLiveRoomBinding) bindings[1];
        this.setContainedBinding(this.includeLiveRoom);
        this.refreshView = (RefreshRecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityFindBrokerhomepageBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/activity_find_brokerhomepage_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityFindBrokerhomepageBinding(bindingComponent, root);
    }

    public DsAgent getAgent() {
        return mAgent;
    }

    public void setAgent(DsAgent agent) {
        this.mAgent = agent;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the agent's variable id, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public LiveRoomEntity getLiveRoom() {
        return mLiveRoom;
    }

    public void setLiveRoom(LiveRoomEntity liveRoom) {
        this.mLiveRoom = liveRoom;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 5 is the live room's variable id, matching the branch in setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveRoomEntity liveRoom = mLiveRoom;
        // Mask 0x6 joins bit 2 (live room) and bit 4 (full rebind). After setAgent alone the flags
        // are 0x1, so the header's live room is left unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            includeLiveRoom.setLiveRoom(liveRoom);
        }
        // This runs on every pass, so pending changes inside the header are flushed even when the
        // mask skipped the setter above.
        executeBindingsOn(includeLiveRoom);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed in. 0x4 alone still selects the live room
            // update in executeBindings.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so the header is also fully rewritten on
        // the next pass.
        includeLiveRoom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if either this binding or its header has work waiting.
        return includeLiveRoom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setAgent((DsAgent) variable);
        } else if (5 == variableId) {
            setLiveRoom((LiveRoomEntity) variable);
        } else {
            variableSet = false;
        }
        // Returning false tells the caller that the id is not one of this layout's variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
