/*
 * Concrete binding for birth_selection_pin_verify that finds its ten views in one pass and hands
 * them to the parent's fields. A static table maps each view id to a slot in the array filled by
 * mapBindings. The private constructor then casts each slot to its field's type. With no variables
 * or observed fields, a rebind only moves the dirty flag: invalidateAll in the constructor sets
 * it, and executeBindings clears it.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class BirthSelectionPinVerifyBindingImpl extends BirthSelectionPinVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so the ten ids take slots 1 to 10 and the array size passed below
        // is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBirthDate, 1);
        sViewsWithIds.put(R.id.question, 2);
        sViewsWithIds.put(R.id.day, 3);
        sViewsWithIds.put(R.id.ok_action, 4);
        sViewsWithIds.put(R.id.pinLin, 5);
        sViewsWithIds.put(R.id.pinMsg, 6);
        sViewsWithIds.put(R.id.pin_entry_border, 7);
        sViewsWithIds.put(R.id.errorMsg, 8);
        sViewsWithIds.put(R.id.continuePin, 9);
        sViewsWithIds.put(R.id.done, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public BirthSelectionPinVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and stores each listed view in its slot; the view
        // with R.id.done lands in bindings[10].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BirthSelectionPinVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: continuePin is
        // bindings[9], day is bindings[3]. Swapping two slots of the same view type still compiles
        // but binds the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.NumberPicker) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.seldedor.poptv.presentation.pinentry.PinEntryView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the root's plain tag first, then setRootTag stores this binding on the root
        // view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class sets; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, because the constructor
            // leaves the flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled; the value is ignored and true is reported for any id.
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
            // Nothing is bound, so executing only zeroes the flag and hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
