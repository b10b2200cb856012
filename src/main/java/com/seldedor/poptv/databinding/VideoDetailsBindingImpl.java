/*
 * Builds the video_details binding from an inflated tree. A static table maps 42 view ids to fixed
 * slots, mapBindings fills a 45-slot array, and the private constructor casts each slot into the
 * base class fields. This layout has no expressions of its own, so the only tracked state is the
 * dirty-flag word and the included poster binding. Construction ends with invalidateAll, which
 * marks the binding dirty and asks for a rebind; executeBindings then clears the flags and
 * forwards the pass to the poster binding. hasPendingBindings, setLifecycleOwner and invalidateAll
 * likewise reach through to that included binding.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.BR;
import com.seldedor.poptv.R;

public class VideoDetailsBindingImpl extends VideoDetailsBinding {

    /**
     * Shared by every instance; both tables are filled once in the static block below and only
     * read afterwards.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has 45 slots. Slot 0 is the root, slot 1 is the unnamed LinearLayout,
        // slot 2 is the included poster_view, and slots 3 to 44 are views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        // The include sits inside the view in slot 1, and its binding, built from poster_view,
        // goes into slot 2, which is why the constructor reads slot 2 as a PosterViewBinding.
        sIncludes.setIncludes(1, 
            new String[] {"poster_view"},
            new int[] {2},
            new int[] {com.seldedor.poptv.R.layout.poster_view});
        // Each slot number here must match the index the constructor casts for the same field; for
        // example, actor_name goes to 31, and the first view argument below is bindings[31].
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
        sViewsWithIds.put(R.id.rel_decription, 23);
        sViewsWithIds.put(R.id.line, 24);
        sViewsWithIds.put(R.id.long_desc, 25);
        sViewsWithIds.put(R.id.cast_director, 26);
        sViewsWithIds.put(R.id.director, 27);
        sViewsWithIds.put(R.id.director_name, 28);
        sViewsWithIds.put(R.id.cast_lin, 29);
        sViewsWithIds.put(R.id.cast, 30);
        sViewsWithIds.put(R.id.actor_name, 31);
        sViewsWithIds.put(R.id.t_watch_party, 32);
        sViewsWithIds.put(R.id.share_video, 33);
        sViewsWithIds.put(R.id.fa_share, 34);
        sViewsWithIds.put(R.id.share, 35);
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
     * Entry point used once the layout is inflated; it only collects the slots and hands them to
     * the private constructor.
     */
    public VideoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills all 45 slots before any field is
        // read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order here differs from VideoDetailsBindingLargeImpl because each class uses its
     * own id table; copying a cast between the two would put the wrong view in a field.
     */
    private VideoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[34]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (com.seldedor.poptv.databinding.PosterViewBinding) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[0]
            , (com.nirhart.parallaxscroll.views.ParallaxScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[32]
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
        // Registers the included binding as a child of this one, so its changes and rebinds go
        // through this binding.
        setContainedBinding(this.linePosterView);
        // The unnamed container is kept in a field only so its tag can be cleared; callers never
        // see it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag the inflated layout carried on this view, since that tag is only needed
        // while mapBindings locates the slots.
        this.mboundView1.setTag(null);
        // this.root is the FrameLayout field from slot 0; the constructor parameter root shadows
        // it, so the this qualifier is required.
        this.root.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view finds this
        // instance.
        setRootTag(root);
        // Runs last, so every field, including linePosterView, is set before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value; 0x2L is the flag
                // the mapping below lists as null, and any nonzero value makes hasPendingBindings
                // return true.
                mDirtyFlags = 0x2L;
        }
        // Without this call the included poster layout would not be rebound along with this one.
        linePosterView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then the included binding, so work
        // pending on either side counts.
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
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes the same lifecycle.
        linePosterView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included poster binding; any other id is untracked and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLinePosterView((com.seldedor.poptv.databinding.PosterViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinePosterView(com.seldedor.poptv.databinding.PosterViewBinding LinePosterView, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1; a change to a single property of the
        // poster binding returns false and marks nothing here.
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
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during the pass sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        // There are no expressions of this layout's own to apply; the pass only rebinds the
        // included poster layout.
        executeBindingsOn(linePosterView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LinePosterView
        flag 1 (0x2L): null
    flag mapping end*/
}
