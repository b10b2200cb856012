/*
 * Connects an already inflated featured-row layout to the FeaturedRowBinding base class and tracks
 * whether a rebind is pending. The public constructor has mapBindings fill a 25-slot array, using
 * sViewsWithIds to put each view in its slot. The private constructor then casts each slot to the
 * field type the base class expects. No variables or observable fields are bound. invalidateAll
 * marks the binding dirty and schedules a rebind, and executeBindings only clears that mark, so
 * views keep whatever state callers set on them directly.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class FeaturedRowBindingLargeImpl extends FeaturedRowBinding {

    /**
     * Null means this layout has no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view resource ID to its slot in the bindings array, covering slots 1 through 24.
     * Slot 0, which the constructor casts to featuredFrmView, has no entry in this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coverflow, 1);
        sViewsWithIds.put(R.id.featured_image, 2);
        sViewsWithIds.put(R.id.mPulsatorLayout, 3);
        sViewsWithIds.put(R.id.app_icon, 4);
        sViewsWithIds.put(R.id.actHotspot, 5);
        sViewsWithIds.put(R.id.featuredActions, 6);
        sViewsWithIds.put(R.id.publishtime, 7);
        sViewsWithIds.put(R.id.v_time, 8);
        sViewsWithIds.put(R.id.year, 9);
        sViewsWithIds.put(R.id.v_category_name, 10);
        sViewsWithIds.put(R.id.tx_category_name, 11);
        sViewsWithIds.put(R.id.v_rating, 12);
        sViewsWithIds.put(R.id.pgrating, 13);
        sViewsWithIds.put(R.id.mlable_view, 14);
        sViewsWithIds.put(R.id.line_lable_view, 15);
        sViewsWithIds.put(R.id.initiate_action, 16);
        sViewsWithIds.put(R.id.add_watch_list_lin, 17);
        sViewsWithIds.put(R.id.add_watch_list_tv, 18);
        sViewsWithIds.put(R.id.add_watch_list, 19);
        sViewsWithIds.put(R.id.play_v, 20);
        sViewsWithIds.put(R.id.play_tv, 21);
        sViewsWithIds.put(R.id.download_v, 22);
        sViewsWithIds.put(R.id.download_tv, 23);
        sViewsWithIds.put(R.id.down, 24);
    }

    /**
     * A nonzero value means a rebind is pending. The initial -1 sets every bit, so
     * hasPendingBindings already reports true before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FeaturedRowBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 covers slots 0 through 24. It must be greater than the largest slot number
        // in sViewsWithIds, or that view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FeaturedRowBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 // localFieldCount
                , (android.widget.ImageView) bindings[5] // actHotspot
                , (android.widget.TextView) bindings[19] // add_watch_list
                , (android.widget.LinearLayout) bindings[17] // add_watch_list_lin
                , (android.widget.TextView) bindings[18] // add_watch_list_tv
                , (android.widget.ImageView) bindings[4] // app_icon
                , (android.widget.LinearLayout) bindings[1] // coverflow
                , (android.widget.TextView) bindings[24] // down
                , (android.widget.TextView) bindings[23] // download_tv
                , (android.widget.LinearLayout) bindings[22] // download_v
                , (android.widget.LinearLayout) bindings[6] // featuredActions
                , (android.widget.FrameLayout) bindings[0] // featuredFrmView
                , (android.widget.ImageView) bindings[2] // featured_image
                , (android.widget.LinearLayout) bindings[16] // initiate_action
                , (android.widget.LinearLayout) bindings[15] // line_lable_view
                , (pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[3] // mPulsatorLayout
                , (android.widget.LinearLayout) bindings[14] // mlable_view
                , (android.widget.TextView) bindings[13] // pgrating
                , (android.widget.TextView) bindings[21] // play_tv
                , (android.widget.LinearLayout) bindings[20] // play_v
                , (android.widget.TextView) bindings[7] // publishtime
                , (android.widget.TextView) bindings[11] // tx_category_name
                , (android.view.View) bindings[10] // v_category_name
                , (android.view.View) bindings[12] // v_rating
                , (android.view.View) bindings[8] // v_time
                , (android.widget.TextView) bindings[9] // year
        );
        // The root's tag is cleared first, and then setRootTag records this binding against the
        // root view.
        this.featuredFrmView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first bind is scheduled as soon as construction
        // finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens while holding this object's lock, so a
        // rebind request and executeBindings clearing the flag cannot interleave mid-update.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock is released, so scheduling never happens while
        // mDirtyFlags is locked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 and the 0x1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is registered and no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire bind step. No view is updated here.
            mDirtyFlags = 0;
        }
    }
}
