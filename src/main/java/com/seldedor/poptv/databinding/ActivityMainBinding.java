/*
 * Abstract data binding for the activity_main layout, exposing the root ConstraintLayout and the
 * binding of the included app bar as final fields. The static inflate and bind methods are the
 * entry points. The overloads without a component argument pass the default binding component to
 * the deprecated overloads. Those inflate or look up R.layout.activity_main through
 * ViewDataBinding and return the matching subclass.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Binding for activity_main: the root ConstraintLayout (main_fragment_container) and the included app bar (app_bar_frame).
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarFrameBinding include2;

  @NonNull
  public final ConstraintLayout mainFragmentContainer;

  /**
   * Takes views the subclass has already found. _localFieldCount is the number of observable
   * fields the subclass tracks, and it is passed through to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarFrameBinding include2, ConstraintLayout mainFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include2 = include2;
    this.mainFragmentContainer = mainFragmentContainer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the returned binding's root is already a child of root, so root
    // must then be non-null.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view's layout parameters are not applied until the
    // view is added to a container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
