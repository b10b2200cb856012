package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * premiere_show_detials binding; the default and large variants hold the same views.
 */
public class PremiereShowDetialsBindingLargeImpl extends PremiereShowDetialsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actor_name, 1);
        sViewsWithIds.put(R.id.arrow, 2);
        sViewsWithIds.put(R.id.arrow_cross, 3);
        sViewsWithIds.put(R.id.director_name, 4);
        sViewsWithIds.put(R.id.error_message, 5);
        sViewsWithIds.put(R.id.eyeLineView, 6);
        sViewsWithIds.put(R.id.fa_reminder, 7);
        sViewsWithIds.put(R.id.fa_share, 8);
        sViewsWithIds.put(R.id.lineDetailsposter, 9);
        sViewsWithIds.put(R.id.lineInfo, 10);
        sViewsWithIds.put(R.id.linePlayer, 11);
        sViewsWithIds.put(R.id.line_view, 12);
        sViewsWithIds.put(R.id.long_desc, 13);
        sViewsWithIds.put(R.id.numWaiting, 14);
        sViewsWithIds.put(R.id.publishtime, 15);
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.scrolllistner, 17);
        sViewsWithIds.put(R.id.share_video, 18);
        sViewsWithIds.put(R.id.sponserList, 19);
        sViewsWithIds.put(R.id.titles, 20);
        sViewsWithIds.put(R.id.titles_header, 21);
        sViewsWithIds.put(R.id.txt_reminder, 22);
        sViewsWithIds.put(R.id.txtSponser, 23);
        sViewsWithIds.put(R.id.writerLin, 24);
        sViewsWithIds.put(R.id.writerName, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PremiereShowDetialsBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PremiereShowDetialsBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.nirhart.parallaxscroll.views.ParallaxScrollView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
