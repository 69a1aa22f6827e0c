/*
 * Holds view references for a list layout that has no bound variables. The constructor captures
 * the root and the recycler_view list. The dirty flag exists only so that the base class sees a
 * pending bind until executeBindings clears it. No binding pass writes anything to the views.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.easysoft.shell.R;

/**
 * Binds the layout view_find_brokerhomepage, the content of FindView: its list (recycler_view).
 * It has no variables.
 */
public class ViewFindBrokerhomepageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public final RecyclerView recyclerView;
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public ViewFindBrokerhomepageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover index 0 for the root and index 1 for recycler_view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ViewFindBrokerhomepageBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/view_find_brokerhomepage_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewFindBrokerhomepageBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flag. This makes hasPendingBindings
        // false until invalidateAll sets the flag again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
