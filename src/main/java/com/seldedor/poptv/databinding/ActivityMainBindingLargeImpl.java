/*
 * Concrete binding for the main activity layout. It maps the view tree once into an array and
 * hands the container and the optional included app bar to the parent class. A dirty flag records
 * only whether a rebind is pending. executeBindings has nothing to evaluate and just clears that
 * flag.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class ActivityMainBindingLargeImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is reserved for include2; slot 0 is the root, hence the
        // array size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.include2, 1);
    }

    public ActivityMainBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A layout without include2 leaves bindings[1] null, and the app bar binding passed up is
        // then null instead of being bound.
        super(bindingComponent, root, 0
            , bindings[1] != null ? AppBarFrameBinding.bind((View) bindings[1]) : null
            , (ConstraintLayout) bindings[0]
            );
        this.mainFragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
