/*
 * Holds typed references to every view of the kids featured-row layout and runs a rebind cycle
 * that has no data to apply. The public constructor scans the inflated tree once through
 * mapBindings into a 24-slot array, with slot 0 the root FrameLayout and slots 1 to 23 the views
 * listed in sViewsWithIds. The private constructor casts those slots into the superclass fields.
 * After that only the dirty flag matters: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class KidsFeaturedRowBindingImpl extends KidsFeaturedRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the bindings array. These numbers must match the
        // indices the private constructor reads, so a view added here needs a matching cast there.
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

    public KidsFeaturedRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 slots are the root at index 0 plus the 23 mapped ids. No layouts are included, so
        // sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private KidsFeaturedRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange has no cases. The casts
        // follow the superclass parameter order, not slot order, so slot 18 comes first; a view of
        // another widget type in the layout fails its cast here with a ClassCastException.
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
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes sure the first rebind pass runs once, even though it has nothing to bind.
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
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
