/*
 * Binds the bottom_image_picker layout: a ConstraintLayout root holding two ImageViews, a
 * RelativeLayout and a title TextView. Callers go through inflate or bind. bind resolves every
 * child before constructing the binding, so a returned instance never has a null field. A missing
 * child instead raises a NullPointerException naming its resource id.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class BottomImagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraAct;

  @NonNull
  public final ImageView galleryAct;

  @NonNull
  public final RelativeLayout linVr;

  @NonNull
  public final TextView title;

  private BottomImagePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraAct,
      @NonNull ImageView galleryAct, @NonNull RelativeLayout linVr, @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraAct = cameraAct;
    this.galleryAct = galleryAct;
    this.linVr = linVr;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    View root = inflater.inflate(R.layout.bottom_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomImagePickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // Lookups run in the order cameraAct, galleryAct, lin_vr, title. If both galleryAct and title
    // are absent, the exception names galleryAct.
    missingId: {
      id = R.id.cameraAct;
      ImageView cameraAct = ViewBindings.findChildViewById(rootView, id);
      if (cameraAct == null) {
        break missingId;
      }

      id = R.id.galleryAct;
      ImageView galleryAct = ViewBindings.findChildViewById(rootView, id);
      if (galleryAct == null) {
        break missingId;
      }

      id = R.id.lin_vr;
      // The view found for lin_vr is cast to RelativeLayout on assignment; a view of another type
      // under this id throws ClassCastException here rather than a missing-view error.
      RelativeLayout linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomImagePickerBinding((ConstraintLayout) rootView, cameraAct, galleryAct, linVr,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
