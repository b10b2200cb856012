/*
 * Concrete binding for the mobile verification layout with no observed fields. The constructor
 * maps the inflated tree into a fourteen-slot array using the id table below. It then passes each
 * slot to the parent's typed fields and marks the binding dirty. Rebinding only clears that flag.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public class ActivityMobileVerficationBindingImpl extends ActivityMobileVerficationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot in the bindings array; slot 0 is the root, so thirteen ids
        // fill slots 1 to 13 and the array size is 14.
        sViewsWithIds.put(R.id.get_code_line, 1);
        sViewsWithIds.put(R.id.country, 2);
        sViewsWithIds.put(R.id.enter_phonenumber, 3);
        sViewsWithIds.put(R.id.getOtp, 4);
        sViewsWithIds.put(R.id.verification_linear, 5);
        sViewsWithIds.put(R.id.verification_messasge, 6);
        sViewsWithIds.put(R.id.verify_pin, 7);
        sViewsWithIds.put(R.id.errorMsg, 8);
        sViewsWithIds.put(R.id.resendOTP, 9);
        sViewsWithIds.put(R.id.otp_verify, 10);
        sViewsWithIds.put(R.id.contact_us_label, 11);
        sViewsWithIds.put(R.id.closeScreen, 12);
        sViewsWithIds.put(R.id.arrow, 13);
    }
    @NonNull
    private final KeyboardLsnedRelativeLayout mboundView0;

    public ActivityMobileVerficationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMobileVerficationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the first view argument,
        // arrow, comes from slot 13 because the table maps R.id.arrow to 13.
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , null
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (PinEntryView) bindings[7]
            );
        // The root is kept as the KeyboardLsnedRelativeLayout type; the cast fails if the layout's
        // root is any other class.
        this.mboundView0 = (KeyboardLsnedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 by the constructor and by any later invalidation, so hasPendingBindings
                // returns true until executeBindings resets the flag to 0.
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
