/*
 * Binds the home_customize layout: a FrameLayout root holding a RadioGroup, two RadioButtons and
 * an EditText. inflate creates the view tree and passes it to bind. bind resolves the four
 * children by id in a fixed order, then either builds the binding or throws an error naming the
 * first missing id.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class HomeCustomizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton customizecategoryz;

  @NonNull
  public final RadioButton customizelangz;

  @NonNull
  public final EditText searchtext;

  @NonNull
  public final RadioGroup tabsz;

  private HomeCustomizeBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton customizecategoryz, @NonNull RadioButton customizelangz,
      @NonNull EditText searchtext, @NonNull RadioGroup tabsz) {
    this.rootView = rootView;
    this.customizecategoryz = customizecategoryz;
    this.customizelangz = customizelangz;
    this.searchtext = searchtext;
    this.tabsz = tabsz;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and no container's layout parameters
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that addView below controls attachment; parent is still
    // given for layout parameters.
    View root = inflater.inflate(R.layout.home_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCustomizeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. If customizecategoryz and customizelangz are found but
    // searchtext is not, id holds R.id.searchtext when the block is left and tabsz is never looked
    // up.
    missingId: {
      id = R.id.customizecategoryz;
      RadioButton customizecategoryz = ViewBindings.findChildViewById(rootView, id);
      if (customizecategoryz == null) {
        break missingId;
      }

      id = R.id.customizelangz;
      RadioButton customizelangz = ViewBindings.findChildViewById(rootView, id);
      if (customizelangz == null) {
        break missingId;
      }

      id = R.id.searchtext;
      EditText searchtext = ViewBindings.findChildViewById(rootView, id);
      if (searchtext == null) {
        break missingId;
      }

      id = R.id.tabsz;
      RadioGroup tabsz = ViewBindings.findChildViewById(rootView, id);
      if (tabsz == null) {
        break missingId;
      }

      // Only reached when every child is non-null; rootView must be a FrameLayout or the cast
      // throws ClassCastException.
      return new HomeCustomizeBinding((FrameLayout) rootView, customizecategoryz, customizelangz,
          searchtext, tabsz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, with the resource name appended to the fixed message
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
