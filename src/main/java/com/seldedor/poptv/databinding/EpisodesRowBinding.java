/*
 * Binds the twelve child views of the episodes_row layout, whose root is a LinearLayout, to typed
 * final fields. Instances come from inflate, which inflates the layout and passes the root to
 * bind, or from calling bind directly on an existing row view. bind looks up all twelve ids one by
 * one, from coverpic to title_name_epi, and returns a binding only if each is found. The first
 * absent view stops the lookups and raises an exception. Because every field is required, code
 * holding this binding can use any field without a null check.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.seldedor.poptv.R;

public final class EpisodesRowBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot(), typed as LinearLayout to match the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverpic;

  /**
   * The view with id donut_progress_tv must be a DonutProgress or a subclass of it, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DonutProgress donutProgressTv;

  @NonNull
  public final TextView episodeNumber;

  @NonNull
  public final LinearLayout lineView;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final TextView mute;

  @NonNull
  public final TextView muteText;

  @NonNull
  public final LinearLayout muteUnmute;

  @NonNull
  public final TextView playIcon;

  @NonNull
  public final TextView selectToDownloadEpi;

  @NonNull
  public final TextView tagline;

  @NonNull
  public final TextView titleNameEpi;

  private EpisodesRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverpic,
      @NonNull DonutProgress donutProgressTv, @NonNull TextView episodeNumber,
      @NonNull LinearLayout lineView, @NonNull LinearLayout listItems, @NonNull TextView mute,
      @NonNull TextView muteText, @NonNull LinearLayout muteUnmute, @NonNull TextView playIcon,
      @NonNull TextView selectToDownloadEpi, @NonNull TextView tagline,
      @NonNull TextView titleNameEpi) {
    this.rootView = rootView;
    this.coverpic = coverpic;
    this.donutProgressTv = donutProgressTv;
    this.episodeNumber = episodeNumber;
    this.lineView = lineView;
    this.listItems = listItems;
    this.mute = mute;
    this.muteText = muteText;
    this.muteUnmute = muteUnmute;
    this.playIcon = playIcon;
    this.selectToDownloadEpi = selectToDownloadEpi;
    this.tagline = tagline;
    this.titleNameEpi = titleNameEpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the row's root element are not turned into
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater returning the row root itself. Attaching is done by
    // addView afterward, and with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.episodes_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesRowBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends in an exception naming its id.
    int id;
    // The block label lets any failed lookup jump past the constructor call to the error path,
    // with id left at the last id tried.
    missingId: {
      id = R.id.coverpic;
      ImageView coverpic = ViewBindings.findChildViewById(rootView, id);
      if (coverpic == null) {
        break missingId;
      }

      id = R.id.donut_progress_tv;
      DonutProgress donutProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressTv == null) {
        break missingId;
      }

      id = R.id.episode_number;
      TextView episodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumber == null) {
        break missingId;
      }

      id = R.id.line_view;
      LinearLayout lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.list_items;
      LinearLayout listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.mute;
      TextView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.mute_text;
      TextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      id = R.id.mute_unmute;
      LinearLayout muteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmute == null) {
        break missingId;
      }

      id = R.id.play_icon;
      TextView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.select_to_download_epi;
      TextView selectToDownloadEpi = ViewBindings.findChildViewById(rootView, id);
      if (selectToDownloadEpi == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.title_name_epi;
      TextView titleNameEpi = ViewBindings.findChildViewById(rootView, id);
      if (titleNameEpi == null) {
        break missingId;
      }

      // The root cast comes last, after all twelve lookups, so a root that is not a LinearLayout
      // throws ClassCastException only once every child has been found.
      return new EpisodesRowBinding((LinearLayout) rootView, coverpic, donutProgressTv,
          episodeNumber, lineView, listItems, mute, muteText, muteUnmute, playIcon,
          selectToDownloadEpi, tagline, titleNameEpi);
    }
    // For example, a row whose layout lacks mute_text fails after the six lookups before it
    // succeed, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
