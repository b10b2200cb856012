/*
 * Concrete binding for collection_frame_layout that tracks a child binding. The included
 * back_title_bar is registered as local field 0, so its changes, invalidation, lifecycle owner and
 * pending work all pass through this binding. The dirty flag uses bit 0x1 for a change reported by
 * the include and 0x2 for a full invalidation. executeBindings clears both bits and then runs the
 * include's own bindings.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

/**
 * collection_frame_layout binding; the default and landscape variants hold the same views.
 */
public class CollectionFrameLayoutBindingImpl extends CollectionFrameLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 places the include under the root. Slot 1 of the mapped array then receives a
        // BackTitleBarBinding inflated from R.layout.back_title_bar instead of a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"back_title_bar"},
            new int[] {1},
            new int[] {R.layout.back_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_message, 2);
        sViewsWithIds.put(R.id.recy_grid_v, 3);
    }

    public CollectionFrameLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CollectionFrameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one tracked observable, the include. The root
        // LinearLayout in slot 0 doubles as the collectionv field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.seldedor.poptv.databinding.BackTitleBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Makes this binding the include's container, so a rebind the include requests is passed
        // up to this binding.
        setContainedBinding(this.include);
        this.collectionv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so a full rebind of this screen also refreshes the title
        // bar.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean flag here is not enough, because pending work in the include still counts.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.seldedor.poptv.databinding.BackTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.seldedor.poptv.databinding.BackTitleBarBinding Include, int fieldId) {
        // Only a whole-binding change of the include sets bit 0x1. Any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after clearing the flag, so one rebind of this
        // binding updates both.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
