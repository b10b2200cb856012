/*
 * Binds the text_row layout. inflate builds the tree from that layout, and bind collects four
 * required children plus an optional cellDivider. bind throws a NullPointerException naming the
 * first required id not found. The root must be a LinearLayout, and cellDivider may be null in the
 * returned binding, so code using it has to check first.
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

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no cell_divider view; bind does not fail in that case.
   */
  @Nullable
  public final View cellDivider;

  @NonNull
  public final LinearLayout lineLay;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final TextView statusIcon;

  @NonNull
  public final TextView subtitle;

  private TextRowBinding(@NonNull LinearLayout rootView, @Nullable View cellDivider,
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
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so a non-null parent only supplies the root's layout
    // parameters. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Optional view: not present in every layout variant.
      View cellDivider = ViewBindings.findChildViewById(rootView, R.id.cell_divider);

      // id is first assigned here because the optional lookup above never breaks. From here on,
      // each required lookup sets id before it can fail.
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

      return new TextRowBinding((LinearLayout) rootView, cellDivider, lineLay, listItems, statusIcon,
          subtitle);
    }
    // For example, with line_lay and list_items present but status_icon absent, id equals
    // R.id.status_icon and the message names it; subtitle is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
