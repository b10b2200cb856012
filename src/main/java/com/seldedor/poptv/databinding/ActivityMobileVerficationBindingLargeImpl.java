/*
 * Binds the large-screen variant of the mobile verification layout to the fields declared by its
 * base binding class. The constructor has the library gather the root and 14 id-tagged views into
 * a 15-slot array, casts each slot, and hands the views to the superclass in that class's
 * parameter order. The layout declares no variables or observables, so binding only clears the
 * dirty flags. The flags start all set, are reset to one bit by the constructor's invalidateAll,
 * and are cleared again once executeBindings runs.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

@SuppressWarnings("unchecked")
public class ActivityMobileVerficationBindingLargeImpl extends ActivityMobileVerficationBinding  {

    /**
     * No included layouts, so mapBindings fills slots only for the root and the ids listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and slot 0 is left for the root. The
        // constructor casts slots by these same numbers, so renumbering one here needs the
        // matching cast changed too.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.closeDialogue2, 14);
    }
    // views
    @NonNull
    private final com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout mboundView0;

    public ActivityMobileVerficationBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots hold the root at index 0 plus the 14 mapped ids at 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMobileVerficationBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange never has work.
        // Arguments follow the superclass parameter order rather than slot order, so slot 13 goes
        // first and slot 2 goes fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.seldedor.poptv.presentation.pinentry.PinEntryView) bindings[7]
            );
        this.mboundView0 = (com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout) bindings[0];
        // Clears the root's view tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so the library can look it up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under this object's lock, the same lock used by
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this stays true until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist, so nothing is stored and every call reports true.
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
            // With nothing to apply, a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
