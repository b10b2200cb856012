/*
 * Holds the views of the mobile data dialog layout: a RelativeLayout root plus six children found
 * by id. inflate inflates the layout detached, attaches it when asked, and passes the root to
 * bind. bind checks each id in turn and throws on the first one missing.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class MobileDataDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final TextView faIcon;

  @NonNull
  public final LinearLayout linVr;

  @NonNull
  public final LinearLayout lineOkDialogue;

  /**
   * Refers to the root itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainRootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  private MobileDataDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeDialogue, @NonNull TextView faIcon, @NonNull LinearLayout linVr,
      @NonNull LinearLayout lineOkDialogue, @NonNull RelativeLayout mainRootView,
      @NonNull TextView msg, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.faIcon = faIcon;
    this.linVr = linVr;
    this.lineOkDialogue = lineOkDialogue;
    this.mainRootView = mainRootView;
    this.msg = msg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false this yields the dialog's own root; the parent only contributes
    // layout params and must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first missing child ends the search. For example, without
   * a lin_vr child the message names lin_vr, and msg and title are never checked.
   */
  @NonNull
  public static MobileDataDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.fa_icon;
      TextView faIcon = ViewBindings.findChildViewById(rootView, id);
      if (faIcon == null) {
        break missingId;
      }

      id = R.id.lin_vr;
      LinearLayout linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.line_ok_dialogue;
      LinearLayout lineOkDialogue = ViewBindings.findChildViewById(rootView, id);
      if (lineOkDialogue == null) {
        break missingId;
      }

      // mainRootView needs no lookup: the root is cast and reused, so this step can fail only with
      // a ClassCastException when the root is not a RelativeLayout.
      RelativeLayout mainRootView = (RelativeLayout) rootView;

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MobileDataDialogBinding((RelativeLayout) rootView, closeDialogue, faIcon, linVr,
          lineOkDialogue, mainRootView, msg, title);
    }
    // The id left in place by the failed step is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
