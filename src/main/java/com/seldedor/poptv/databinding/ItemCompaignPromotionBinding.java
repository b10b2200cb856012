/*
 * Wraps the item_compaign_promotion layout, whose ConstraintLayout root holds a card, an image,
 * title, description and end-date text, and a join button. inflate builds the tree, and bind
 * checks that all six children exist before the holder is built. Each field then points at the
 * matching view for the caller to fill.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * bind is the only way to build an instance, because the constructor is private.
 */
public final class ItemCompaignPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final AppCompatTextView endDate;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Arguments must follow the field order; swapping two of the same type, such as txtTitle and
   * txtDescription, would compile but point each field at the wrong view.
   */
  private ItemCompaignPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnJoin,
      @NonNull AppCompatTextView endDate, @NonNull CardView itemCardView,
      @NonNull ImageView ivImage, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.endDate = endDate;
    this.itemCardView = itemCardView;
    this.ivImage = ivImage;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompaignPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompaignPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false flag keeps inflate returning the item root, not the parent, so bind gets the view it
    // expects.
    View root = inflater.inflate(R.layout.item_compaign_promotion, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompaignPromotionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order decides which missing ID gets reported. If both ivImage and txtTitle are
    // absent, only ivImage is named, because it is checked first.
    missingId: {
      id = R.id.btnJoin;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.endDate;
      // The lookup is generic, so a view with this ID that is not an AppCompatTextView throws
      // ClassCastException at this assignment rather than giving null.
      AppCompatTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.itemCardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new ItemCompaignPromotionBinding((ConstraintLayout) rootView, btnJoin, endDate,
          itemCardView, ivImage, txtDescription, txtTitle);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
