/*
 * Holds the kiosk PIN layout, whose root is a KeyboardLsnedRelativeLayout, together with five of
 * its child views, each looked up once by id. Both inflate methods inflate the layout detached,
 * optionally add it to the parent, and hand the root to bind. bind looks the children up in order
 * and builds the holder only when every one is present.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public final class KioskPinLayoutBinding implements ViewBinding {
  @NonNull
  private final KeyboardLsnedRelativeLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final LinearLayout newPinDetails;

  @NonNull
  public final LinearLayout restrictedPin;

  @NonNull
  public final TextView vendor;

  @NonNull
  public final PinEntryView verifyPin;

  private KioskPinLayoutBinding(@NonNull KeyboardLsnedRelativeLayout rootView,
      @NonNull TextView errorMsg, @NonNull LinearLayout newPinDetails,
      @NonNull LinearLayout restrictedPin, @NonNull TextView vendor,
      @NonNull PinEntryView verifyPin) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.newPinDetails = newPinDetails;
    this.restrictedPin = restrictedPin;
    this.vendor = vendor;
    this.verifyPin = verifyPin;
  }

  @Override
  @NonNull
  public KeyboardLsnedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskPinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static KioskPinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, which is
    // what bind expects; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.kiosk_pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a KeyboardLsnedRelativeLayout or the final cast throws ClassCastException. A
   * missing child stops the lookup at that id; for example, without a verify_pin child the
   * exception names that id even when the other four were found.
   */
  @NonNull
  public static KioskPinLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_msg_;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.new_pin_details;
      LinearLayout newPinDetails = ViewBindings.findChildViewById(rootView, id);
      if (newPinDetails == null) {
        break missingId;
      }

      id = R.id.restricted_pin;
      LinearLayout restrictedPin = ViewBindings.findChildViewById(rootView, id);
      if (restrictedPin == null) {
        break missingId;
      }

      id = R.id.vendor;
      TextView vendor = ViewBindings.findChildViewById(rootView, id);
      if (vendor == null) {
        break missingId;
      }

      id = R.id.verify_pin;
      PinEntryView verifyPin = ViewBindings.findChildViewById(rootView, id);
      if (verifyPin == null) {
        break missingId;
      }

      return new KioskPinLayoutBinding((KeyboardLsnedRelativeLayout) rootView, errorMsg,
          newPinDetails, restrictedPin, vendor, verifyPin);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
