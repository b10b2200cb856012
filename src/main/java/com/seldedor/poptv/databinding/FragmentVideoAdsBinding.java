/*
 * Abstract data-binding base for the video-ad layout, exposing its duration, arrow, skippable
 * container and timer views as final fields. Callers get an instance through the inflate or bind
 * factories, which supply the fragment_video_ads layout id and delegate to ViewDataBinding.
 * Concrete subclasses fill the fields through the protected constructor.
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

import com.seldedor.poptv.R;

public abstract class FragmentVideoAdsBinding extends ViewDataBinding {
  @NonNull
  public final TextView adDuration;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final LinearLayout skippableLin;

  @NonNull
  public final TextView timer;

  /**
   * _localFieldCount tells the superclass how many observable fields to track; the four views are
   * stored as given, with no null checks.
   */
  protected FragmentVideoAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adDuration, TextView arrow, LinearLayout skippableLin, TextView timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDuration = adDuration;
    this.arrow = arrow;
    this.skippableLin = skippableLin;
    this.timer = timer;
  }

  @NonNull
  public static FragmentVideoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<FragmentVideoAdsBinding>inflateInternal(inflater, R.layout.fragment_video_ads, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentVideoAdsBinding>inflateInternal(inflater, R.layout.fragment_video_ads, null, false, component);
  }

  public static FragmentVideoAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_video_ads.
    return (FragmentVideoAdsBinding)bind(component, view, R.layout.fragment_video_ads);
  }
}
