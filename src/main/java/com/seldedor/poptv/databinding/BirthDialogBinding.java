/*
 * Gives typed access to the five views of the birth_dialog layout, whose root is a RelativeLayout,
 * so callers use fields instead of looking views up by id. Both inflate overloads end in bind.
 * bind checks each required child in a fixed order and either builds the binding or throws naming
 * the first absent id. The fields are final and set once, so a binding always reflects the tree it
 * was bound to.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class BirthDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final TextView lblversion;

  @NonNull
  public final LinearLayout linVr;

  @NonNull
  public final TextView netMsg;

  private BirthDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chat,
      @NonNull TextView closeDialogue, @NonNull TextView lblversion, @NonNull LinearLayout linVr,
      @NonNull TextView netMsg) {
    this.rootView = rootView;
    this.chat = chat;
    this.closeDialogue = closeDialogue;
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
  public static BirthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent layout params; the
    // caller adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView returns the inflated root rather
    // than the parent. The parent's layout params still apply. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.birth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.lblversion;
      TextView lblversion = ViewBindings.findChildViewById(rootView, id);
      if (lblversion == null) {
        break missingId;
      }

      id = R.id.lin_vr;
      LinearLayout linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.net_msg;
      TextView netMsg = ViewBindings.findChildViewById(rootView, id);
      if (netMsg == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed and assumes the bound root is a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new BirthDialogBinding((RelativeLayout) rootView, chat, closeDialogue, lblversion,
          linVr, netMsg);
    }
    // getResourceName turns the int id into its full package:type/name form. For example, if only
    // the last lookup failed, the message ends in id/net_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
