/*
 * Binds the large-screen kids video details layout into the same KidsVideoDetailsBinding fields,
 * with the poster binding nested inside it. The static tables assign slots, mapBindings fills them
 * from the inflated root, and the private constructor casts each slot into a superclass field.
 * Because no slot exists for mlable_view, that superclass field is null whenever this variant is
 * used. Dirty tracking matches the default variant: bits in mDirtyFlags are set on invalidation or
 * on a poster change and cleared when bindings execute.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Large-screen variant of the same layout. This layout has no mlable_view, so there are 36 slots
 * and every id after watchNdownloadLin sits one slot lower than in the default variant.
 */
public class KidsVideoDetailsBindingLargeImpl extends KidsVideoDetailsBinding  {

    /**
     * Built once in the static block and shared by all instances; the slot numbers here must agree
     * with the indexes the constructor reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 36 must match the count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // The poster_view include hangs off parent slot 1, the LinearLayout held in mboundView1,
        // and its binding fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"poster_view"},
            new int[] {2},
            new int[] {R.layout.poster_view});
        // Slots run from 3 to 35 here. For example, initiate_action is slot 6 in this variant but
        // slot 7 in the default one, so the two tables cannot be shared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout, 3);
        sViewsWithIds.put(R.id.scrolllistner, 4);
        sViewsWithIds.put(R.id.watchNdownloadLin, 5);
        sViewsWithIds.put(R.id.initiate_action, 6);
        sViewsWithIds.put(R.id.add_watch_list_lin, 7);
        sViewsWithIds.put(R.id.add_watch_list_tv, 8);
        sViewsWithIds.put(R.id.play_v, 9);
        sViewsWithIds.put(R.id.play_tv, 10);
        sViewsWithIds.put(R.id.download_v, 11);
        sViewsWithIds.put(R.id.download_tv, 12);
        sViewsWithIds.put(R.id.titles, 13);
        sViewsWithIds.put(R.id.total_run_time, 14);
        sViewsWithIds.put(R.id.publishtime, 15);
        sViewsWithIds.put(R.id.v_rating, 16);
        sViewsWithIds.put(R.id.pgrating, 17);
        sViewsWithIds.put(R.id.v_category_name, 18);
        sViewsWithIds.put(R.id.tx_category_name, 19);
        sViewsWithIds.put(R.id.rel_decription, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.long_desc, 22);
        sViewsWithIds.put(R.id.cast_director, 23);
        sViewsWithIds.put(R.id.director, 24);
        sViewsWithIds.put(R.id.director_name, 25);
        sViewsWithIds.put(R.id.cast_lin, 26);
        sViewsWithIds.put(R.id.cast, 27);
        sViewsWithIds.put(R.id.actor_name, 28);
        sViewsWithIds.put(R.id.series_view, 29);
        sViewsWithIds.put(R.id.series_select, 30);
        sViewsWithIds.put(R.id.recycler_view, 31);
        sViewsWithIds.put(R.id.error_message, 32);
        sViewsWithIds.put(R.id.arrow, 33);
        sViewsWithIds.put(R.id.titles_header, 34);
        sViewsWithIds.put(R.id.errorlayout, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public KidsVideoDetailsBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 36, the same count used to size sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 given to super is the number of local observable fields, which matches the one case in
     * onFieldChange.
     */
    private KidsVideoDetailsBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mlable_view argument is passed as a literal null, since this layout has no such
        // view. Slot 35 becomes an ErrorLayoutBinding only if the view was found; otherwise it is
        // null.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[32]
            , bindings[35] != null ? com.seldedor.poptv.databinding.ErrorLayoutBinding.bind((android.view.View) bindings[35]) : null
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (com.seldedor.poptv.databinding.PosterViewBinding) bindings[2]
            , (android.widget.TextView) bindings[22]
            , null
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[0]
            , (com.nirhart.parallaxscroll.views.ParallaxScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Registers this binding as the poster binding's container, so that binding's rebind
        // requests pass through this one.
        setContainedBinding(this.linePosterView);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Clearing the root's tag has to happen before setRootTag writes this binding into it;
        // doing it afterwards would drop the binding.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves the new binding fully dirty, with a rebind already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x2, the catch-all bit, overwrites any 0x1 bit; the value
                // stays nonzero, so a rebind is still pending.
                mDirtyFlags = 0x2L;
        }
        // The nested poster binding is marked dirty as well, so both are refreshed on the next
        // pass.
        linePosterView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only this binding's flags; the poster binding's pending state is checked
        // afterwards without it.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the poster binding so that both follow one lifecycle.
        linePosterView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the poster binding; unknown ids return false, so no rebind is requested
        // for them.
        switch (localFieldId) {
            case 0 :
                return onChangeLinePosterView((com.seldedor.poptv.databinding.PosterViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinePosterView(com.seldedor.poptv.databinding.PosterViewBinding LinePosterView, int fieldId) {
        // Only field id 0, a change to the whole object, sets bit 0x1 and asks for a rebind; other
        // ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always reports success and stores nothing, as this binding has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Resets all flags under the lock, then lets the poster binding run whatever it has
        // pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(linePosterView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linePosterView
        flag 1 (0x2L): null
    flag mapping end*/
}
