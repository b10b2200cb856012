/*
 * Concrete binding for more_signin_fragment that gathers its views by walking the inflated tree
 * and hands them to the abstract parent. A static table gives each view id a slot in an 18-entry
 * array. mapBindings fills that array, and the private constructor casts each slot to the parent's
 * field type. No variables or observed fields exist, so the rebind cycle only sets and clears one
 * dirty flag.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class MoreSigninFragmentBindingImpl extends MoreSigninFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only slots 1 to 17 are given ids here; slot 0 has no entry and is read below as scroller,
    // which is why the array size is 18.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lin_vr, 1);
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.lin_view, 3);
    sViewsWithIds.put(R.id.message, 4);
    sViewsWithIds.put(R.id.subscribe_btn, 5);
    sViewsWithIds.put(R.id.signinBtn, 6);
    sViewsWithIds.put(R.id.line_refer, 7);
    sViewsWithIds.put(R.id.fa_refer, 8);
    sViewsWithIds.put(R.id.txt_refer, 9);
    sViewsWithIds.put(R.id.contact_us, 10);
    sViewsWithIds.put(R.id.fa_envelop, 11);
    sViewsWithIds.put(R.id.about_us, 12);
    sViewsWithIds.put(R.id.fa_about, 13);
    sViewsWithIds.put(R.id.tnc, 14);
    sViewsWithIds.put(R.id.fa_list, 15);
    sViewsWithIds.put(R.id.line_version, 16);
    sViewsWithIds.put(R.id.version, 17);
  }

  public MoreSigninFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings must fill the array before the private constructor runs, so that the parent
    // receives the views in its super call.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private MoreSigninFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, aboutUs is the
    // first view argument and reads slot 12, which the table assigns to R.id.about_us.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[17]
        );
    // setRootTag then stores this binding on the root view, so the binding can be looked up from
    // that view later.
    this.scroller.setTag(null);
    setRootTag(root);
    // The field initializer has already run at this point, so this call replaces its all-ones
    // value with 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing else can become dirty; every access to mDirtyFlags is
        // made under this lock.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero from construction until executeBindings runs. Right after the constructor the
        // flag is 1, so this returns true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed change can ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag: there are no expressions to evaluate, so the views keep what the
        // layout gave them.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
