/*
 * Binds the watch_video_details layout, whose root is a FrameLayout, to typed fields for its
 * player, aspect-ratio frame, rating views and user list. Both inflate overloads funnel into bind.
 * bind resolves each required child in turn and builds the instance only when all are present;
 * otherwise it throws, naming the first missing ID. The framelayout field and getRoot return the
 * same root object.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldedor.poptv.R;

public final class WatchVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arrow;

  /**
   * Typed to ExoPlayer's UI classes, like surfaceViewPlayer, so the layout must declare these
   * classes or subclasses at aspect_ratio and surface_view_player, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  @NonNull
  public final TextView errorLiveOnPlayback;

  @NonNull
  public final CheckBox eyeVisible;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not found by ID: bind fills it with the root view itself, cast to FrameLayout, so it
   * duplicates rootView.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final ImageView ratingbanner;

  @NonNull
  public final FrameLayout shareRatingView;

  @NonNull
  public final SimpleExoPlayerView surfaceViewPlayer;

  @NonNull
  public final TextView titlesHeader;

  /**
   * Must be a RecyclerView or a subclass in the layout, since bind casts the lookup result to that
   * type.
   */
  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final FrameLayout viewFrameLayout;

  private WatchVideoDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView arrow,
      @NonNull AspectRatioFrameLayout aspectRatio, @NonNull TextView errorLiveOnPlayback,
      @NonNull CheckBox eyeVisible, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout framelayout, @NonNull TextView numberView,
      @NonNull ImageView ratingbanner, @NonNull FrameLayout shareRatingView,
      @NonNull SimpleExoPlayerView surfaceViewPlayer, @NonNull TextView titlesHeader,
      @NonNull RecyclerView userList, @NonNull FrameLayout viewFrameLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.aspectRatio = aspectRatio;
    this.errorLiveOnPlayback = errorLiveOnPlayback;
    this.eyeVisible = eyeVisible;
    this.fragmentContainer = fragmentContainer;
    this.framelayout = framelayout;
    this.numberView = numberView;
    this.ratingbanner = ratingbanner;
    this.shareRatingView = shareRatingView;
    this.surfaceViewPlayer = surfaceViewPlayer;
    this.titlesHeader = titlesHeader;
    this.userList = userList;
    this.viewFrameLayout = viewFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards through addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.watch_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchVideoDetailsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error thrown below.
    int id;
    // Each required lookup first stores its ID in id, so the thrown message names the earliest
    // failure in this order. If arrow and number_view are both absent, only arrow is reported.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.aspect_ratio;
      AspectRatioFrameLayout aspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatio == null) {
        break missingId;
      }

      id = R.id.error_live_on_playback;
      TextView errorLiveOnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (errorLiveOnPlayback == null) {
        break missingId;
      }

      id = R.id.eye_visible;
      CheckBox eyeVisible = ViewBindings.findChildViewById(rootView, id);
      if (eyeVisible == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root is taken by cast. A root
      // that is not a FrameLayout throws ClassCastException here, before number_view is checked.
      FrameLayout framelayout = (FrameLayout) rootView;

      id = R.id.number_view;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.ratingbanner;
      ImageView ratingbanner = ViewBindings.findChildViewById(rootView, id);
      if (ratingbanner == null) {
        break missingId;
      }

      id = R.id.share_rating_view;
      FrameLayout shareRatingView = ViewBindings.findChildViewById(rootView, id);
      if (shareRatingView == null) {
        break missingId;
      }

      id = R.id.surface_view_player;
      SimpleExoPlayerView surfaceViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewPlayer == null) {
        break missingId;
      }

      id = R.id.titles_header;
      TextView titlesHeader = ViewBindings.findChildViewById(rootView, id);
      if (titlesHeader == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.view_frameLayout;
      FrameLayout viewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewFrameLayout == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and framelayout hold the same
      // reference.
      return new WatchVideoDetailsBinding((FrameLayout) rootView, arrow, aspectRatio,
          errorLiveOnPlayback, eyeVisible, fragmentContainer, framelayout, numberView, ratingbanner,
          shareRatingView, surfaceViewPlayer, titlesHeader, userList, viewFrameLayout);
    }
    // id still holds the ID whose lookup broke out; getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
