/*
 * Abstract binding type for poster_view that holds five final view references, set once through
 * the protected constructor, plus static factories. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones. Those inflate or bind
 * R.layout.poster_view through ViewDataBinding.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Binding for poster_view, the poster block included by video_details and kids_video_details.
 */
public abstract class PosterViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentcontainer;

  @NonNull
  public final TextView playTrailers;

  @NonNull
  public final ImageView ratingbanner;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final FrameLayout shareRatingView;

  /**
   * Parameter order matches the field order; a subclass must pass its views in this order.
   */
  protected PosterViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentcontainer, TextView playTrailers, ImageView ratingbanner, View shadow,
      FrameLayout shareRatingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentcontainer = fragmentcontainer;
    this.playTrailers = playTrailers;
    this.ratingbanner = ratingbanner;
    this.shadow = shadow;
    this.shareRatingView = shareRatingView;
  }

  @NonNull
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; the view is attached only when attachToRoot is true.
    return ViewDataBinding.<PosterViewBinding>inflateInternal(inflater, R.layout.poster_view, root, attachToRoot, component);
  }

  @NonNull
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the view
    // is added to a container.
    return ViewDataBinding.<PosterViewBinding>inflateInternal(inflater, R.layout.poster_view, null, false, component);
  }

  public static PosterViewBinding bind(@NonNull View view) {
    // Needs a view inflated from poster_view; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.poster_view.
    return (PosterViewBinding)bind(component, view, R.layout.poster_view);
  }
}
