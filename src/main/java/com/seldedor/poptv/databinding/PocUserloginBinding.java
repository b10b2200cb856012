/*
 * Abstract binding type for poc_userlogin that holds final references to eight views, among them a
 * TextInputLayout and two EditTexts, set once by the protected constructor. The inflate and bind
 * overloads without a component pass DataBindingUtil's default component on. The overloads with a
 * component use ViewDataBinding.inflateInternal or bind with R.layout.poc_userlogin.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.R;

/**
 * Binding for poc_userlogin, the sign-in screen (UserLogin).
 */
public abstract class PocUserloginBinding extends ViewDataBinding {
  /**
   * The capitalised name matches the view id FbSignIn that fills it.
   */
  @NonNull
  public final LinearLayoutCompat FbSignIn;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView btnsignin;

  @NonNull
  public final EditText edtLogin;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextView forgotpwd;

  /**
   * A TextInputLayout container, not the text itself; entered text is read from the EditText
   * fields.
   */
  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextView signinAction;

  /**
   * Views arrive already cast by the subclass; this parameter order fixes the order in which a
   * subclass must pass them.
   */
  protected PocUserloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat FbSignIn, TextView arrow, TextView btnsignin, EditText edtLogin,
      EditText edtPassword, TextView forgotpwd, TextInputLayout password, TextView signinAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.FbSignIn = FbSignIn;
    this.arrow = arrow;
    this.btnsignin = btnsignin;
    this.edtLogin = edtLogin;
    this.edtPassword = edtPassword;
    this.forgotpwd = forgotpwd;
    this.password = password;
    this.signinAction = signinAction;
  }

  @NonNull
  public static PocUserloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PocUserloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<PocUserloginBinding>inflateInternal(inflater, R.layout.poc_userlogin, root, attachToRoot, component);
  }

  @NonNull
  public static PocUserloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PocUserloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a container.
    return ViewDataBinding.<PocUserloginBinding>inflateInternal(inflater, R.layout.poc_userlogin, null, false, component);
  }

  public static PocUserloginBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PocUserloginBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.poc_userlogin.
    return (PocUserloginBinding)bind(component, view, R.layout.poc_userlogin);
  }
}
