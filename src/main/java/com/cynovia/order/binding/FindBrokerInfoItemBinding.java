/*
 * Binds one agent to a small item with a container, a circular avatar and a name text. setAgent
 * stores the agent, sets flag 0x1, notifies and requests a rebind, and invalidateAll, which the
 * constructor calls, sets 0x2. executeBindings takes and clears the flags under the lock. If
 * either bit is set, it reads the agent's name and head image and pushes them to the views through
 * TextViewBindingAdapter and ImageBindingAdapters.loadCircleImage.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.DsAgent;
import com.selmedex.util.ImageBindingAdapters;

public class FindBrokerInfoItemBinding extends ViewDataBinding {
    
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    public final ImageView avatar;
    public final TextView name;
    public final LinearLayout container;

    // Variables
    private DsAgent agent;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public FindBrokerInfoItemBinding(DataBindingComponent bindingComponent,  View root) {
        super(bindingComponent, root, 0);
        // Three slots: the container root at 0, the avatar at 1 and the name at 2. Each view's tag
        // is nulled once it has been found.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        avatar = (ImageView) bindings[1];
        avatar.setTag(null);
        name = (TextView) bindings[2];
        name.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static FindBrokerInfoItemBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/find_broker_info_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FindBrokerInfoItemBinding(bindingComponent, root);
    }
    public void setAgent(DsAgent agent) {
        this.agent = agent;
        // ORs into the flags, so a pending 0x2 from invalidateAll is kept until the next pass;
        // both bits pass the 0x3 mask.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with id 1, the same id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. If a setter runs during the pass, its
        // fresh bit triggers another pass instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the null check and both getters see the same agent even if
        // setAgent runs meanwhile.
        DsAgent agent = this.agent;
        java.lang.String agentName = null;
        java.lang.String agentHeadImg = null;

        // Mask 0x3 covers both a new agent and invalidateAll. A null agent leaves name and image
        // URL null, so the text is set to null and loadCircleImage gets a null URL with the
        // ic_default_selmedex drawable.
        if ((dirtyFlags & 0x3L) != 0) {

                if (agent != null) {
                    // read agent.name
                    agentName = agent.getName();
                    // read agent.head_img
                    agentHeadImg = agent.getHead_img();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.loadCircleImage(this.avatar, agentHeadImg, getDrawableFromResource(avatar, R.drawable.ic_default_selmedex));
            TextViewBindingAdapter.setText(this.name, agentName);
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
                // Bit 0x2 lies inside the 0x3 mask, so the pass after this call rebinds both views
                // even when no agent was ever set. The agent-driven views then get null values.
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
        // Only id 1 is accepted. Other ids return false and leave the agent unchanged.
        if (1 == variableId) {
            setAgent((DsAgent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
