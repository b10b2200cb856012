/*
 * Second concrete binding for birth_selection_pin_verify, using the same id-to-slot table and
 * field order as BirthSelectionPinVerifyBindingImpl. mapBindings fills an 11-slot array once, the
 * private constructor casts each slot into the parent's fields, and the root is tagged with this
 * binding. No variables or observed fields exist, so the dirty flag is the only state. It is set
 * to 0x1 on construction and cleared by executeBindings.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class BirthSelectionPinVerifyBindingLargeImpl extends BirthSelectionPinVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 through 10 because mapBindings reserves slot 0 for the root view.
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

    public BirthSelectionPinVerifyBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 11 must exceed the largest slot in sViewsWithIds, which is 10 for
        // R.id.done.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BirthSelectionPinVerifyBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the parent constructor: bindings[9] becomes continuePin, bindings[7] the
        // PinEntryView, and bindings[2] question.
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
        // bindings[0] is the root, so the layout's top-level view must be a RelativeLayout for
        // this cast to succeed.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single bit 0x1, then schedules a
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use when
            // writing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the count passed to super is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only effect of a rebind is clearing the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
