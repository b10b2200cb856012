/*
 * Holds a concrete binding for video_player whose layout declares no variables, so its only
 * binding work is to keep an included ads layout in step. A static table sends each view id to a
 * slot in a 26-entry array, and a second table marks slot 1 as the host of fragment_video_ads,
 * whose binding lands in slot 2. The public constructor fills that array through mapBindings. The
 * private constructor casts the slots into the base fields, adopts the child binding and marks
 * itself dirty. From then on invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on both this binding and the child through the shared mDirtyFlags.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Holds 26 slots, indices 0 to 25. Slot 0 is the root, slot 1 is the include host, slot 2 is
    // the included binding, and slots 3 to 25 are views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    // The view in slot 1 (adsScreen) contains the include. Its generated binding is stored at
    // index 2 of the bindings array, not as a plain view.
    sIncludes.setIncludes(1, 
            new String[] {"fragment_video_ads"},
            new int[] {2},
            new int[] {com.seldedor.poptv.R.layout.fragment_video_ads});
    // Maps each view id to its slot. For example, aspect_ratio goes to 3 and control_root_view to
    // 25, which the private constructor then reads back.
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

  public VideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root once and fills every slot from the two tables before
    // the private constructor runs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero observable fields. The casts pick slots by number, so bindings[0] (the root)
    // becomes framelayout and bindings[1] becomes adsScreen. A slot whose view has another type
    // would fail here with ClassCastException.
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
    // These two views were found through their tags rather than through ids, so their tags are set
    // back to null after mapping.
    this.adsScreen.setTag(null);
    this.framelayout.setTag(null);
    // Slot 2 holds the child binding that mapBindings built for the include.
    this.mboundView1 = (com.seldedor.poptv.databinding.FragmentVideoAdsBinding) bindings[2];
    // Registers the child with the base class so that it is linked to this binding.
    setContainedBinding(this.mboundView1);
    // Stores this binding on the root view, so a later lookup from that view finds this instance.
    setRootTag(root);
    // Schedules the first binding pass at once, so both this binding and the child start out
    // dirty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit, which is enough here because the layout has no variables to track one
        // by one.
        mDirtyFlags = 0x1L;
    }
    // The child has to be invalidated on its own, since its dirty state is kept apart from this
    // one.
    mboundView1.invalidateAll();
    // Asks for executeBindings to run later, not now, so several invalidations fold into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The lock covers only this object's flags. The child is asked outside it, under its own
        // locking.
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
    // The layout declares no variables, so any id is accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared under the lock before the child runs. An invalidation that comes in
        // during the pass therefore sets them again rather than being lost.
        mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }
  /**
   * Starts with every bit set, so the binding counts as pending from the moment it exists. The
   * constructor's invalidateAll then narrows this to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
