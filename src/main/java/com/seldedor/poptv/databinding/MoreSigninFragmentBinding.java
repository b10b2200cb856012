/*
 * Holds typed references to the views of the more_signin_fragment layout and offers static
 * factories that create or attach a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.more_signin_fragment, and every bind overload ends
 * in ViewDataBinding.bind with that same id. The data binding runtime maps the id to the concrete
 * subclass that fills the fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so both forms of each call behave alike.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Abstract, so only a subclass that has walked an inflated view tree can supply the views; each
 * field is final and assigned once in the constructor.
 */
public abstract class MoreSigninFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView faAbout;

  @NonNull
  public final TextView faEnvelop;

  @NonNull
  public final TextView faList;

  @NonNull
  public final TextView faRefer;

  @NonNull
  public final ConstraintLayout linView;

  @NonNull
  public final LinearLayout linVr;

  @NonNull
  public final LinearLayout lineRefer;

  @NonNull
  public final LinearLayout lineVersion;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView message;

  /**
   * The layout's root view: the concrete subclass fills it from slot 0 of its bindings array,
   * while every other field comes from an id lookup.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView signinBtn;

  @NonNull
  public final TextView subscribeBtn;

  @NonNull
  public final LinearLayout tnc;

  @NonNull
  public final TextView txtRefer;

  @NonNull
  public final TextView version;

  /**
   * Views must be passed in the same order as the fields are declared, because a subclass supplies
   * them by position. _localFieldCount goes to ViewDataBinding, which uses it to track observed
   * fields.
   */
  protected MoreSigninFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutUs, LinearLayout contactUs, TextView faAbout, TextView faEnvelop,
      TextView faList, TextView faRefer, ConstraintLayout linView, LinearLayout linVr,
      LinearLayout lineRefer, LinearLayout lineVersion, AppCompatImageView logo, TextView message,
      ScrollView scroller, TextView signinBtn, TextView subscribeBtn, LinearLayout tnc,
      TextView txtRefer, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUs = aboutUs;
    this.contactUs = contactUs;
    this.faAbout = faAbout;
    this.faEnvelop = faEnvelop;
    this.faList = faList;
    this.faRefer = faRefer;
    this.linView = linView;
    this.linVr = linVr;
    this.lineRefer = lineRefer;
    this.lineVersion = lineVersion;
    this.logo = logo;
    this.message = message;
    this.scroller = scroller;
    this.signinBtn = signinBtn;
    this.subscribeBtn = subscribeBtn;
    this.tnc = tnc;
    this.txtRefer = txtRefer;
    this.version = version;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the returned root is not
   * yet added to it.
   */
  @NonNull
  public static MoreSigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.inflate() without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static MoreSigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the binding returned by inflateInternal come back already
    // typed.
    return ViewDataBinding.<MoreSigninFragmentBinding>inflateInternal(inflater, R.layout.more_signin_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MoreSigninFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root gets no layout params from a container
    // until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.inflate() without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static MoreSigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MoreSigninFragmentBinding>inflateInternal(inflater, R.layout.more_signin_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view is expected to be the root of a
   * more_signin_fragment layout.
   */
  public static MoreSigninFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.bind() without the DataBindingComponent parameter.
   */
  @Deprecated
  public static MoreSigninFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (MoreSigninFragmentBinding)bind(component, view, R.layout.more_signin_fragment);
  }
}
