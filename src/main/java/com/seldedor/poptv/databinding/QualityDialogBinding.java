/*
 * Binds the quality_dialog layout to typed fields. A close text view and a RecyclerView must be
 * present, while a second close text view and a LinearLayout may be absent. bind checks the
 * required children in order and throws naming the first missing one, and the optional ones pass
 * through as null. The root is kept as a plain View and never cast, so a root of any view type is
 * accepted.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class QualityDialogBinding implements ViewBinding {
  private final View rootView;

  public final TextView closeDialogue;

  /**
   * Null when the layout has no close_dialogue2 child, because bind does not require it.
   */
  public final TextView closeDialogue2;

  /**
   * Null when the layout has no ll_center child, because bind does not require it.
   */
  public final LinearLayout llCenter;

  public final RecyclerView recyclerView;

  private QualityDialogBinding(View rootView, TextView closeDialogue, TextView closeDialogue2,
      LinearLayout llCenter, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.closeDialogue2 = closeDialogue2;
    this.llCenter = llCenter;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QualityDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QualityDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quality_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QualityDialogBinding bind(View rootView) {
    int id;
    // A failed required lookup jumps past the return to the throw, with id still naming that view.
    // The optional lookups below do not assign id, so a missing optional view never changes which
    // id is reported. If close_dialogue is present and recycler_view is absent, the message names
    // recycler_view.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      // Optional views: may be null.
      TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, R.id.close_dialogue2);

      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, R.id.ll_center);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new QualityDialogBinding(rootView, closeDialogue, closeDialogue2, llCenter,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
