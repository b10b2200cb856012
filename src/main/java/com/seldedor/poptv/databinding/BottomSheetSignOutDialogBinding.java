/*
 * Binds the bottom_sheet_sign_out_dialog layout, holding typed references to its ConstraintLayout
 * root, one ImageView, one RelativeLayout and four TextViews. inflate builds the tree and passes
 * it to bind. bind resolves all six children in a fixed order before any object is created. A
 * partly bound instance therefore cannot exist: the call either returns a complete binding or
 * throws naming the first missing id.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class BottomSheetSignOutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView lblversion;

  @NonNull
  public final RelativeLayout linVr;

  @NonNull
  public final TextView netMsg;

  @NonNull
  public final TextView okAction;

  private BottomSheetSignOutDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelAction, @NonNull ImageView icon, @NonNull TextView lblversion,
      @NonNull RelativeLayout linVr, @NonNull TextView netMsg, @NonNull TextView okAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.icon = icon;
    this.lblversion = lblversion;
    this.linVr = linVr;
    this.netMsg = netMsg;
    this.okAction = okAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSignOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is unattached; the caller must add it to a container
    // to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSignOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the returned view is the layout's own root, not the parent.
    // The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_sign_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSignOutDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    missingId: {
      // Six lookups follow in the order cancel_action, icon, lblversion, lin_vr, net_msg,
      // ok_action. findChildViewById searches the views below rootView, not rootView itself.
      id = R.id.cancel_action;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lblversion;
      TextView lblversion = ViewBindings.findChildViewById(rootView, id);
      if (lblversion == null) {
        break missingId;
      }

      id = R.id.lin_vr;
      // lin_vr is held as a RelativeLayout in this binding; a view of a different type with this
      // id throws ClassCastException on assignment.
      RelativeLayout linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.net_msg;
      TextView netMsg = ViewBindings.findChildViewById(rootView, id);
      if (netMsg == null) {
        break missingId;
      }

      id = R.id.ok_action;
      TextView okAction = ViewBindings.findChildViewById(rootView, id);
      if (okAction == null) {
        break missingId;
      }

      // Runs only when all six lookups found a view. The cast then requires the root to be a
      // ConstraintLayout.
      return new BottomSheetSignOutDialogBinding((ConstraintLayout) rootView, cancelAction, icon,
          lblversion, linVr, netMsg, okAction);
    }
    // id still holds the last value assigned before the break. For example, if only ok_action is
    // missing, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
