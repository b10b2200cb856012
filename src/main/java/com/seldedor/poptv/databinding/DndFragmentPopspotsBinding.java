/*
 * Binds the dnd_fragment_popspots layout: a FrameLayout root with a required line_map FrameLayout
 * and an optional appBarLayout view. When that view is present, bind wraps it in its own nested
 * HeaderActionBinding.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class DndFragmentPopspotsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the inflated tree has no appBarLayout view; otherwise a HeaderActionBinding built
   * from that view by HeaderActionBinding.bind.
   */
  @Nullable
  public final HeaderActionBinding appBarLayout;

  @NonNull
  public final FrameLayout lineMap;

  private DndFragmentPopspotsBinding(@NonNull FrameLayout rootView,
      @Nullable HeaderActionBinding appBarLayout, @NonNull FrameLayout lineMap) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.lineMap = lineMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndFragmentPopspotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndFragmentPopspotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dnd_fragment_popspots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndFragmentPopspotsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The found view is handed to the nested binding's bind rather than stored directly. Absence
      // is allowed and gives a null field with no error.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      HeaderActionBinding binding_appBarLayout;
      if (appBarLayout != null) {
        binding_appBarLayout = HeaderActionBinding.bind(appBarLayout);
      } else {
        binding_appBarLayout = null;
      }

      // Only line_map can cause the throw below, since the appBarLayout lookup never breaks; id is
      // reassigned here before that check.
      id = R.id.line_map;
      FrameLayout lineMap = ViewBindings.findChildViewById(rootView, id);
      if (lineMap == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a view of any other type fails with a
      // ClassCastException.
      return new DndFragmentPopspotsBinding((FrameLayout) rootView, binding_appBarLayout, lineMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
