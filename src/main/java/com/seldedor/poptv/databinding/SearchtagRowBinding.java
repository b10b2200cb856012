/*
 * Binds the searchtag_row layout to typed fields: a CardView root with one image view and one
 * title text view. inflate builds the layout, optionally attaches it, and passes the root to bind.
 * bind requires both children and throws naming the first one missing.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SearchtagRowBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView image;

  public final TextView title;

  private SearchtagRowBinding(CardView rootView, ImageView image, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static SearchtagRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchtagRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.searchtag_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchtagRowBinding bind(View rootView) {
    int id;
    // If image is missing, the title lookup never runs, so the message names image even when both
    // children are absent.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a CardView fails at this cast with a ClassCastException.
      return new SearchtagRowBinding((CardView) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
