/*
 * Binds the large-screen poc_activity_logincreate layout. A static table puts 16 ids in slots 1 to
 * 16, and mapBindings fills a 17-slot array with the RelativeLayout root at slot 0. The private
 * constructor passes the views with ids to the superclass and keeps the root privately.
 * mDirtyFlags holds a single bit, 0x1: invalidateAll sets it and schedules a pass, and
 * executeBindings only clears it, since setVariable stores nothing and onFieldChange always
 * returns false.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Large-screen binding for poc_activity_logincreate; it holds the same views as
 * PocActivityLogincreateBindingImpl.
 */
@SuppressWarnings("unchecked")
public class PocActivityLogincreateBindingLargeImpl extends PocActivityLogincreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include table, so no slot holds a nested binding.
        sIncludes = null;
        // Key is a view id and value its slot; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutCompat, 1);
        sViewsWithIds.put(R.id.emailEditFields, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.edtPassword1, 4);
        sViewsWithIds.put(R.id.password2, 5);
        sViewsWithIds.put(R.id.edtPassword2, 6);
        sViewsWithIds.put(R.id.birthPinL, 7);
        sViewsWithIds.put(R.id.birthYear, 8);
        sViewsWithIds.put(R.id.pinBand, 9);
        sViewsWithIds.put(R.id.pinSet, 10);
        sViewsWithIds.put(R.id.btnsignup, 11);
        sViewsWithIds.put(R.id.terms_use, 12);
        sViewsWithIds.put(R.id.fbSignup, 13);
        sViewsWithIds.put(R.id.social_icon, 14);
        sViewsWithIds.put(R.id.signinAction, 15);
        sViewsWithIds.put(R.id.arrow, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PocActivityLogincreateBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one more than the highest slot, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PocActivityLogincreateBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[16], the arrow
        // TextView, comes first, and bindings[9], pinBand, is passed as a plain View. A cast that
        // does not match the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        // The root sits at slot 0 and is kept here rather than passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from the all-ones initializer value to 0x1 and schedules the first
        // pass.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every id yields true.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so change events never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
