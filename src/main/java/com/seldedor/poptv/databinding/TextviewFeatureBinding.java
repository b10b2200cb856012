/*
 * Binds the textview_feature layout. inflate creates the tree, and bind fetches two required text
 * views by id, throwing a NullPointerException that names the first one missing. The LinearLayout
 * root is also exposed as mlLabel, so getRoot and that field return the same view.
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

public final class TextviewFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fafontawesome;

  @NonNull
  public final LinearLayout mlLabel;

  @NonNull
  public final TextView preview;

  private TextviewFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView fafontawesome,
      @NonNull LinearLayout mlLabel, @NonNull TextView preview) {
    this.rootView = rootView;
    this.fafontawesome = fafontawesome;
    this.mlLabel = mlLabel;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so a non-null parent only supplies the root's layout
    // parameters. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.textview_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fafontawesome;
      TextView fafontawesome = ViewBindings.findChildViewById(rootView, id);
      if (fafontawesome == null) {
        break missingId;
      }

      // mlLabel is the root, which findChildViewById does not search, so it is taken by cast and
      // cannot be reported missing. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout mlLabel = (LinearLayout) rootView;

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new TextviewFeatureBinding((LinearLayout) rootView, fafontawesome, mlLabel, preview);
    }
    // If fafontawesome is found but preview is not, id is R.id.preview and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
