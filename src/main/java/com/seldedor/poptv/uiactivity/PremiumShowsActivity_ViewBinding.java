/*
 * The activity constructor binds against the window's decor view, and the second constructor
 * against a given root. Each lookup writes into a field of the activity, where the field name does
 * not always match the layout id. unbind nulls all sixteen fields and then refuses a second call.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.PhotoView;

/**
 * Binds the PremiumShowsActivity views by id. Each field is required and must be present in the layout
 * with the stated type, or findRequiredViewAsType fails when the binding is built.
 */
public class PremiumShowsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to find the fields to clear.
   */
  private PremiumShowsActivity target;

  public PremiumShowsActivity_ViewBinding(PremiumShowsActivity target) {
    // Needs the activity's content already set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PremiumShowsActivity_ViewBinding(PremiumShowsActivity target, View source) {
    this.target = target;

    target.number_view = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'number_view'", TextView.class);
    target.eye_visible = Utils.findRequiredViewAsType(source, R.id.eye_visible, "field 'eye_visible'", CheckBox.class);
    // Field rlHeader is filled from layout id rl_header.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // play_ratingbanner takes the view with id ratingbanner, which must be a PhotoView.
    target.play_ratingbanner = Utils.findRequiredViewAsType(source, R.id.ratingbanner, "field 'play_ratingbanner'", PhotoView.class);
    // ratingbanner takes the view with id play_ratingbanner, which must be an ImageView.
    target.ratingbanner = Utils.findRequiredViewAsType(source, R.id.play_ratingbanner, "field 'ratingbanner'", ImageView.class);
    target.play_share_rating_view = Utils.findRequiredViewAsType(source, R.id.play_share_rating_view, "field 'play_share_rating_view'", FrameLayout.class);
    target.share_rating_view = Utils.findRequiredViewAsType(source, R.id.share_rating_view, "field 'share_rating_view'", FrameLayout.class);
    target.playback_info = Utils.findRequiredViewAsType(source, R.id.playback_info, "field 'playback_info'", LinearLayout.class);
    target.playback_time = Utils.findRequiredViewAsType(source, R.id.playback_time, "field 'playback_time'", TextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.fragmentcontainer = Utils.findRequiredViewAsType(source, R.id.fragmentcontainer, "field 'fragmentcontainer'", FrameLayout.class);
    target.titles_header = Utils.findRequiredViewAsType(source, R.id.titles_header, "field 'titles_header'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.premiere_info = Utils.findRequiredViewAsType(source, R.id.premiere_info, "field 'premiere_info'", ImageView.class);
    // Must be ExoPlayer's AspectRatioFrameLayout, not a plain FrameLayout.
    target.aspect_ratio = Utils.findRequiredViewAsType(source, R.id.aspect_ratio, "field 'aspect_ratio'", AspectRatioFrameLayout.class);
    // Field error_on_playback is filled from layout id error_playback.
    target.error_on_playback = Utils.findRequiredViewAsType(source, R.id.error_playback, "field 'error_on_playback'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumShowsActivity target = this.target;
    // Clearing twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are nulled.
    this.target = null;

    target.number_view = null;
    target.eye_visible = null;
    target.rlHeader = null;
    target.play_ratingbanner = null;
    target.ratingbanner = null;
    target.play_share_rating_view = null;
    target.share_rating_view = null;
    target.playback_info = null;
    target.playback_time = null;
    target.framelayout = null;
    target.fragmentcontainer = null;
    target.titles_header = null;
    target.arrow = null;
    target.premiere_info = null;
    target.aspect_ratio = null;
    target.error_on_playback = null;
  }
}
