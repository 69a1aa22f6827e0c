/*
 * Binds a live-room entry and a content entry to an agent home-page live item. It uses the same
 * slot layout, flag bits and status rules as FindLivemodeItemBinding, but bind checks its own
 * layout tag. setLiveRoom sets 0x1, setContent sets 0x2 and invalidateAll sets 0x4.
 * executeBindings rebinds room-driven views when 0x5 matches and content-driven views when 0x6
 * matches. Status 1 shows cover and icon at full alpha over the find_livemode backgrounds. Any
 * other status, or no room, hides them, shows the status text and dims the other views to 0.5 over
 * drawable_black.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.FindContent;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.util.DateUtils;
import com.selmedex.util.ImageBindingAdapters;

public class ItemAgentHomeLiveBinding extends ViewDataBinding {
    
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1;
    public final RelativeLayout root;
    public final ImageView liveCover;
    /**
     * Kept private because only the status branch in executeBindings sets their visibility and
     * image.
     */
    private final ImageView liveStatusIcon;
    private final TextView liveStatusText;
    public final TextView broadcastCount;
    public final ImageView agentHead;
    public final TextView agentName;
    public final TextView sortTime;
    public final TextView liveName;
    public final RelativeLayout liveBottomLayout;
    public final RelativeLayout liveTopLayout;
    public final RelativeLayout tipsLayout;

    // Variables
    private LiveRoomEntity liveRoom;
    private FindContent content;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // toptips has no binding expression, so it is located by id and placed in slot 11, the
        // last of the twelve.
        viewsWithIds.put(R.id.toptips, 11);
    }

    public ItemAgentHomeLiveBinding(DataBindingComponent bindingComponent,  View root) {
        super(bindingComponent, root, 0);
        // The root RelativeLayout comes from slot 9, and slot 0 is the bottom layout. Slot 11 is
        // the id-mapped tips layout, whose tag is left as it is.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        this.root = (RelativeLayout) bindings[9];
        this.root.setTag(null);
        liveCover = (ImageView) bindings[8];
        liveCover.setTag(null);
        liveStatusIcon = (ImageView) bindings[1];
        liveStatusIcon.setTag(null);
        liveStatusText = (TextView) bindings[2];
        liveStatusText.setTag(null);
        broadcastCount = (TextView) bindings[6];
        broadcastCount.setTag(null);
        agentHead = (ImageView) bindings[4];
        agentHead.setTag(null);
        agentName = (TextView) bindings[5];
        agentName.setTag(null);
        sortTime = (TextView) bindings[7];
        sortTime.setTag(null);
        liveName = (TextView) bindings[10];
        liveName.setTag(null);
        liveBottomLayout = (RelativeLayout) bindings[0];
        liveBottomLayout.setTag(null);
        liveTopLayout = (RelativeLayout) bindings[3];
        liveTopLayout.setTag(null);
        tipsLayout = (RelativeLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }
    public static ItemAgentHomeLiveBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this layout's string, including a null tag, raises a
        // RuntimeException naming the tag found.
        if (!"layout/item_agent_home_live_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemAgentHomeLiveBinding(bindingComponent, root);
    }
    public void setContent(FindContent content) {
        this.content = content;
        synchronized(this) {
            // 0x2 & 0x6 is nonzero but 0x2 & 0x5 is zero, so only the agent head, name, count and
            // sort time are refreshed.
            dirtyFlags |= 0x2L;
        }
        // Id 4 matches the id setVariable uses for content.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setLiveRoom(LiveRoomEntity liveRoom) {
        this.liveRoom = liveRoom;
        synchronized(this) {
            // 0x1 matches only the 0x5 mask, so backgrounds, visibilities, alpha, live name and
            // status image are recomputed while the content texts stay.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear happens under the same lock the setters use, so a bit set
            // mid-pass is not wiped and triggers the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String liveRoomName = null;
        LiveRoomEntity liveRoom = this.liveRoom;
        FindContent content = this.content;
        java.lang.String liveRoomImageUrl = null;
        float contentAlpha = 0f;
        int liveCoverVisibility = 0;
        int liveStatusTextVisibility = 0;
        Drawable rootBackground = null;
        Drawable liveTopLayoutBackground = null;

        // Matches a room change (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                // Defaults to 0 for a null room, so the room is then treated as not live: dimmed,
                // cover hidden, status text shown.
                int liveRoomStatus = 0;

                if (liveRoom != null) {
                    // read liveRoom.name
                    liveRoomName = liveRoom.getName();
                    // read liveRoom.status
                    liveRoomStatus = liveRoom.getStatus();
                    // read liveRoom.image_url
                    liveRoomImageUrl = liveRoom.getImage_url();
                }

                // read !(liveRoom.status == 1)
                boolean liveRoomStatusNotEqual1 = liveRoomStatus != 1;
                // read liveRoom.status == 1
                boolean liveRoomStatusEqual1 = liveRoomStatus == 1;
            // mark the expressions depending on the status as dirty
            if((dirtyFlags & 0x5L) != 0) {
                if(liveRoomStatusNotEqual1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(liveRoomStatusEqual1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }

                // read !(liveRoom.status == 1) ? 0.5f : 1.0f
                contentAlpha = ((liveRoomStatusNotEqual1) ? (0.5f) : (1.0f));
                // read !(liveRoom.status == 1) ? View.VISIBLE : View.GONE
                liveStatusTextVisibility = ((liveRoomStatusNotEqual1) ? (View.VISIBLE) : (View.GONE));
                // read (liveRoom.status == 1) ? View.VISIBLE : View.GONE
                liveCoverVisibility = ((liveRoomStatusEqual1) ? (View.VISIBLE) : (View.GONE));
                // read (liveRoom.status == 1) ? @drawable/find_livemode_bottombg : @drawable/drawable_black
                rootBackground = ((liveRoomStatusEqual1) ? (getDrawableFromResource(root, R.drawable.find_livemode_bottombg)) : (getDrawableFromResource(root, R.drawable.drawable_black)));
                // read (liveRoom.status == 1) ? @drawable/find_livemode_topbg : @drawable/drawable_black
                liveTopLayoutBackground = ((liveRoomStatusEqual1) ? (getDrawableFromResource(liveTopLayout, R.drawable.find_livemode_topbg)) : (getDrawableFromResource(liveTopLayout, R.drawable.drawable_black)));
        }

        java.lang.String contentAgentName = null;
        java.lang.String contentHeadImg = null;
        java.lang.String broadcastCountText = null;
        java.lang.String sortTimeText = null;

        // Matches a content change (0x2) or a full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                java.lang.String contentSortTime = null;
                int contentBroadcastCount = 0;

                if (content != null) {
                    // read content.agentName
                    contentAgentName = content.getAgentName();
                    // read content.headImg
                    contentHeadImg = content.getHeadImg();
                    // read content.sort_time
                    contentSortTime = content.getSortTime();
                    // read content.broadcastCount
                    contentBroadcastCount = content.getBroadcastCount();
                }
                // formatTime receives null when content is null, because contentSortTime keeps its
                // null default.
                sortTimeText = DateUtils.formatTime(contentSortTime);
                // With no content, the count stays 0 and the text is "0".
                broadcastCountText = String.valueOf(contentBroadcastCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: for status 1, the root gets find_livemode_bottombg and the top layout gets
            // find_livemode_topbg. For status 3, both get drawable_black.
            ViewBindingAdapter.setBackground(this.root, rootBackground);
            this.liveCover.setVisibility(liveCoverVisibility);
            // Shares liveCoverVisibility, so the icon is VISIBLE for status 1 and GONE otherwise.
            // The status text gets the opposite value.
            this.liveStatusIcon.setVisibility(liveCoverVisibility);
            // Loads the room's image_url into the status icon with icon_live_default_img as the
            // placeholder. For a null room, the URL passed is null.
            ImageBindingAdapters.loadImage(this.liveStatusIcon, liveRoomImageUrl, getDrawableFromResource(liveStatusIcon, R.drawable.icon_live_default_img));
            this.liveStatusText.setVisibility(liveStatusTextVisibility);
            TextViewBindingAdapter.setText(this.liveName, liveRoomName);
            ViewBindingAdapter.setBackground(this.liveTopLayout, liveTopLayoutBackground);
            // setAlpha needs API 11, so below that the views are not dimmed.
            if(getBuildSdkInt() >= 11) {

                    // Alpha is applied to content-driven views from the room branch, so it changes
                    // on room updates, not on content updates.
                    this.broadcastCount.setAlpha(contentAlpha);
                    this.agentHead.setAlpha(contentAlpha);
                    this.agentName.setAlpha(contentAlpha);
                    this.sortTime.setAlpha(contentAlpha);
                    this.liveName.setAlpha(contentAlpha);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.broadcastCount, broadcastCountText);
            // The agent head receives ic_major_loading_default as its fallback drawable.
            ImageBindingAdapters.loadCircleImage(this.agentHead, contentHeadImg, getDrawableFromResource(agentHead, R.drawable.ic_major_loading_default));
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
                // 0x4 lies in both masks: 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so every view
                // is rebound on the next pass.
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
        // Id 5 routes to setLiveRoom and id 4 to setContent. Any other id returns false, and a
        // mistyped value throws ClassCastException.
        if (5 == variableId) {
            setLiveRoom((LiveRoomEntity) variable);
        }
        else if (4 == variableId) {
            setContent((FindContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
