/*
 * View binding for camera_preview. It inflates the layout, or takes an already inflated root, and
 * finds the capture button and the PreviewView by id. It returns them with the root FrameLayout in
 * a holder with final fields. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * Binds the camera_preview layout: the camera preview and its capture button (CameraPreviewFragment).
 */
public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cameraCaptureButton;

  @NonNull
  public final PreviewView viewFinder;

  private CameraPreviewBinding(@NonNull FrameLayout rootView, @NonNull Button cameraCaptureButton, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters. Adding the
    // view by hand afterwards keeps the inflated view, not the parent, as the binding root. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the missing id. A
    // full success returns from inside the block.
    missingId: {
      id = R.id.camera_capture_button;
      Button cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CameraPreviewBinding((FrameLayout) rootView, cameraCaptureButton, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a root without the preview yields a message ending in the resource name of
    // R.id.viewFinder, in package:id/viewFinder form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
