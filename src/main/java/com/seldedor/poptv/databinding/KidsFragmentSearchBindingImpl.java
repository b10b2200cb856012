/*
 * Builds the kids search screen binding, whose only live part is the included back_title_bar
 * layout held in kidsinclude. The constructor maps 12 views, registers kidsinclude as a contained
 * binding and marks itself dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to kidsinclude, so the child rebinds whenever the parent
 * does. A change reported by the child sets flag 0x1L through onFieldChange.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

public class KidsFragmentSearchBindingImpl extends KidsFragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root layout that holds the include, and back_title_bar becomes slot 1.
        // The other ten ids take slots 2 to 11, giving the 12 entries passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"back_title_bar"},
            new int[] {1},
            new int[] {R.layout.back_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchtext_auto, 2);
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.blank_data, 4);
        sViewsWithIds.put(R.id.blank_data_tiles, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.messge, 7);
        sViewsWithIds.put(R.id.retry_action, 8);
        sViewsWithIds.put(R.id.blank_data_search, 9);
        sViewsWithIds.put(R.id.listofcategory, 10);
        sViewsWithIds.put(R.id.recyclerTagview, 11);
    }

    public KidsFragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private KidsFragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: kidsinclude, watched as field 0, which is what case 0 of
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.seldedor.poptv.databinding.BackTitleBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.AutoCompleteTextView) bindings[2]
            );
        // Registers kidsinclude as a child of this binding.
        setContainedBinding(this.kidsinclude);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the flag with no variable behind it; the child gets its own invalidation
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        kidsinclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if the included binding has any.
        if (kidsinclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout uses the same lifecycle.
        kidsinclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKidsinclude((com.seldedor.poptv.databinding.BackTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKidsinclude(BackTitleBarBinding Kidsinclude, int fieldId) {
        switch (fieldId) {
            // BR._all means the whole child changed. Bit 0x1L records it, and returning true asks
            // for a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears its own flags first, then lets the child run its pending bindings.
        executeBindingsOn(kidsinclude);
    }

    /**
     * Returns true for any variable and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kidsinclude
        flag 1 (0x2L): null
    flag mapping end*/
}
