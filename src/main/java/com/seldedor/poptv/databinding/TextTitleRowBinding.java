/*
 * Binds the text_title_row layout. inflate builds the tree, and bind fetches five required
 * children by id. bind returns a binding only if all five exist and otherwise throws a
 * NullPointerException naming the first missing id. Because cellDivider is required here, every
 * returned binding has all fields non-null, and the root must be a LinearLayout.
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

public final class TextTitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cellDivider;

  @NonNull
  public final LinearLayout lineLay;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final TextView statusIcon;

  @NonNull
  public final TextView subtitle;

  private TextTitleRowBinding(@NonNull LinearLayout rootView, @NonNull View cellDivider,
      @NonNull LinearLayout lineLay, @NonNull LinearLayout listItems,
      @NonNull TextView statusIcon, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.cellDivider = cellDivider;
    this.lineLay = lineLay;
    this.listItems = listItems;
    this.statusIcon = statusIcon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so a non-null parent only provides layout
    // parameters for the root. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.text_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTitleRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // cell_divider is checked first, so a layout lacking it fails here before any other view is
      // searched.
      id = R.id.cell_divider;
      View cellDivider = ViewBindings.findChildViewById(rootView, id);
      if (cellDivider == null) {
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

      id = R.id.status_icon;
      TextView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after all five lookups succeed. A wrong root type
      // with all children present therefore surfaces as ClassCastException, not as a missing-view
      // message.
      return new TextTitleRowBinding((LinearLayout) rootView, cellDivider, lineLay, listItems,
          statusIcon, subtitle);
    }
    // For example, if cell_divider, line_lay and list_items are found but status_icon is not, id
    // is R.id.status_icon and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
