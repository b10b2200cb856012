/*
 * Wraps a video_playscreen view tree whose root must be a FrameLayout, and exposes ten of its
 * descendants as typed final fields. inflate builds the tree from the layout detached, adds it to
 * the parent only if asked, and always hands the inflated root to bind. bind looks up each
 * required view by id in a fixed order and stops at the first one missing, then reports that id by
 * resource name in a NullPointerException. On success the private constructor stores the root and
 * views, and getRoot returns that root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldedor.poptv.R;

public final class VideoPlayscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  @NonNull
  public final TextView errorPlayback;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView playRatingbanner;

  @NonNull
  public final FrameLayout playShareRatingView;

  @NonNull
  public final LinearLayout playbackInfo;

  @NonNull
  public final TextView playbackTime;

  @NonNull
  public final ImageView premiereInfo;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final SimpleExoPlayerView surfaceViewPlayer;

  private VideoPlayscreenBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatio, @NonNull TextView errorPlayback,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView playRatingbanner,
      @NonNull FrameLayout playShareRatingView, @NonNull LinearLayout playbackInfo,
      @NonNull TextView playbackTime, @NonNull ImageView premiereInfo, @NonNull ImageView replay,
      @NonNull SimpleExoPlayerView surfaceViewPlayer) {
    this.rootView = rootView;
    this.aspectRatio = aspectRatio;
    this.errorPlayback = errorPlayback;
    this.fragmentContainer = fragmentContainer;
    this.playRatingbanner = playRatingbanner;
    this.playShareRatingView = playShareRatingView;
    this.playbackInfo = playbackInfo;
    this.playbackTime = playbackTime;
    this.premiereInfo = premiereInfo;
    this.replay = replay;
    this.surfaceViewPlayer = surfaceViewPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the call returns the new root, not the parent.
    // bind needs that root.
    View root = inflater.inflate(R.layout.video_playscreen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayscreenBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // Each lookup that fails breaks out of this labeled block and skips the return. Control then
    // falls through to the error path with id still set to the view that failed.
    missingId: {
      id = R.id.aspect_ratio;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches.
      AspectRatioFrameLayout aspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatio == null) {
        break missingId;
      }

      id = R.id.error_playback;
      TextView errorPlayback = ViewBindings.findChildViewById(rootView, id);
      if (errorPlayback == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.play_ratingbanner;
      ImageView playRatingbanner = ViewBindings.findChildViewById(rootView, id);
      if (playRatingbanner == null) {
        break missingId;
      }

      id = R.id.play_share_rating_view;
      FrameLayout playShareRatingView = ViewBindings.findChildViewById(rootView, id);
      if (playShareRatingView == null) {
        break missingId;
      }

      id = R.id.playback_info;
      LinearLayout playbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (playbackInfo == null) {
        break missingId;
      }

      id = R.id.playback_time;
      TextView playbackTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.premiere_info;
      ImageView premiereInfo = ViewBindings.findChildViewById(rootView, id);
      if (premiereInfo == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.surface_view_player;
      SimpleExoPlayerView surfaceViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewPlayer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs rootView to be a FrameLayout, or
      // it throws ClassCastException.
      return new VideoPlayscreenBinding((FrameLayout) rootView, aspectRatio, errorPlayback,
          fragmentContainer, playRatingbanner, playShareRatingView, playbackInfo, playbackTime,
          premiereInfo, replay, surfaceViewPlayer);
    }
    // For example, if premiere_info is the first view missing, id equals R.id.premiere_info here
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
