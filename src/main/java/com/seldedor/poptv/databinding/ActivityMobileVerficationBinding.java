/*
 * Declares the typed view fields for the activity_mobile_verfication layout, which holds
 * phone-number EditTexts and a PinEntryView, along with the static entry points that create an
 * instance. Every factory goes to ViewDataBinding, either inflateInternal for a fresh tree or bind
 * for an existing one, both keyed by the same layout id. The concrete subclass returned is
 * therefore chosen by the data binding library, not here. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public abstract class ActivityMobileVerficationBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView closeDialogue2;

  @NonNull
  public final TextView closeScreen;

  @NonNull
  public final TextView contactUsLabel;

  @NonNull
  public final EditText country;

  @NonNull
  public final EditText enterPhonenumber;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final LinearLayout getCodeLine;

  @NonNull
  public final TextView getOtp;

  @NonNull
  public final TextView otpVerify;

  @NonNull
  public final TextView resendOTP;

  @NonNull
  public final LinearLayout verificationLinear;

  @NonNull
  public final TextView verificationMessasge;

  @NonNull
  public final PinEntryView verifyPin;

  /**
   * Subclasses pass the data-binding bookkeeping first (component, root, count of observed local
   * fields) and then the views in declaration order; the constructor only stores them.
   */
  protected ActivityMobileVerficationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView arrow, TextView closeDialogue2, TextView closeScreen,
      TextView contactUsLabel, EditText country, EditText enterPhonenumber, TextView errorMsg,
      LinearLayout getCodeLine, TextView getOtp, TextView otpVerify, TextView resendOTP,
      LinearLayout verificationLinear, TextView verificationMessasge, PinEntryView verifyPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.closeDialogue2 = closeDialogue2;
    this.closeScreen = closeScreen;
    this.contactUsLabel = contactUsLabel;
    this.country = country;
    this.enterPhonenumber = enterPhonenumber;
    this.errorMsg = errorMsg;
    this.getCodeLine = getCodeLine;
    this.getOtp = getOtp;
    this.otpVerify = otpVerify;
    this.resendOTP = resendOTP;
    this.verificationLinear = verificationLinear;
    this.verificationMessasge = verificationMessasge;
    this.verifyPin = verifyPin;
  }

  @NonNull
  public static ActivityMobileVerficationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMobileVerficationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed through the generic argument; a tree inflated from this layout id is
    // expected to yield this binding type.
    return ViewDataBinding.<ActivityMobileVerficationBinding>inflateInternal(inflater, R.layout.activity_mobile_verfication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMobileVerficationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMobileVerficationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached variant: no parent and never attached, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityMobileVerficationBinding>inflateInternal(inflater, R.layout.activity_mobile_verfication, null, false, component);
  }

  public static ActivityMobileVerficationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMobileVerficationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view and casts the library's result to this type; the view must
    // come from this same layout.
    return (ActivityMobileVerficationBinding)bind(component, view, R.layout.activity_mobile_verfication);
  }
}
