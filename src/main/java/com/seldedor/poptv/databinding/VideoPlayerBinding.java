/*
 * Gives typed access to the views of the video_player layout through one final field per view, and
 * offers static ways to create or attach that binding. The inflate overloads that take no
 * component pass DataBindingUtil's default component on to the overloads that take one. Those
 * overloads give the layout id to ViewDataBinding.inflateInternal, which builds the view tree and
 * returns a concrete subclass. That subclass works out which view is which and passes them to the
 * protected constructor. The fields are then fixed for the life of the binding.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldedor.poptv.R;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adsScreen;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  @NonNull
  public final LinearLayout controlRootView;

  @NonNull
  public final TextView errorLiveOnPlayback;

  @NonNull
  public final TextView faEpsiode;

  @NonNull
  public final TextView faQuality;

  @NonNull
  public final TextView faSubtitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout linEpisode;

  @NonNull
  public final LinearLayout linFormatControl;

  @NonNull
  public final LinearLayout linQuality;

  @NonNull
  public final LinearLayout linSubtitle;

  @NonNull
  public final TextView playTrailers;

  @NonNull
  public final ImageView ratingbanner;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final FrameLayout shareRatingView;

  @NonNull
  public final SimpleExoPlayerView surfaceViewPlayer;

  @NonNull
  public final TextView titlesHeader;

  @NonNull
  public final TextView txtEpsiode;

  @NonNull
  public final TextView txtQuality;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTrailer;

  @NonNull
  public final FrameLayout viewFrameLayout;

  /**
   * Each view argument must arrive in the same order as its field, because every argument is
   * stored into its matching field one for one. _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsScreen, TextView arrow, AspectRatioFrameLayout aspectRatio,
      LinearLayout controlRootView, TextView errorLiveOnPlayback, TextView faEpsiode,
      TextView faQuality, TextView faSubtitle, FrameLayout fragmentContainer,
      FrameLayout framelayout, LinearLayout linEpisode,
      LinearLayout linFormatControl, LinearLayout linQuality, LinearLayout linSubtitle,
      TextView playTrailers, ImageView ratingbanner, ImageView replay, FrameLayout shareRatingView,
      SimpleExoPlayerView surfaceViewPlayer, TextView titlesHeader, TextView txtEpsiode,
      TextView txtQuality, TextView txtTitle, TextView txtTrailer, FrameLayout viewFrameLayout) {
    // The base constructor must run first, since it takes ownership of the root view and the
    // binding component before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.adsScreen = adsScreen;
    this.arrow = arrow;
    this.aspectRatio = aspectRatio;
    this.controlRootView = controlRootView;
    this.errorLiveOnPlayback = errorLiveOnPlayback;
    this.faEpsiode = faEpsiode;
    this.faQuality = faQuality;
    this.faSubtitle = faSubtitle;
    this.fragmentContainer = fragmentContainer;
    this.framelayout = framelayout;
    this.linEpisode = linEpisode;
    this.linFormatControl = linFormatControl;
    this.linQuality = linQuality;
    this.linSubtitle = linSubtitle;
    this.playTrailers = playTrailers;
    this.ratingbanner = ratingbanner;
    this.replay = replay;
    this.shareRatingView = shareRatingView;
    this.surfaceViewPlayer = surfaceViewPlayer;
    this.titlesHeader = titlesHeader;
    this.txtEpsiode = txtEpsiode;
    this.txtQuality = txtQuality;
    this.txtTitle = txtTitle;
    this.txtTrailer = txtTrailer;
    this.viewFrameLayout = viewFrameLayout;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers that set no DataBindingComponent get the same result
    // as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.video_player under root. The attachToRoot flag decides whether the new
    // tree is added to root.
    return ViewDataBinding.<VideoPlayerBinding>inflateInternal(inflater, R.layout.video_player, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so the returned tree is detached until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the tree is neither sized against nor added
    // to any container.
    return ViewDataBinding.<VideoPlayerBinding>inflateInternal(inflater, R.layout.video_player, null, false, component);
  }

  /**
   * The view should be the root of a video_player tree. Binding resolves it against that layout id
   * through the default component.
   */
  public static VideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and the cast narrows it to this layout's
    // type.
    return (VideoPlayerBinding)bind(component, view, R.layout.video_player);
  }
}
