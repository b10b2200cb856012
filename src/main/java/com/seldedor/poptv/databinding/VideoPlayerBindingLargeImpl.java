/*
 * Binds the same video_player layout with the same 26-slot table, the same include of
 * fragment_video_ads at slot 1 with its binding in slot 2, and the same single-bit dirty tracking
 * as VideoPlayerBindingImpl. The public constructor maps the view tree, and the private one casts
 * slots into the base fields and adopts the child binding. Every later call passes through to that
 * child as well. Both classes extend VideoPlayerBinding, so callers reach the views through the
 * same fields whichever one is created.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoPlayerBindingLargeImpl extends VideoPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot count 26 covers the root at 0, the include host at 1, the child binding at 2 and 23
    // id-mapped views at 3 to 25.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    // Marks slot 1 as the parent of the fragment_video_ads include and routes the child binding
    // into slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"fragment_video_ads"},
            new int[] {2},
            new int[] {com.seldedor.poptv.R.layout.fragment_video_ads});
    // Each put pairs a layout id with the slot the constructor reads. For example,
    // surface_view_player goes to 4 and is cast to SimpleExoPlayerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.seldedor.poptv.R.id.aspect_ratio, 3);
    sViewsWithIds.put(com.seldedor.poptv.R.id.surface_view_player, 4);
    sViewsWithIds.put(com.seldedor.poptv.R.id.fragment_container, 5);
    sViewsWithIds.put(com.seldedor.poptv.R.id.ratingbanner, 6);
    sViewsWithIds.put(com.seldedor.poptv.R.id.share_rating_view, 7);
    sViewsWithIds.put(com.seldedor.poptv.R.id.replay, 8);
    sViewsWithIds.put(com.seldedor.poptv.R.id.play_trailers, 9);
    sViewsWithIds.put(com.seldedor.poptv.R.id.error_live_on_playback, 10);
    sViewsWithIds.put(com.seldedor.poptv.R.id.view_frameLayout, 11);
    sViewsWithIds.put(com.seldedor.poptv.R.id.arrow, 12);
    sViewsWithIds.put(com.seldedor.poptv.R.id.titles_header, 13);
    sViewsWithIds.put(com.seldedor.poptv.R.id.txt_trailer, 14);
    sViewsWithIds.put(com.seldedor.poptv.R.id.lin_format_control, 15);
    sViewsWithIds.put(com.seldedor.poptv.R.id.lin_episode, 16);
    sViewsWithIds.put(com.seldedor.poptv.R.id.fa_epsiode, 17);
    sViewsWithIds.put(com.seldedor.poptv.R.id.txt_epsiode, 18);
    sViewsWithIds.put(com.seldedor.poptv.R.id.lin_subtitle, 19);
    sViewsWithIds.put(com.seldedor.poptv.R.id.fa_subtitle, 20);
    sViewsWithIds.put(com.seldedor.poptv.R.id.txt_title, 21);
    sViewsWithIds.put(com.seldedor.poptv.R.id.lin_quality, 22);
    sViewsWithIds.put(com.seldedor.poptv.R.id.fa_quality, 23);
    sViewsWithIds.put(com.seldedor.poptv.R.id.txt_quality, 24);
    sViewsWithIds.put(com.seldedor.poptv.R.id.control_root_view, 25);
  }
  // included fragment_video_ads layout
  private final FragmentVideoAdsBinding mboundView1;

  public VideoPlayerBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Builds the slot array from the root before delegating, so the private constructor only has
    // to cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private VideoPlayerBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match VideoPlayerBinding's constructor. For example, bindings[12] is
    // passed second and becomes arrow, and bindings[11] is passed last and becomes
    // viewFrameLayout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[12]
        , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[20]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[7]
        , (com.google.android.exoplayer2.ui.SimpleExoPlayerView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[14]
        , (android.widget.FrameLayout) bindings[11]
        );
    // adsScreen and framelayout carried tags used only for mapping, and these calls set them back
    // to null.
    this.adsScreen.setTag(null);
    this.framelayout.setTag(null);
    // Index 2 is where the include table placed the FragmentVideoAdsBinding.
    this.mboundView1 = (com.seldedor.poptv.databinding.FragmentVideoAdsBinding) bindings[2];
    // Adopts the child so that it is linked to this binding.
    setContainedBinding(this.mboundView1);
    // Tags the root with this instance, so that looking the binding up from that view returns it.
    setRootTag(root);
    // Marks everything dirty and schedules a pass, so the included ads layout gets its first
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets one bit, because no variables exist whose changes need separate bits.
        mDirtyFlags = 0x1L;
    }
    // Passes invalidation down, since the child keeps its own flags.
    mboundView1.invalidateAll();
    // Defers executeBindings to a later frame rather than running it on this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending when either this binding or the child still needs a pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so every id reports success without effect.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child needs the same owner, or it would not observe lifecycle-aware data itself.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every field change is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing happens under the lock before the child runs, which keeps a concurrent
        // invalidateAll from being lost.
        mDirtyFlags = 0;
    }
    // All real work is the child's bindings, because this layout has no expressions of its own.
    executeBindingsOn(mboundView1);
  }
  /**
   * All bits start set, so the binding reads as pending until its first pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
