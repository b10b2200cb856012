/*
 * Wraps the alerttoast layout, exposing three LinearLayouts and four TextViews as typed fields.
 * The inflate overloads inflate unattached, optionally add the view to a parent, and then pass it
 * to bind. bind resolves the seven children in the order listed and builds the binding only if
 * every one exists. Otherwise it throws for the first id that is missing.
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

public final class AlerttoastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomgap;

  @NonNull
  public final LinearLayout bottomgap1;

  @NonNull
  public final TextView image;

  @NonNull
  public final LinearLayout lin;

  /**
   * A child TextView whose id is root, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private AlerttoastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomgap,
      @NonNull LinearLayout bottomgap1, @NonNull TextView image, @NonNull LinearLayout lin,
      @NonNull TextView root, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomgap = bottomgap;
    this.bottomgap1 = bottomgap1;
    this.image = image;
    this.lin = lin;
    this.root = root;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlerttoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlerttoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.alerttoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlerttoastBinding bind(@NonNull View rootView) {
    // Tracks the id currently searched so the throw below can report the one that failed.
    int id;
    // A break from any lookup skips the constructor and jumps to the exception.
    missingId: {
      id = R.id.bottomgap;
      LinearLayout bottomgap = ViewBindings.findChildViewById(rootView, id);
      if (bottomgap == null) {
        break missingId;
      }

      // Field bottomgap1 is filled from the id bottomgap_, so the field and id names differ.
      id = R.id.bottomgap_;
      LinearLayout bottomgap1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomgap1 == null) {
        break missingId;
      }

      id = R.id.image;
      TextView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Field lin is filled from the id lin_.
      id = R.id.lin_;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      // Searched among the root's children, so this finds the inner view with id root, not
      // rootView itself.
      id = R.id.root;
      TextView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new AlerttoastBinding((LinearLayout) rootView, bottomgap, bottomgap1, image, lin, root,
          text, title);
    }
    // Turns the numeric id into its resource name for the message, for example the name of title
    // if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
