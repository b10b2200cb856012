/*
 * Concrete fragment_search binding with no variables and no observed fields. mapBindings fills 21
 * slots. Slots 8 to 20 come from the views with IDs in sViewsWithIds, and slots 0 to 7 come from
 * the layout's binding tags. The constructor passes the named views to the superclass in its
 * alphabetical order and wraps slots 2 to 7 in ShimmerSearchPlaceholderBinding view bindings. A
 * single dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Default fragment_search variant; it holds the same views as FragmentSearchBindingLargeImpl.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    /**
     * Null below: this layout has no included data-binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers start at 8 because slots 0 to 7 are taken by untagged-ID views such as
        // the top view and the six placeholders.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.searchtext_auto, 9);
        sViewsWithIds.put(R.id.clear, 10);
        sViewsWithIds.put(R.id.blank_data, 11);
        sViewsWithIds.put(R.id.blank_data_tiles, 12);
        sViewsWithIds.put(R.id.icon, 13);
        sViewsWithIds.put(R.id.messge, 14);
        sViewsWithIds.put(R.id.retry_action, 15);
        sViewsWithIds.put(R.id.blank_data_search, 16);
        sViewsWithIds.put(R.id.listofcategory, 17);
        sViewsWithIds.put(R.id.startbrowsing, 18);
        sViewsWithIds.put(R.id.recyclerTagview, 19);
        sViewsWithIds.put(R.id.shimmer_view_container, 20);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Six placeholder bindings for slots 2 to 7; each stays null when its slot is empty.
     */
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView11;
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView12;
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView13;
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView14;
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView15;
    private final com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding mboundView16;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, indexed 0 to 20 to match the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index order jumps because the arguments follow the superclass parameter order; for
        // example blankData is slot 11, root is slot 0 and text is slot 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings read from this view.
        this.mboundView1.setTag(null);
        // bind on a view binding looks up its child views by ID; the ternary avoids calling it on
        // an empty slot.
        this.mboundView11 = bindings[2] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = bindings[3] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView13 = bindings[4] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView14 = bindings[5] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView15 = bindings[6] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView16 = bindings[7] != null ? com.seldedor.poptv.databinding.ShimmerSearchPlaceholderBinding.bind((android.view.View) bindings[7]) : null;
        // Slot 0 is the top view passed as root; its tag is cleared before setRootTag stores this
        // binding there.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0, so no change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
