/*
 * Binds title_details, whose root FrameLayout includes video_details as entertainment and
 * kids_video_details as kids. The static include table tells mapBindings to put those child
 * bindings in slots 1 and 2 of a three-slot array. The constructor then registers both as
 * contained bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * forward to both children. Each child is also one of the two local fields, and a whole-binding
 * change in either sets its own dirty bit through onFieldChange.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

/**
 * Default title_details variant: the included video_details and kids_video_details layouts.
 */
public class TitleDetailsBindingImpl extends TitleDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three slots are the root at 0 and the two includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 places both includes directly under the root. The parallel arrays pair each
        // include tag with its slot and layout: video_details goes to slot 1, and
        // kids_video_details to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"video_details", "kids_video_details"},
            new int[] {1, 2},
            new int[] {R.layout.video_details, R.layout.kids_video_details});
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TitleDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are entertainment as field 0 and kids as field 1, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (com.seldedor.poptv.databinding.VideoDetailsBinding) bindings[1]
            , (com.seldedor.poptv.databinding.KidsVideoDetailsBinding) bindings[2]
            );
        // Makes this binding the container of each child, so a child's rebind requests go through
        // this binding.
        setContainedBinding(this.entertainment);
        setContainedBinding(this.kids);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for this binding itself, above the child bits 0x1 and 0x2. The
                // children are invalidated separately on the next lines.
                mDirtyFlags = 0x4L;
        }
        entertainment.invalidateAll();
        kids.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts too, since executeBindings runs both children.
        if (entertainment.hasPendingBindings()) {
            return true;
        }
        if (kids.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner as this binding, so lifecycle-aware observers in them follow
        // the same screen.
        entertainment.setLifecycleOwner(lifecycleOwner);
        kids.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, field 1 routes to onChangeKids with the object cast to
        // KidsVideoDetailsBinding.
        switch (localFieldId) {
            case 0 :
                return onChangeEntertainment((com.seldedor.poptv.databinding.VideoDetailsBinding) object, fieldId);
            case 1 :
                return onChangeKids((com.seldedor.poptv.databinding.KidsVideoDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntertainment(com.seldedor.poptv.databinding.VideoDetailsBinding Entertainment, int fieldId) {
        // Only a change of the whole binding (BR._all) sets bit 0x1; any single property id
        // returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKids(com.seldedor.poptv.databinding.KidsVideoDetailsBinding Kids, int fieldId) {
        // Same rule as for entertainment, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised while they bind sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Children bind after the parent in include order, entertainment first.
        executeBindingsOn(entertainment);
        executeBindingsOn(kids);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
