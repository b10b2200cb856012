/*
 * Abstract data binding for collection_frame_layout: a root LinearLayout holding the included
 * back_title_bar, an error TextView and the RecyclerView grid, each exposed as a final field. The
 * include is held as its own BackTitleBarBinding, so its title bar views are reached through
 * include rather than directly. Static inflate and bind overloads pass the default binding
 * component to the deprecated versions. Those inflate or match R.layout.collection_frame_layout
 * through ViewDataBinding.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.R;

/**
 * Binding for collection_frame_layout: the collection grid with the included back_title_bar and an error message.
 */
public abstract class CollectionFrameLayoutBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, taken from slot 0 by the subclass, not a child found by id.
   */
  @NonNull
  public final LinearLayout collectionv;

  @NonNull
  public final TextView errorMessage;

  /**
   * The subclass forwards its lifecycle owner, invalidation and pending bindings to this include.
   * Callers can therefore work through this binding rather than the include.
   */
  @NonNull
  public final BackTitleBarBinding include;

  @NonNull
  public final RecyclerView recyGridV;

  protected CollectionFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout collectionv, TextView errorMessage, BackTitleBarBinding include,
      RecyclerView recyGridV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionv = collectionv;
    this.errorMessage = errorMessage;
    this.include = include;
    this.recyGridV = recyGridV;
  }

  @NonNull
  public static CollectionFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollectionFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the result is already a child of root, which must then be non-null.
    return ViewDataBinding.<CollectionFrameLayoutBinding>inflateInternal(inflater, R.layout.collection_frame_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CollectionFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollectionFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The inflated root gets no layout parameters from a parent here.
    return ViewDataBinding.<CollectionFrameLayoutBinding>inflateInternal(inflater, R.layout.collection_frame_layout, null, false, component);
  }

  public static CollectionFrameLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollectionFrameLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.collection_frame_layout.
    return (CollectionFrameLayoutBinding)bind(component, view, R.layout.collection_frame_layout);
  }
}
