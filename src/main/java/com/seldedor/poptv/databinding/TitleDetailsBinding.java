/*
 * Declares the data-binding class for the title_details layout and exposes its two nested bindings
 * as entertainment and kids. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the title_details layout id. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public abstract class TitleDetailsBinding extends ViewDataBinding {
  @NonNull
  public final VideoDetailsBinding entertainment;

  @NonNull
  public final KidsVideoDetailsBinding kids;

  protected TitleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoDetailsBinding entertainment, KidsVideoDetailsBinding kids) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entertainment = entertainment;
    this.kids = kids;
  }

  @NonNull
  public static TitleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded as given, so attaching is handled inside inflateInternal rather
    // than by an addView here.
    return ViewDataBinding.<TitleDetailsBinding>inflateInternal(inflater, R.layout.title_details, root, attachToRoot, component);
  }

  @NonNull
  public static TitleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<TitleDetailsBinding>inflateInternal(inflater, R.layout.title_details, null, false, component);
  }

  @NonNull
  public static TitleDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast trusts that the view was inflated from title_details, whose layout id is handed to
    // ViewDataBinding's bind to choose the binding.
    return (TitleDetailsBinding)bind(component, view, R.layout.title_details);
  }
}
