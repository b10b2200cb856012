/*
 * A view binding for error_layout: inflate runs the layout inflater, and bind looks up the two
 * child views by ID and wraps them with the top LinearLayout in a holder with final fields.
 * Callers reach the message text and the logo image through the public fields after either entry
 * point.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * Binds the error_layout layout, the empty/error message block that kids_video_details includes as errorlayout.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView errLogoImageView;

  private ErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull ImageView errLogoImageView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.errLogoImageView = errLogoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflated view gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards, so parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.errLogoImageView;
      ImageView errLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (errLogoImageView == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout.
      return new ErrorLayoutBinding((LinearLayout) rootView, emptyText, errLogoImageView);
    }
    // Turns the missing ID into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
