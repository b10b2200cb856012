/*
 * Binds the confirm_pin_layout view tree into one object of final fields: a RelativeLayout holding
 * three PinEntryView inputs plus the text views and containers around them. bind looks up every
 * child by id in a fixed sequence. Twelve children are required, and the first one missing stops
 * the lookup with an exception naming its id. Three are optional and are stored as null when
 * absent. Both inflate overloads end in bind, so a binding never exists with a required field
 * unset.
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
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public final class ConfirmPinLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  /**
   * Optional: bind stores null here when the inflated tree has no close_dialogue2 view, so callers
   * must null-check before use.
   */
  @Nullable
  public final TextView closeDialogue2;

  @NonNull
  public final PinEntryView edtnewpin;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextView errorMsg1;

  @NonNull
  public final TextView fogotChange;

  @NonNull
  public final TextView fogotPIN;

  @NonNull
  public final LinearLayout newPinDetails;

  @NonNull
  public final TextView ok;

  @NonNull
  public final PinEntryView oldPinNewEdtnewpin;

  /**
   * Like pinMsg below, this may be null when the inflated tree lacks the view, because bind
   * performs no presence check for it.
   */
  @Nullable
  public final TextView pinHeader;

  @Nullable
  public final TextView pinMsg;

  @NonNull
  public final LinearLayout restrictedVerifyPin;

  @NonNull
  public final TextView vOk;

  @NonNull
  public final PinEntryView verifyPin;

  private ConfirmPinLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeDialogue, @Nullable TextView closeDialogue2,
      @NonNull PinEntryView edtnewpin, @NonNull TextView errorMsg, @NonNull TextView errorMsg1,
      @NonNull TextView fogotChange, @NonNull TextView fogotPIN,
      @NonNull LinearLayout newPinDetails, @NonNull TextView ok,
      @NonNull PinEntryView oldPinNewEdtnewpin, @Nullable TextView pinHeader,
      @Nullable TextView pinMsg, @NonNull LinearLayout restrictedVerifyPin, @NonNull TextView vOk,
      @NonNull PinEntryView verifyPin) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.closeDialogue2 = closeDialogue2;
    this.edtnewpin = edtnewpin;
    this.errorMsg = errorMsg;
    this.errorMsg1 = errorMsg1;
    this.fogotChange = fogotChange;
    this.fogotPIN = fogotPIN;
    this.newPinDetails = newPinDetails;
    this.ok = ok;
    this.oldPinNewEdtnewpin = oldPinNewEdtnewpin;
    this.pinHeader = pinHeader;
    this.pinMsg = pinMsg;
    this.restrictedVerifyPin = restrictedVerifyPin;
    this.vOk = vOk;
    this.verifyPin = verifyPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens through addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPinLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, and each required one breaks out with id still set to the id
    // just tried. The thrown message therefore names the first missing required view in this
    // order.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.close_dialogue2;
      // No null check follows, so a missing close_dialogue2 never ends the block. The next
      // assignment overwrites id before any break could report it.
      TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.edtnewpin;
      PinEntryView edtnewpin = ViewBindings.findChildViewById(rootView, id);
      if (edtnewpin == null) {
        break missingId;
      }

      // The id error_msg_ fills errorMsg1 and is checked before error_msg, which fills errorMsg.
      // If both are missing, the message names error_msg_.
      id = R.id.error_msg_;
      TextView errorMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg1 == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.fogot_change;
      TextView fogotChange = ViewBindings.findChildViewById(rootView, id);
      if (fogotChange == null) {
        break missingId;
      }

      id = R.id.fogotPIN;
      TextView fogotPIN = ViewBindings.findChildViewById(rootView, id);
      if (fogotPIN == null) {
        break missingId;
      }

      id = R.id.new_pin_details;
      LinearLayout newPinDetails = ViewBindings.findChildViewById(rootView, id);
      if (newPinDetails == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.old_pin_new_edtnewpin;
      PinEntryView oldPinNewEdtnewpin = ViewBindings.findChildViewById(rootView, id);
      if (oldPinNewEdtnewpin == null) {
        break missingId;
      }

      id = R.id.pin_header;
      TextView pinHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pin_msg;
      TextView pinMsg = ViewBindings.findChildViewById(rootView, id);

      id = R.id.restricted_verify_pin;
      LinearLayout restrictedVerifyPin = ViewBindings.findChildViewById(rootView, id);
      if (restrictedVerifyPin == null) {
        break missingId;
      }

      id = R.id.v_ok;
      TextView vOk = ViewBindings.findChildViewById(rootView, id);
      if (vOk == null) {
        break missingId;
      }

      id = R.id.verify_pin;
      PinEntryView verifyPin = ViewBindings.findChildViewById(rootView, id);
      if (verifyPin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; the three optional references
      // pass through as found, possibly null.
      return new ConfirmPinLayoutBinding((RelativeLayout) rootView, closeDialogue, closeDialogue2,
          edtnewpin, errorMsg, errorMsg1, fogotChange, fogotPIN, newPinDetails, ok,
          oldPinNewEdtnewpin, pinHeader, pinMsg, restrictedVerifyPin, vOk, verifyPin);
    }
    // getResourceName turns the int id back into its full resource name for the message; this line
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
