/*
 * Concrete data binding for featured_row that places the layout's views into the fields declared
 * by FeaturedRowBinding. A static table gives each view id a slot from 1 to 24, and mapBindings
 * fills an array of 25 slots, with slot 0 for the root. The private constructor casts each slot
 * into the matching super-constructor argument. Binding state is one dirty flag guarded by this
 * object's lock: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class FeaturedRowBindingImpl extends FeaturedRowBinding {

    /**
     * Null, so mapBindings resolves no included layouts for this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slot 0 is the root, so
        // these run from 1 to 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverflow, 1);
        sViewsWithIds.put(R.id.featured_image, 2);
        sViewsWithIds.put(R.id.app_icon, 3);
        sViewsWithIds.put(R.id.mPulsatorLayout, 4);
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
     * The layout's root FrameLayout, taken from slot 0 and kept here because FeaturedRowBinding
     * declares no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FeaturedRowBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, made up of slot 0 for the root plus the 24 ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FeaturedRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not slot order: actHotspot is slot 5 and
        // addWatchList slot 19. The null is featuredFrmView, which has no slot in sViewsWithIds.
        // The 0 declares no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , null
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on root so it can be
        // found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so executeBindings runs at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 replaces the all-ones starting value; any nonzero value
                // makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
            // read never overlaps their writes to this long.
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
        // Returns false for every change, consistent with the local field count of 0 passed to the
        // super constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flag is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
