/*
 * Wraps an inflated collection_reward_row layout and holds typed references to its LinearLayout
 * root and five child views, so callers need no repeated lookups. Both inflate overloads lead into
 * bind, which resolves each child by id once and throws if any is absent. Once a binding exists,
 * its fields are final and every one of them is non-null.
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

public final class CollectionRewardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final ImageView rewardsImage;

  @NonNull
  public final TextView statusIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView type;

  private CollectionRewardRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItems, @NonNull ImageView rewardsImage,
      @NonNull TextView statusIcon, @NonNull TextView subtitle, @NonNull TextView type) {
    this.rootView = rootView;
    this.listItems = listItems;
    this.rewardsImage = rewardsImage;
    this.statusIcon = statusIcon;
    this.subtitle = subtitle;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionRewardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionRewardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the row gets layout params from it. Attaching
    // is left to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.collection_reward_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionRewardRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Children are checked in a fixed order, and id always holds the id of the last one looked up.
    // For example, if status_icon is missing, the break leaves id at R.id.status_icon and the
    // message names that entry.
    missingId: {
      id = R.id.list_items;
      LinearLayout listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.rewards_image;
      ImageView rewardsImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImage == null) {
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

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new CollectionRewardRowBinding((LinearLayout) rootView, listItems, rewardsImage,
          statusIcon, subtitle, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
