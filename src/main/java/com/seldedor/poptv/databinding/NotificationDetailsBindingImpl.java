/*
 * Connects the notification_details layout to its binding, including a nested BackTitleBarBinding
 * for the title bar. Besides filling the view slots, it keeps that child binding in step:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also act on
 * appBarLayout. A change the child reports comes back through onFieldChange and sets a dirty bit
 * here. mDirtyFlags uses bit 0x1 for a child change and 0x2 for a full invalidation.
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
 * notification_details binding; the same views as NotificationDetailsBindingLargeLandImpl.
 */
public class NotificationDetailsBindingImpl extends NotificationDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root LinearLayout, 1 the included binding, 2 to 9 the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Read per parent slot: inside slot 0, the include tagged back_title_bar is bound with
        // R.layout.back_title_bar and its binding object is placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"back_title_bar"},
            new int[] {1},
            new int[] {R.layout.back_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actIcon, 2);
        sViewsWithIds.put(R.id.actTxt, 3);
        sViewsWithIds.put(R.id.actionBtn, 4);
        sViewsWithIds.put(R.id.coverpic, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.mainTitle, 7);
        sViewsWithIds.put(R.id.subTitle, 8);
        sViewsWithIds.put(R.id.voucherCode, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotificationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotificationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0 for appBarLayout, and bindings[1] is
        // cast to BackTitleBarBinding because that slot holds a binding, not a View.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.seldedor.poptv.databinding.BackTitleBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Registers the child so its changes reach onFieldChange with localFieldId 0; without this
        // a child update would not mark this binding dirty.
        setContainedBinding(this.appBarLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; the child is invalidated as well so its own views are
                // rebound.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the child counts as pending here, so the result is true if either
        // binding has dirty flags.
        if (appBarLayout.hasPendingBindings()) {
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
        // Forwarded so the included bar observes with the same lifecycle owner.
        appBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is appBarLayout, the only observed field; any other id falls
                // through to false.
                return onChangeAppBarLayout((com.seldedor.poptv.databinding.BackTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.seldedor.poptv.databinding.BackTitleBarBinding AppBarLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id
        // returns false and leaves the flags unchanged.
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
        // Runs the child's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(appBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
