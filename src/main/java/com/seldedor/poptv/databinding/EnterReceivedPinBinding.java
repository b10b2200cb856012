/*
 * Binds the seven child views of the enter_received_pin layout, plus its
 * KeyboardLsnedRelativeLayout root, to typed final fields. The inflate overloads inflate the
 * layout and hand the resulting root to bind, and bind can also be called on a view inflated
 * elsewhere. bind resolves every id in a fixed order and constructs the binding only when all
 * seven are present, so each public field is non-null once an instance exists.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout;

public final class EnterReceivedPinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns the custom layout type rather than a
   * plain View.
   */
  @NonNull
  private final KeyboardLsnedRelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout newPinDetails;

  @NonNull
  public final TextView okAction;

  @NonNull
  public final TextView resend;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView verificationMessasge;

  /**
   * Private, so instances come only from bind after each argument has been found.
   */
  private EnterReceivedPinBinding(@NonNull KeyboardLsnedRelativeLayout rootView,
      @NonNull TextView closeDialogue, @NonNull TextView errorMessage,
      @NonNull LinearLayout newPinDetails, @NonNull TextView okAction, @NonNull TextView resend,
      @NonNull EditText verificationCode, @NonNull TextView verificationMessasge) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.errorMessage = errorMessage;
    this.newPinDetails = newPinDetails;
    this.okAction = okAction;
    this.resend = resend;
    this.verificationCode = verificationCode;
    this.verificationMessasge = verificationMessasge;
  }

  @Override
  @NonNull
  public KeyboardLsnedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterReceivedPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterReceivedPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built for it, while the false flag keeps
    // the inflater from attaching. The explicit addView below does the attaching, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.enter_received_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterReceivedPinBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends in an exception naming its id.
    int id;
    // Each lookup sets id first, so when a check fails and breaks out of this block, id still
    // names the view that was missing.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.new_pin_details;
      LinearLayout newPinDetails = ViewBindings.findChildViewById(rootView, id);
      if (newPinDetails == null) {
        break missingId;
      }

      id = R.id.ok_action;
      TextView okAction = ViewBindings.findChildViewById(rootView, id);
      if (okAction == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.verification_code;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verification_messasge;
      TextView verificationMessasge = ViewBindings.findChildViewById(rootView, id);
      if (verificationMessasge == null) {
        break missingId;
      }

      // The root cast is unchecked until here and throws ClassCastException when the view given to
      // bind is not a KeyboardLsnedRelativeLayout, even after every child was found.
      return new EnterReceivedPinBinding((KeyboardLsnedRelativeLayout) rootView, closeDialogue,
          errorMessage, newPinDetails, okAction, resend, verificationCode, verificationMessasge);
    }
    // For example, if verification_code is absent but the five views looked up before it exist, id
    // is R.id.verification_code here and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
