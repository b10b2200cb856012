/*
 * Gives typed access to the fragment container and the swipe-back wrapper in
 * activity_single_fragment. The static inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and delegate to the overloads that take one. Those in turn
 * call the library, which builds the binding class registered for this layout and returns it under
 * this type. Fields are set once in the constructor and never change.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gw.swipeback.SwipeBackLayout;
import com.seldedor.poptv.R;

public abstract class ActivitySingleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  /**
   * Subclasses pass views already located in the inflated layout. _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  protected ActivitySingleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragment, SwipeBackLayout swipeBackLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragment = flFragment;
    this.swipeBackLayout = swipeBackLayout;
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and constructs the matching binding in one step,
    // attaching the view to root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySingleFragmentBinding>inflateInternal(inflater, R.layout.activity_single_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root view is detached, and the caller must add
    // getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivitySingleFragmentBinding>inflateInternal(inflater, R.layout.activity_single_fragment, null, false, component);
  }

  public static ActivitySingleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build over an existing, already
    // inflated view.
    return (ActivitySingleFragmentBinding)bind(component, view, R.layout.activity_single_fragment);
  }
}
