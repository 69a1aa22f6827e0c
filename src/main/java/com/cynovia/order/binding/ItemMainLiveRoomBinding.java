/*
 * Binds one live-room tile from a LiveRoomEntity. setLiveRoom stores the entity, marks bit 1 and
 * requests a rebind. executeBindings then writes the room image, name and broadcast count whenever
 * bit 1 or the full-rebind bit 2 is set. The content layout and live button are located by id and
 * only exposed as references, so callers attach their own behavior to them.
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
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.util.ImageBindingAdapters;

public class ItemMainLiveRoomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout contentLayout;
    public final ImageView liveBtn;
    public final ImageView roomImage;
    private final RelativeLayout rootLayout;
    private final TextView roomName;
    private final TextView roomNameText;
    private LiveRoomEntity mLiveRoom;
    private long mDirtyFlags;

    /**
     * Fills six slots through mapBindings and ends with invalidateAll, so the first pass writes
     * the image and both texts.
     */
    public ItemMainLiveRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slots 4 and 5 come from sViewsWithIds and keep their tags; the tagged views below have
        // their tags cleared.
        this.contentLayout = (LinearLayout) bindings[5];
        this.liveBtn = (ImageView) bindings[4];
        this.roomImage = (ImageView) bindings[1];
        this.roomImage.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.roomName = (TextView) bindings[2];
        this.roomName.setTag((Object) null);
        this.roomNameText = (TextView) bindings[3];
        this.roomNameText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ItemMainLiveRoomBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/item_main_live_room_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + root.getTag());
        } else {
            return new ItemMainLiveRoomBinding(bindingComponent, root);
        }
    }

    /**
     * Returns the entity last passed to setLiveRoom or setVariable, which may be null.
     */
    public LiveRoomEntity getLiveRoom() {
        return this.mLiveRoom;
    }

    /**
     * Property id 6 is the same id that setVariable routes here; the views change only on the next
     * executeBindings pass.
     */
    public void setLiveRoom(LiveRoomEntity liveRoom) {
        this.mLiveRoom = liveRoom;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LiveRoomEntity liveRoom = this.mLiveRoom;
        // The count starts at 0 and is kept when the entity is null.
        int liveRoomBroadcast_countInt21 = 0;
        String liveRoomBroadcast_countToString3 = null;
        String liveRoomImage_url = null;
        String liveRoomName = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (liveRoom != null) {
                liveRoomBroadcast_countInt21 = liveRoom.getBroadcast_count();
                liveRoomImage_url = liveRoom.getImage_url();
                liveRoomName = liveRoom.getName();
            }

            // The count is shown as plain decimal text; for example, 15 becomes "15", and a null
            // entity gives "0" rather than an empty text.
            liveRoomBroadcast_countToString3 = String.valueOf(liveRoomBroadcast_countInt21);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Passes a null URL when the entity is null, with ic_live_default supplied as the
            // fallback drawable to the image adapter.
            ImageBindingAdapters.setImageUrl(this.roomImage, liveRoomImage_url, getDrawableFromResource(this.roomImage, R.drawable.ic_live_default), 2);
            TextViewBindingAdapter.setText(this.roomName, liveRoomName);
            // The broadcast count goes into roomNameText, while the room name goes into roomName.
            TextViewBindingAdapter.setText(this.roomNameText, liveRoomBroadcast_countToString3);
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
        if (6 == variableId) {
            this.setLiveRoom((LiveRoomEntity) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // No included layouts; the live button and content layout map by id to slots 4 and 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_btn, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
    }
}
