/*
 * Wires the large-screen more_userinfo_fragment layout to a binding object. A static table maps
 * each view id to a slot, and the public constructor has ViewDataBinding.mapBindings fill a
 * 54-slot array from the inflated tree. The private constructor then hands those slots to the
 * superclass as typed view fields. One long, mDirtyFlags, guarded by synchronized(this), tracks
 * pending work: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 * No variables or observed fields exist, so a pass changes no view.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Large-screen binding for more_userinfo_fragment; it holds the same views as
 * MoreUserinfoFragmentBindingImpl.
 */
public class MoreUserinfoFragmentBindingLargeImpl extends MoreUserinfoFragmentBinding  {

  /**
   * Null, so mapBindings is given no include table and no slot holds a nested binding.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Key is a view id and value is its index in the bindings array; slot 0 is kept for the root,
    // so ids use 1 to 53, and a new id needs a new slot and a larger count in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroller, 1);
    sViewsWithIds.put(R.id.text, 2);
    sViewsWithIds.put(R.id.frNotificationList, 3);
    sViewsWithIds.put(R.id.notificationIcon, 4);
    sViewsWithIds.put(R.id.notification_counter, 5);
    sViewsWithIds.put(R.id.btnEdit, 6);
    sViewsWithIds.put(R.id.btnApply, 7);
    sViewsWithIds.put(R.id.user_profile, 8);
    sViewsWithIds.put(R.id.user_profile_pic, 9);
    sViewsWithIds.put(R.id.fa_pen_tick, 10);
    sViewsWithIds.put(R.id.txtFNameEdt, 11);
    sViewsWithIds.put(R.id.year_birth, 12);
    sViewsWithIds.put(R.id.fa_male, 13);
    sViewsWithIds.put(R.id.fa_female, 14);
    sViewsWithIds.put(R.id.txtPhoneIdEdt, 15);
    sViewsWithIds.put(R.id.lin_subscription, 16);
    sViewsWithIds.put(R.id.fa_subscribe, 17);
    sViewsWithIds.put(R.id.txtSubscriptionstype, 18);
    sViewsWithIds.put(R.id.txtSubscriptionsenddate, 19);
    sViewsWithIds.put(R.id.verification_code, 20);
    sViewsWithIds.put(R.id.redeem, 21);
    sViewsWithIds.put(R.id.renew_subscription, 22);
    sViewsWithIds.put(R.id.txt_renew_subs, 23);
    sViewsWithIds.put(R.id.click_more, 24);
    sViewsWithIds.put(R.id.linCompainPromo, 25);
    sViewsWithIds.put(R.id.faCompainPromo, 26);
    sViewsWithIds.put(R.id.txtCompainPromo, 27);
    sViewsWithIds.put(R.id.lin_transcation, 28);
    sViewsWithIds.put(R.id.fa_trans, 29);
    sViewsWithIds.put(R.id.txt_trans, 30);
    sViewsWithIds.put(R.id.l_watch_party, 31);
    sViewsWithIds.put(R.id.fa_watch_party, 32);
    sViewsWithIds.put(R.id.txt_watch_party, 33);
    sViewsWithIds.put(R.id.bage_counter, 34);
    sViewsWithIds.put(R.id.settings, 35);
    sViewsWithIds.put(R.id.fa_setting, 36);
    sViewsWithIds.put(R.id.txt_settings, 37);
    sViewsWithIds.put(R.id.child_frnds, 38);
    sViewsWithIds.put(R.id.fa_child_frnds, 39);
    sViewsWithIds.put(R.id.c_data_saver, 40);
    sViewsWithIds.put(R.id.child_mode, 41);
    sViewsWithIds.put(R.id.line_refer, 42);
    sViewsWithIds.put(R.id.fa_refer, 43);
    sViewsWithIds.put(R.id.txt_refer, 44);
    sViewsWithIds.put(R.id.contact_us, 45);
    sViewsWithIds.put(R.id.fa_envelop, 46);
    sViewsWithIds.put(R.id.about_us, 47);
    sViewsWithIds.put(R.id.fa_about, 48);
    sViewsWithIds.put(R.id.tnc, 49);
    sViewsWithIds.put(R.id.fa_list, 50);
    sViewsWithIds.put(R.id.line_logout, 51);
    sViewsWithIds.put(R.id.fa_logout, 52);
    sViewsWithIds.put(R.id.version, 53);
  }

  /**
   * mapBindings walks the tree under root, stores the root at slot 0 and each view whose id is in
   * sViewsWithIds at its slot; 54 must be one more than the highest slot, 53.
   */
  public MoreUserinfoFragmentBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }
  private MoreUserinfoFragmentBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts pick slots in the superclass's parameter order, not slot order: the first argument is
    // bindings[47], the about_us LinearLayout, and bindings[0], the root, goes in as a
    // SwipeRefreshLayout. A cast that does not match the layout's view class throws
    // ClassCastException here, and the 0 is the count of observed local fields.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[47]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[38]
        , (androidx.appcompat.widget.SwitchCompat) bindings[41]
        , (android.widget.TextView) bindings[24]
        , (android.widget.LinearLayout) bindings[45]
        , (android.widget.TextView) bindings[48]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[46]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[50]
        , (android.widget.TextView) bindings[52]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[29]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.LinearLayout) bindings[42]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[49]
        , (android.widget.TextView) bindings[27]
        , (android.widget.EditText) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[33]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.EditText) bindings[20]
        , (android.widget.TextView) bindings[53]
        , (android.widget.TextView) bindings[12]
        );
    // pullToRefresh is the root, bindings[0]; its tag is cleared here.
    this.pullToRefresh.setTag(null);
    // Stores this binding on the root view so a later lookup of the root returns this instance.
    setRootTag(root);
    // Field initializers ran after super returned, so mDirtyFlags is all ones at this point;
    // invalidateAll narrows it to 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used; any nonzero value keeps hasPendingBindings true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for a later frame rather than running it now.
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
    // Nothing is stored for any id, and every call returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change notification ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; no view is written.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
