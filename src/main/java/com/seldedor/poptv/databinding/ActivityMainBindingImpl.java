/*
 * Concrete activity_main binding. It maps the layout's views into an array once and hands the root
 * and the app bar view to the abstract parent. After that it keeps only a dirty flag, since
 * executeBindings does nothing but clear it.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Default activity_main variant; the same views as ActivityMainBindingLargeImpl.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the app bar is found by id, at array slot 1, and the root takes slot 0. Because
        // sIncludes is null, the app bar is not tracked as an included binding. Changes inside it
        // never mark this binding dirty, and invalidateAll does not reach it.
        sViewsWithIds.put(R.id.include2, 1);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: the root plus the app bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.seldedor.poptv.databinding.AppBarFrameBinding.bind((View) bindings[1]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mainFragmentContainer.setTag(null);
        setRootTag(root);
        // Field initializers run when super returns, so mDirtyFlags already holds all ones. This
        // call sets it to 1 and schedules a rebind.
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
            // There is nothing to update, so a rebind only resets the flag to 0. After that,
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
