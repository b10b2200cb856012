/*
 * Binds the shimmer_placeholder layout, a LinearLayout root containing a post_row row, a
 * number_of_video label and up to six thumbnail views. Six children are required, and bind throws
 * if any is absent. thumbnail4 and thumbnail5 may be missing without an error, so their fields can
 * be null. inflate and bind are the only ways to create an instance.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numberOfVideo;

  @NonNull
  public final LinearLayout postRow;

  /**
   * The thumbnails are held as plain View, so callers get only View methods and must cast for
   * anything type-specific.
   */
  @NonNull
  public final View thumbnail;

  @NonNull
  public final View thumbnail1;

  @NonNull
  public final View thumbnail2;

  @NonNull
  public final View thumbnail3;

  /**
   * Null when the inflated layout lacks this view; callers must check before use.
   */
  @Nullable
  public final View thumbnail4;

  @Nullable
  public final View thumbnail5;

  private ShimmerPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView numberOfVideo, @NonNull LinearLayout postRow, @NonNull View thumbnail,
      @NonNull View thumbnail1, @NonNull View thumbnail2, @NonNull View thumbnail3,
      @Nullable View thumbnail4, @Nullable View thumbnail5) {
    this.rootView = rootView;
    this.numberOfVideo = numberOfVideo;
    this.postRow = postRow;
    this.thumbnail = thumbnail;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Required lookups stop at the first missing view, in the order number_of_video, post_row,
    // thumbnail, thumbnail1, thumbnail2, thumbnail3, with id naming it in the exception.
    missingId: {
      id = R.id.number_of_video;
      TextView numberOfVideo = ViewBindings.findChildViewById(rootView, id);
      if (numberOfVideo == null) {
        break missingId;
      }

      id = R.id.post_row;
      LinearLayout postRow = ViewBindings.findChildViewById(rootView, id);
      if (postRow == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      View thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      View thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      View thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail3;
      View thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      // thumbnail4 and thumbnail5 are optional and may be absent from the layout
      View thumbnail4 = ViewBindings.findChildViewById(rootView, R.id.thumbnail4);

      // Like the thumbnail4 lookup above, this one neither sets id nor breaks, so a missing view
      // becomes a null field instead of an exception.
      View thumbnail5 = ViewBindings.findChildViewById(rootView, R.id.thumbnail5);

      // The LinearLayout cast throws ClassCastException if the root is of another type.
      return new ShimmerPlaceholderBinding((LinearLayout) rootView, numberOfVideo, postRow,
          thumbnail, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
