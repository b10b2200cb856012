/*
 * Concrete binding for campain_promo_details. One call to mapBindings walks the inflated tree and
 * fills an 11-slot array, with the root in slot 0 and each id in sViewsWithIds at its own slot.
 * The private constructor then casts those slots into the parent's fields. After that the binding
 * holds only a dirty flag, since executeBindings does nothing beyond clearing it.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Default campain_promo_details variant; every view is found by its id.
 */
public class CampainPromoDetailsBindingImpl extends CampainPromoDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actTxt, 1);
        sViewsWithIds.put(R.id.actionBtn, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.clearIcon, 5);
        sViewsWithIds.put(R.id.coverpic, 6);
        sViewsWithIds.put(R.id.displayPhoto, 7);
        sViewsWithIds.put(R.id.enterURLField, 8);
        sViewsWithIds.put(R.id.subTitle, 9);
        // Numbers 1 to 10 are array slots, and the private constructor reads them in the same
        // order to fill the parent's arguments. A new view needs the next free slot here, its cast
        // in the constructor and a larger size in the mapBindings call.
        sViewsWithIds.put(R.id.takePhoto, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CampainPromoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten ids above. The size must cover the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CampainPromoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag then stores this binding on the root so it can be
        // found later from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. The field starts at all ones but is set here during
                // construction, and requestRebind then schedules executeBindings.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
