/*
 * Builds the video_details binding for a tree whose views are numbered by this class's own id
 * table, which differs from VideoDetailsBindingImpl from slot 23 through slot 35. mapBindings
 * fills 45 slots from the tree, and the private constructor casts them in the base class's
 * parameter order. The layout has no expressions of its own, so the dirty-flag word and the
 * included poster binding are the only state. invalidateAll at the end of construction requests
 * the first rebind, and executeBindings just clears the flags and rebinds the poster layout.
 * Pending checks, lifecycle owner and invalidation are all forwarded to that included binding.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

public class VideoDetailsBindingLargeImpl extends VideoDetailsBinding {

    /**
     * Built once per class in the static block and then only read by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses 45 slots, the same as the other variant: slot 0 is the root, 1 is the unnamed
        // LinearLayout, 2 is poster_view, and 3 to 44 are views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        // The poster_view include lives inside slot 1, and its binding is placed in slot 2, which
        // the constructor casts to PosterViewBinding.
        sIncludes.setIncludes(1, 
            new String[] {"poster_view"},
            new int[] {2},
            new int[] {com.seldedor.poptv.R.layout.poster_view});
        // Id-to-slot table whose numbers must agree with the casts below; for example,
        // t_watch_party is 23 here, and the ImageView argument reads bindings[23], whereas
        // VideoDetailsBindingImpl uses 32 for the same id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.framelayout, 3);
        sViewsWithIds.put(R.id.scrolllistner, 4);
        sViewsWithIds.put(R.id.watchNdownloadLin, 5);
        sViewsWithIds.put(R.id.mlable_view, 6);
        sViewsWithIds.put(R.id.initiate_action, 7);
        sViewsWithIds.put(R.id.add_watch_list_lin, 8);
        sViewsWithIds.put(R.id.add_watch_list_tv, 9);
        sViewsWithIds.put(R.id.add_watch_list, 10);
        sViewsWithIds.put(R.id.watch_now, 11);
        sViewsWithIds.put(R.id.watch_now_tv, 12);
        sViewsWithIds.put(R.id.download_v, 13);
        sViewsWithIds.put(R.id.download_tv, 14);
        sViewsWithIds.put(R.id.down, 15);
        sViewsWithIds.put(R.id.titles, 16);
        sViewsWithIds.put(R.id.total_run_time, 17);
        sViewsWithIds.put(R.id.publishtime, 18);
        sViewsWithIds.put(R.id.v_rating, 19);
        sViewsWithIds.put(R.id.pgrating, 20);
        sViewsWithIds.put(R.id.v_category_name, 21);
        sViewsWithIds.put(R.id.tx_category_name, 22);
        sViewsWithIds.put(R.id.t_watch_party, 23);
        sViewsWithIds.put(R.id.share_video, 24);
        sViewsWithIds.put(R.id.fa_share, 25);
        sViewsWithIds.put(R.id.share, 26);
        sViewsWithIds.put(R.id.long_desc, 27);
        sViewsWithIds.put(R.id.cast_director, 28);
        sViewsWithIds.put(R.id.director, 29);
        sViewsWithIds.put(R.id.director_name, 30);
        sViewsWithIds.put(R.id.cast_lin, 31);
        sViewsWithIds.put(R.id.cast, 32);
        sViewsWithIds.put(R.id.actor_name, 33);
        sViewsWithIds.put(R.id.rel_decription, 34);
        sViewsWithIds.put(R.id.line, 35);
        sViewsWithIds.put(R.id.series_view, 36);
        sViewsWithIds.put(R.id.series_select, 37);
        sViewsWithIds.put(R.id.recycler_view, 38);
        sViewsWithIds.put(R.id.error_message, 39);
        sViewsWithIds.put(R.id.arrow, 40);
        sViewsWithIds.put(R.id.titles_header, 41);
        sViewsWithIds.put(R.id.addwatchlisttext, 42);
        sViewsWithIds.put(R.id.downloadText, 43);
        sViewsWithIds.put(R.id.downloadonlytext, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Called once the layout is inflated; it gathers the slots and passes them on to the private
     * constructor.
     */
    public VideoDetailsBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All 45 slots are filled from this layout's tree before the private constructor reads
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must use the slot this class's table assigns, not the one in
     * VideoDetailsBindingImpl; for example, actorName is bindings[33] here but bindings[31] there.
     */
    private VideoDetailsBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the included poster binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[35]
            , (com.seldedor.poptv.databinding.PosterViewBinding) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[0]
            , (com.nirhart.parallaxscroll.views.ParallaxScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Makes the included poster binding a child, so its changes and rebinds flow through this
        // binding.
        setContainedBinding(this.linePosterView);
        // Held only so its tag can be cleared; the unnamed container has no public field.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Removes the tag the inflated layout placed on this view; it serves only to locate slots
        // during mapBindings.
        this.mboundView1.setTag(null);
        // The field root (slot 0) is shadowed by the constructor parameter of the same name, hence
        // the explicit this.
        this.root.setTag(null);
        // Attaches this binding to the root view so a later bind on that view returns this
        // instance.
        setRootTag(root);
        // Last step, so linePosterView and every other field exist before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single flag 0x2L; any nonzero
                // value counts as pending.
                mDirtyFlags = 0x2L;
        }
        // Keeps the included poster layout's rebinds in step with this binding's.
        linePosterView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock first; if they are clear, the answer comes from the
        // included binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (linePosterView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variable and answers true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding uses the same lifecycle.
        linePosterView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the poster binding, is observed; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLinePosterView((com.seldedor.poptv.databinding.PosterViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinePosterView(com.seldedor.poptv.databinding.PosterViewBinding LinePosterView, int fieldId) {
        // Whole-object changes (BR._all) set flag 0x1; single-property changes of the poster
        // binding return false here.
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
            // Clearing under the lock before the pass lets a change that arrives mid-pass set
            // flags again rather than being dropped.
            mDirtyFlags = 0;
        }
        // With no expressions of its own, this binding's pass consists only of rebinding the
        // poster layout.
        executeBindingsOn(linePosterView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LinePosterView
        flag 1 (0x2L): null
    flag mapping end*/
}
