/*
 * Wraps the alert_no_network_dialog layout so its five child views can be reached as typed fields.
 * Inflation always goes through bind, which looks up each child by id in a fixed order and calls
 * the private constructor only when all are found. The first missing id ends the search and raises
 * an exception naming that id. The layout root must be a RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class AlertNoNetworkDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView lblversion;

  @NonNull
  public final View linVr;

  @NonNull
  public final TextView netMsg;

  private AlertNoNetworkDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeDialogue, @NonNull ImageView icon, @NonNull TextView lblversion,
      @NonNull View linVr, @NonNull TextView netMsg) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.icon = icon;
    this.lblversion = lblversion;
    this.linVr = linVr;
    this.netMsg = netMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertNoNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertNoNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent. It
    // is then added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert_no_network_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertNoNetworkDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the view that was not found.
    int id;
    // Any break leaves this labeled block and falls through to the throw below. Only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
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
      View linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.net_msg;
      TextView netMsg = ViewBindings.findChildViewById(rootView, id);
      if (netMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new AlertNoNetworkDialogBinding((RelativeLayout) rootView, closeDialogue, icon,
          lblversion, linVr, netMsg);
    }
    // getResourceName yields the full resource name, which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
