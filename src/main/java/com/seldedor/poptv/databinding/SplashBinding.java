/*
 * Base type for the splash layout's data-binding holder. It declares the typed view fields and the
 * static factories, and SplashBindingImpl and SplashBindingLargeImpl fill those fields from the
 * view tree they receive. Every inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.splash. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat FbSignIn;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final LinearLayout linOr;

  @NonNull
  public final ConstraintLayout linView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatImageView socialIcon;

  /**
   * This field is nullable because SplashBindingImpl passes null here, while
   * SplashBindingLargeImpl passes a real LinearLayoutCompat. Callers must check it before use.
   */
  @Nullable
  public final LinearLayoutCompat splashTopSpace;

  @NonNull
  public final TextView subscribeBtn;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatImageView willLogo;

  /**
   * The constructor is protected, so only subclasses construct it. _localFieldCount is the number
   * of observable fields the binding tracks, and both subclasses shown pass 0.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat FbSignIn, TextView account, TextView closeDialogue, LinearLayout linOr,
      ConstraintLayout linView, AppCompatImageView logo, TextView message,
      AppCompatImageView socialIcon, LinearLayoutCompat splashTopSpace, TextView subscribeBtn,
      TextView textView2, AppCompatImageView willLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.FbSignIn = FbSignIn;
    this.account = account;
    this.closeDialogue = closeDialogue;
    this.linOr = linOr;
    this.linView = linView;
    this.logo = logo;
    this.message = message;
    this.socialIcon = socialIcon;
    this.splashTopSpace = splashTopSpace;
    this.subscribeBtn = subscribeBtn;
    this.textView2 = textView2;
    this.willLogo = willLogo;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.splash with the given parent and attach flag, then returns
    // a binding for the resulting tree as a SplashBinding.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.splash, root, attachToRoot, component);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attach set to false, so the root is returned unattached and
    // without container layout params.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.splash, null, false, component);
  }

  public static SplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout ID R.layout.splash, then narrows the
    // result to SplashBinding.
    return (SplashBinding)bind(component, view, R.layout.splash);
  }
}
