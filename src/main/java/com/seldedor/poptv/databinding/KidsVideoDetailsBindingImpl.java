/*
 * Binds the views of the kids video details layout into the fields of KidsVideoDetailsBinding, and
 * keeps its one nested poster binding in step with it. The static block maps view ids and the
 * included poster_view layout to slots in an array. mapBindings fills that array from the inflated
 * root, and the private constructor casts each slot to the type the superclass expects. Dirty
 * state lives in mDirtyFlags: invalidateAll and onChangeLinePosterView set bits,
 * hasPendingBindings reads them together with the poster binding's state, and executeBindings
 * clears them and then forwards to the poster binding.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class KidsVideoDetailsBindingImpl extends KidsVideoDetailsBinding  {

    /**
     * Static lookup tables built once in the static block and shared by every instance;
     * mapBindings reads them to place each view into its slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size 37 must equal the view count passed to mapBindings: slots 0 to 36, where
        // 0 is the root, 1 the bound LinearLayout, 2 the included poster view and 36 the included
        // error layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // Registers the poster_view include under parent slot 1, the LinearLayout kept in
        // mboundView1, so its nested binding lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"poster_view"},
            new int[] {2},
            new int[] {R.layout.poster_view});
        // Each id gets a fixed slot from 3 to 36, and the constructor casts slots by these same
        // numbers; changing a number here without changing its cast there gives a view of the
        // wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout, 3);
        sViewsWithIds.put(R.id.scrolllistner, 4);
        sViewsWithIds.put(R.id.watchNdownloadLin, 5);
        sViewsWithIds.put(R.id.mlable_view, 6);
        sViewsWithIds.put(R.id.initiate_action, 7);
        sViewsWithIds.put(R.id.add_watch_list_lin, 8);
        sViewsWithIds.put(R.id.add_watch_list_tv, 9);
        sViewsWithIds.put(R.id.play_v, 10);
        sViewsWithIds.put(R.id.play_tv, 11);
        sViewsWithIds.put(R.id.download_v, 12);
        sViewsWithIds.put(R.id.download_tv, 13);
        sViewsWithIds.put(R.id.titles, 14);
        sViewsWithIds.put(R.id.total_run_time, 15);
        sViewsWithIds.put(R.id.publishtime, 16);
        sViewsWithIds.put(R.id.v_rating, 17);
        sViewsWithIds.put(R.id.pgrating, 18);
        sViewsWithIds.put(R.id.v_category_name, 19);
        sViewsWithIds.put(R.id.tx_category_name, 20);
        sViewsWithIds.put(R.id.rel_decription, 21);
        sViewsWithIds.put(R.id.line, 22);
        sViewsWithIds.put(R.id.long_desc, 23);
        sViewsWithIds.put(R.id.cast_director, 24);
        sViewsWithIds.put(R.id.director, 25);
        sViewsWithIds.put(R.id.director_name, 26);
        sViewsWithIds.put(R.id.cast_lin, 27);
        sViewsWithIds.put(R.id.cast, 28);
        sViewsWithIds.put(R.id.actor_name, 29);
        sViewsWithIds.put(R.id.series_view, 30);
        sViewsWithIds.put(R.id.series_select, 31);
        sViewsWithIds.put(R.id.recycler_view, 32);
        sViewsWithIds.put(R.id.error_message, 33);
        sViewsWithIds.put(R.id.arrow, 34);
        sViewsWithIds.put(R.id.titles_header, 35);
        sViewsWithIds.put(R.id.errorlayout, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public KidsVideoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 37, the same count used to size sIncludes, so every slot index below stays in
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the count of local observable fields, which matches the single case
     * 0 handled in onFieldChange.
     */
    private KidsVideoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. Slot 36 is wrapped with
        // ErrorLayoutBinding.bind only when that view exists; otherwise the field gets null.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[33]
            , bindings[36] != null ? com.seldedor.poptv.databinding.ErrorLayoutBinding.bind((android.view.View) bindings[36]) : null
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[22]
            , (com.seldedor.poptv.databinding.PosterViewBinding) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[0]
            , (com.nirhart.parallaxscroll.views.ParallaxScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Makes this binding the container of the poster binding, so the nested binding's rebinds
        // are routed through this one.
        setContainedBinding(this.linePosterView);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The root's tag must be cleared before setRootTag stores this binding in it; in the other
        // order the stored binding would be erased.
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2, the catch-all bit
        // in the flag mapping. Either value is nonzero, so hasPendingBindings still reports true.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The poster binding is invalidated too, so the scheduled rebind refreshes it as well.
        linePosterView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the read of this binding's own flags holds the lock; the poster binding is asked
        // outside it. A pending change in either one makes the result true.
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
        // Passes the same owner on, so the nested poster binding observes the same lifecycle as
        // this one.
        linePosterView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the poster binding, is tracked; any other id returns false, which
        // means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLinePosterView((com.seldedor.poptv.databinding.PosterViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinePosterView(com.seldedor.poptv.databinding.PosterViewBinding LinePosterView, int fieldId) {
        // Field id 0 stands for a change to the whole object. It sets bit 0x1 and returns true;
        // other field ids are ignored.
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
        // Returns true for any id without storing the value, because this binding keeps no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work done on this binding's own views; after that, the
        // poster binding runs its own pending bindings.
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
