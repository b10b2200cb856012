/*
 * Binds the shimmer_search_placeholder layout, whose LinearLayout root has a single required
 * post_row LinearLayout. inflate builds the view and passes it to bind, which verifies that child
 * before constructing. The binding holds only these two view references.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ShimmerSearchPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout postRow;

  private ShimmerSearchPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout postRow) {
    this.rootView = rootView;
    this.postRow = postRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_search_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSearchPlaceholderBinding bind(@NonNull View rootView) {
    // With one required view, the check is written directly rather than as a labeled block. A
    // missing post_row throws a NullPointerException naming it, and a root that is not a
    // LinearLayout throws ClassCastException at the construction below.
    LinearLayout postRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.post_row);
    if (postRow == null) {
      int id = R.id.post_row;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ShimmerSearchPlaceholderBinding((LinearLayout) rootView, postRow);
  }
}
