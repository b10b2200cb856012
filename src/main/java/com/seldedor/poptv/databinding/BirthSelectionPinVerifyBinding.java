/*
 * Declares the ten views of the birth_selection_pin_verify layout and the static factories that
 * produce a concrete binding for it. Every inflate and bind overload funnels into ViewDataBinding
 * with this layout id. ViewDataBinding builds the matching subclass, which fills these fields
 * through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally need only the non-deprecated ones.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public abstract class BirthSelectionPinVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView continuePin;

  @NonNull
  public final NumberPicker day;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final LinearLayout layoutBirthDate;

  @NonNull
  public final TextView okAction;

  @NonNull
  public final PinEntryView pinEntryBorder;

  @NonNull
  public final LinearLayout pinLin;

  @NonNull
  public final TextView pinMsg;

  @NonNull
  public final TextView question;

  /**
   * Subclasses must pass views in exactly this parameter order. _localFieldCount is the number of
   * observed fields the binding tracks; the subclasses shown pass 0.
   */
  protected BirthSelectionPinVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView continuePin, NumberPicker day, TextView done, TextView errorMsg,
      LinearLayout layoutBirthDate, TextView okAction, PinEntryView pinEntryBorder,
      LinearLayout pinLin, TextView pinMsg, TextView question) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continuePin = continuePin;
    this.day = day;
    this.done = done;
    this.errorMsg = errorMsg;
    this.layoutBirthDate = layoutBirthDate;
    this.okAction = okAction;
    this.pinEntryBorder = pinEntryBorder;
    this.pinLin = pinLin;
    this.pinMsg = pinMsg;
    this.question = question;
  }

  @NonNull
  public static BirthSelectionPinVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthSelectionPinVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, so root must then be a non-null
    // parent.
    return ViewDataBinding.<BirthSelectionPinVerifyBinding>inflateInternal(inflater, R.layout.birth_selection_pin_verify, root, attachToRoot, component);
  }

  @NonNull
  public static BirthSelectionPinVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthSelectionPinVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated tree detached, with no parent layout params.
    return ViewDataBinding.<BirthSelectionPinVerifyBinding>inflateInternal(inflater, R.layout.birth_selection_pin_verify, null, false, component);
  }

  public static BirthSelectionPinVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BirthSelectionPinVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // No per-view null check happens here. The cast relies on the view having been inflated from
    // birth_selection_pin_verify.
    return (BirthSelectionPinVerifyBinding)bind(component, view, R.layout.birth_selection_pin_verify);
  }
}
