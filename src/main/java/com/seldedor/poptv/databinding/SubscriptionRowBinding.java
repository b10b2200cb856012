/*
 * Binds the subscription_row layout, whose LinearLayout root holds nine required child views.
 * inflate creates the tree and hands its root to bind. bind fetches each child in a fixed order
 * and returns a binding only when all nine are found. The first absent one ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * Fields are final and set once in the private constructor, so a binding's view references never
 * change after bind.
 */
public final class SubscriptionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lineHeader;

  @NonNull
  public final LinearLayout lineLay;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final TableLayout optionsRow;

  @NonNull
  public final ImageView pics;

  @NonNull
  public final TextView plane;

  @NonNull
  public final TextView subtitle;

  private SubscriptionRowBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull ImageView image, @NonNull LinearLayout lineHeader, @NonNull LinearLayout lineLay,
      @NonNull LinearLayout listItems, @NonNull TableLayout optionsRow, @NonNull ImageView pics,
      @NonNull TextView plane, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.header = header;
    this.image = image;
    this.lineHeader = lineHeader;
    this.lineLay = lineLay;
    this.listItems = listItems;
    this.optionsRow = optionsRow;
    this.pics = pics;
    this.plane = plane;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. A non-null parent only lets the root get
    // matching layout parameters. Attaching happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.subscription_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. When several views are missing,
      // only the earliest in this sequence is named.
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line_header;
      LinearLayout lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.line_lay;
      LinearLayout lineLay = ViewBindings.findChildViewById(rootView, id);
      if (lineLay == null) {
        break missingId;
      }

      id = R.id.list_items;
      LinearLayout listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.options_row;
      TableLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = R.id.pics;
      ImageView pics = ViewBindings.findChildViewById(rootView, id);
      if (pics == null) {
        break missingId;
      }

      id = R.id.plane;
      TextView plane = ViewBindings.findChildViewById(rootView, id);
      if (plane == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Calling bind on a view of another
      // type fails here with ClassCastException, even if all nine children exist.
      return new SubscriptionRowBinding((LinearLayout) rootView, header, image, lineHeader, lineLay,
          listItems, optionsRow, pics, plane, subtitle);
    }
    // For example, if header through plane are present but subtitle is absent, id equals
    // R.id.subtitle and the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
