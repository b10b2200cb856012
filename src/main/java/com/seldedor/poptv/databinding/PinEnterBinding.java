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

/**
 * A view binding class for the layout <code>pin_enter.xml</code>.
 */
@SuppressWarnings("unused")
public final class PinEnterBinding implements ViewBinding {
  /** The root view of this binding. For convenience, it has the same value as {@link #getRoot()}. */
  @NonNull
  private final KeyboardLsnedRelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  /**
   * Nullable, unlike the rest; this view may be absent in some layout variants, so callers must
   * check it before use.
   */
  @Nullable
  public final TextView closeDialogue2;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout newPinDetails;

  @NonNull
  public final TextView okAction;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView verificationMessasge;

  /**
   * closeDialogue2 is the only argument that may be null.
   */
  private PinEnterBinding(
      @NonNull KeyboardLsnedRelativeLayout rootView,
      @NonNull TextView closeDialogue,
      @Nullable TextView closeDialogue2,
      @NonNull TextView errorMessage,
      @NonNull LinearLayout newPinDetails,
      @NonNull TextView okAction,
      @NonNull EditText verificationCode,
      @NonNull TextView verificationMessasge) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.closeDialogue2 = closeDialogue2;
    this.errorMessage = errorMessage;
    this.newPinDetails = newPinDetails;
    this.okAction = okAction;
    this.verificationCode = verificationCode;
    this.verificationMessasge = verificationMessasge;
  }

  @Override
  public KeyboardLsnedRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the returned root view of <code>pin_enter.xml</code>
   * without a parent.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @return The new binding instance.
   */
  @NonNull
  public static PinEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind the returned root view of <code>pin_enter.xml</code>.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @param root The parent view passed to the <code>inflate</code> method
   * of <code>inflater</code>; the view is added to it when <code>attachToRoot</code> is true.
   * @param attachToRoot Whether the inflated view should be attached to the root parent view.
   * @return The new binding instance.
   */
  @NonNull
  public static PinEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates detached and adds the view itself only when attachToRoot is true; root must not be
    // null then.
    View rootView = inflater.inflate(R.layout.pin_enter, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind an already inflated view to a new binding instance.
   *
   * @param rootView The root view of an already inflated hierarchy.
   * @return The new binding instance.
   * @throws NullPointerException if any required view from {@code rootView}
   *                              is missing.
   */
  @NonNull
  public static PinEnterBinding bind(@NonNull View rootView) {
    int id;
    // Required views keep id current so a break reports the right name; the optional lookup leaves
    // id untouched.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      // close_dialogue2 is optional, so it may be null
      TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, R.id.close_dialogue2);

      // A missing close_dialogue2 never reaches this point as an error; only the required views
      // below can break out.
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

      // verificationCode is the EditText field; the casts rely on each id having the matching
      // widget type in every variant.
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

      // The root must be a KeyboardLsnedRelativeLayout or this cast fails.
      return new PinEnterBinding((KeyboardLsnedRelativeLayout) rootView, closeDialogue,
          closeDialogue2, errorMessage, newPinDetails, okAction, verificationCode,
          verificationMessasge);
    }
    // Names the first required view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
