/*
 * Binds the large-land notification details layout by mapping its views and one included title-bar
 * layout into a 10-slot array, which the constructor fills through mapBindings and hands to the
 * superclass. The included BackTitleBarBinding is watched as local field 0, and a whole-binding
 * change on it sets dirty bit 0x1, while invalidateAll sets bit 0x2. A rebind clears the flags and
 * then runs the included binding's pending bindings. Lifecycle owner and invalidation are passed
 * on to the include, and hasPendingBindings also checks it.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

@SuppressWarnings("unchecked")
public class NotificationDetailsBindingLargeLandImpl extends NotificationDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 10 slots passed to mapBindings, so include indexes and view indexes
        // share one array.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 0 (the root LinearLayout) includes back_title_bar, whose binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"back_title_bar"},
            new int[] {1},
            new int[] {R.layout.back_title_bar});
        // Views found by resource id take slots 2 to 9, since slots 0 and 1 are the root and the
        // include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coverpic, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.mainTitle, 4);
        sViewsWithIds.put(R.id.subTitle, 5);
        sViewsWithIds.put(R.id.voucherCode, 6);
        sViewsWithIds.put(R.id.actionBtn, 7);
        sViewsWithIds.put(R.id.actIcon, 8);
        sViewsWithIds.put(R.id.actTxt, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotificationDetailsBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 10-element array of views and
        // the include binding, indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotificationDetailsBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which onFieldChange
        // matches. The casts follow the superclass parameter order, not slot order, so actIcon
        // comes from slot 8 and actTxt from slot 9.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.seldedor.poptv.databinding.BackTitleBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers appBarLayout as a child binding of this one.
        setContainedBinding(this.appBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2, and both are
                // cleared together in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too so that its own views are rebound.
        appBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local flags set, work may still be waiting in the include.
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((com.seldedor.poptv.databinding.BackTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.seldedor.poptv.databinding.BackTitleBarBinding AppBarLayout, int fieldId) {
        // Only a whole-binding change marks the include dirty, and other field ids are ignored.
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
        // Runs the included binding's pending bindings after this binding's flags have been
        // cleared.
        executeBindingsOn(appBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
