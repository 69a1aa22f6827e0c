/*
 * Data binding class for the follow-trade layout, which holds a header, a save button, two
 * keyboard views and two view stubs. It binds no expressions of its own: the constructor maps 7
 * slots, wraps the two ViewStubs in ViewStubProxy objects and schedules a first rebind. Each
 * executeBindings clears the dirty flags and runs pending bindings on whichever stub has been
 * inflated with a binding. setCourse only stores the course.
 */
package com.cynovia.order.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.OrderFXKeyboardView;
import com.selmedex.widget.OrderKeyboardView;
import com.cynovia.base.model.Course;

public class FollowTradeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.fx_viewstub, 2);
        sViewsWithIds.put(R.id.short_viewstub, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
        sViewsWithIds.put(R.id.keyboard_view, 5);
        sViewsWithIds.put(R.id.fx_keyboard_view, 6);
    }

    private long mDirtyFlags = -1L;

    private Course mCourse;

    public final TextView btnSave;
    public final OrderFXKeyboardView fxKeyboardView;
    public final ViewStubProxy fxViewStub;
    public final HeadTitleView headView;
    public final OrderKeyboardView keyboardView;
    private final FrameLayout mboundView0;
    public final ViewStubProxy shortViewStub;

    public FollowTradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 and the six ids from sViewsWithIds at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSave = (TextView) bindings[4];
        this.fxKeyboardView = (OrderFXKeyboardView) bindings[6];
        // The proxy wraps the stub so that, once the stub is inflated, its layout's binding can be
        // reached through getBinding.
        this.fxViewStub = new ViewStubProxy((ViewStub) bindings[2]);
        // Links the stub's later binding to this one as its containing binding.
        this.fxViewStub.setContainingBinding(this);
        this.headView = (HeadTitleView) bindings[1];
        this.keyboardView = (OrderKeyboardView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shortViewStub = new ViewStubProxy((ViewStub) bindings[3]);
        this.shortViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    public static FollowTradeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_follow_trade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowTradeBinding(bindingComponent, view);
    }
    /**
     * Unlike the purchase bindings, this neither sets a dirty bit nor requests a rebind.
     */
    public void setCourse(Course Course) {
        this.mCourse = Course;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated with a binding layout, so an uninflated
        // stub is skipped.
        if (fxViewStub.getBinding() != null) {
            executeBindingsOn(fxViewStub.getBinding());
        }
        if (shortViewStub.getBinding() != null) {
            executeBindingsOn(shortViewStub.getBinding());
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag set here; executeBindings clears it without testing any
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is accepted and cast to Course; other ids return false.
        if (3 == variableId) {
            setCourse((Course) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }
}
