/*
 * Holds typed references to the views of the signuplogin_popup layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by ID, then either builds the holder or throws an exception
 * naming the first ID it could not find. The constructor is private and is called only from bind,
 * so every public field is set once, from views that were found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SignuploginPopupBinding implements ViewBinding {
  /**
   * This is the same object as mainRootView, because bind casts the one root view for both, so
   * getRoot() and mainRootView return the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final LinearLayout linCross;

  @NonNull
  public final LinearLayout linOr;

  @NonNull
  public final ConstraintLayout linView;

  @NonNull
  public final LinearLayout linVr;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * This view is not looked up by ID. bind takes the root itself, so this field never causes the
   * missing-view exception.
   */
  @NonNull
  public final RelativeLayout mainRootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView otherAppMsg;

  @NonNull
  public final TextView subscribeBtn;

  /**
   * The constructor is private, so bind is the only way in, and bind has already checked every
   * argument for null.
   */
  private SignuploginPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull TextView closeDialogue, @NonNull LinearLayout linCross, @NonNull LinearLayout linOr,
      @NonNull ConstraintLayout linView, @NonNull LinearLayout linVr,
      @NonNull AppCompatImageView logo, @NonNull RelativeLayout mainRootView,
      @NonNull TextView message, @NonNull TextView otherAppMsg, @NonNull TextView subscribeBtn) {
    this.rootView = rootView;
    this.account = account;
    this.closeDialogue = closeDialogue;
    this.linCross = linCross;
    this.linOr = linOr;
    this.linView = linView;
    this.linVr = linVr;
    this.logo = logo;
    this.mainRootView = mainRootView;
    this.message = message;
    this.otherAppMsg = otherAppMsg;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignuploginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignuploginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but attach is always false. The parent only supplies
    // fitting layout params, and the addView call below attaches the view, so bind always receives
    // the layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.signuplogin_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignuploginPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks straight out of the labeled block. At that point id holds the ID
    // tried last; for example, if logo is absent, id is R.id.logo.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.linCross;
      LinearLayout linCross = ViewBindings.findChildViewById(rootView, id);
      if (linCross == null) {
        break missingId;
      }

      id = R.id.linOr;
      LinearLayout linOr = ViewBindings.findChildViewById(rootView, id);
      if (linOr == null) {
        break missingId;
      }

      id = R.id.lin_view;
      ConstraintLayout linView = ViewBindings.findChildViewById(rootView, id);
      if (linView == null) {
        break missingId;
      }

      id = R.id.lin_vr;
      LinearLayout linVr = ViewBindings.findChildViewById(rootView, id);
      if (linVr == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, and that
      // error does not go through the missing-ID path.
      RelativeLayout mainRootView = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.otherAppMsg;
      TextView otherAppMsg = ViewBindings.findChildViewById(rootView, id);
      if (otherAppMsg == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      TextView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      return new SignuploginPopupBinding((RelativeLayout) rootView, account, closeDialogue,
          linCross, linOr, linView, linVr, logo, mainRootView, message, otherAppMsg, subscribeBtn);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
