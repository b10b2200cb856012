/*
 * Gives the kids featured-row layout the same view lookup and empty rebind cycle as
 * KidsFeaturedRowBindingImpl, under the same KidsFeaturedRowBinding type, with identical slot
 * numbers and casts. Construction maps the inflated tree into a 24-entry array, passes the cast
 * views to the superclass and marks the binding dirty. Later calls only set, read or clear the
 * single dirty flag, because no variable or observed field exists.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class KidsFeaturedRowBindingLargeImpl extends KidsFeaturedRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay in step with the bindings[] indices used by the private
        // constructor. For example, R.id.app_icon is slot 3 and is read as the third view argument
        // after the field count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coverflow, 1);
        sViewsWithIds.put(R.id.featured_image, 2);
        sViewsWithIds.put(R.id.app_icon, 3);
        sViewsWithIds.put(R.id.icSearchBtn, 4);
        sViewsWithIds.put(R.id.icDownloadsBtn, 5);
        sViewsWithIds.put(R.id.icExitBtn, 6);
        sViewsWithIds.put(R.id.featuredActions, 7);
        sViewsWithIds.put(R.id.linViewAction, 8);
        sViewsWithIds.put(R.id.publishtime, 9);
        sViewsWithIds.put(R.id.v_time, 10);
        sViewsWithIds.put(R.id.year, 11);
        sViewsWithIds.put(R.id.v_category_name, 12);
        sViewsWithIds.put(R.id.tx_category_name, 13);
        sViewsWithIds.put(R.id.v_rating, 14);
        sViewsWithIds.put(R.id.pgrating, 15);
        sViewsWithIds.put(R.id.mlable_view, 16);
        sViewsWithIds.put(R.id.initiate_action, 17);
        sViewsWithIds.put(R.id.add_watch_list_lin, 18);
        sViewsWithIds.put(R.id.add_watch_list_tv, 19);
        sViewsWithIds.put(R.id.play_v, 20);
        sViewsWithIds.put(R.id.play_tv, 21);
        sViewsWithIds.put(R.id.download_v, 22);
        sViewsWithIds.put(R.id.download_tv, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public KidsFeaturedRowBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills index 0 with the root and indices 1 to 23 from sViewsWithIds, giving
        // 24 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private KidsFeaturedRowBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing is observed and onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1L is ever used, and it stands for a full pass with no variable
                // behind it.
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

    /**
     * Always reports success for any variableId and discards the value, because there is nothing
     * to bind.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because, with a field count of 0, no change notification can carry a
        // localFieldId to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all a pass does here, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
