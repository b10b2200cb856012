/*
 * Gives typed access to the ImageView and TextView of the bitmap_view layout, whose root is a
 * FrameLayout. inflate creates the tree, optionally adds it to a parent, and hands it to bind.
 * bind looks up both children and throws naming the first one it cannot find.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class BitmapViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pinsimage;

  @NonNull
  public final TextView texttitle;

  private BitmapViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView pinsimage,
      @NonNull TextView texttitle) {
    this.rootView = rootView;
    this.pinsimage = pinsimage;
    this.texttitle = texttitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BitmapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BitmapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. It receives the view through
    // addView when attachToParent is true, so it must then be non-null.
    View root = inflater.inflate(R.layout.bitmap_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BitmapViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.pinsimage;
      ImageView pinsimage = ViewBindings.findChildViewById(rootView, id);
      if (pinsimage == null) {
        break missingId;
      }

      id = R.id.texttitle;
      TextView texttitle = ViewBindings.findChildViewById(rootView, id);
      if (texttitle == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout, or this cast throws.
      return new BitmapViewBinding((FrameLayout) rootView, pinsimage, texttitle);
    }
    // Reached only through a break, so id is R.id.pinsimage or R.id.texttitle, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
