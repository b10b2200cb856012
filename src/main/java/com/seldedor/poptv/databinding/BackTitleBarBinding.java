/*
 * Gives typed access to the three icon TextViews in the back_title_bar layout. Overloads without a
 * component supply DataBindingUtil's default component and forward to the ones that take one.
 * Those call the library, which picks the binding class for this layout and returns it as this
 * type. Fields are assigned once in the constructor.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public abstract class BackTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView arrowSetting;

  @NonNull
  public final TextView scanIcon;

  /**
   * Subclasses supply the views already found in the layout, and _localFieldCount is the number of
   * observable fields they track.
   */
  protected BackTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrow, TextView arrowSetting, TextView scanIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.arrowSetting = arrowSetting;
    this.scanIcon = scanIcon;
  }

  @NonNull
  public static BackTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component when the caller passes none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and constructs the matching binding together, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<BackTitleBarBinding>inflateInternal(inflater, R.layout.back_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static BackTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned unattached, so the caller adds getRoot() to a hierarchy.
    return ViewDataBinding.<BackTitleBarBinding>inflateInternal(inflater, R.layout.back_title_bar, null, false, component);
  }

  public static BackTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BackTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds over the existing view.
    return (BackTitleBarBinding)bind(component, view, R.layout.back_title_bar);
  }
}
