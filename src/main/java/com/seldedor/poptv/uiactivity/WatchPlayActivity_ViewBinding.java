/*
 * Binds ten WatchPlayActivity views to the activity's fields by id, among them a rating banner,
 * frame layouts, the title header, a visibility checkbox, an ExoPlayer AspectRatioFrameLayout, a
 * user list and a playback error text. unbind sets every one of those fields back to null.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.seldedor.poptv.R;

public class WatchPlayActivity_ViewBinding implements Unbinder {
    private WatchPlayActivity target;

    public WatchPlayActivity_ViewBinding(WatchPlayActivity target) {
        // The activity's decor view is the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public WatchPlayActivity_ViewBinding(WatchPlayActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the stated class.
        target.ratingbanner = Utils.findRequiredViewAsType(source, R.id.ratingbanner, "field 'ratingbanner'", ImageView.class);
        target.share_rating_view = Utils.findRequiredViewAsType(source, R.id.share_rating_view, "field 'share_rating_view'", FrameLayout.class);
        target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
        target.titles_header = Utils.findRequiredViewAsType(source, R.id.titles_header, "field 'titles_header'", TextView.class);
        target.eye_visible = Utils.findRequiredViewAsType(source, R.id.eye_visible, "field 'eye_visible'", CheckBox.class);
        target.aspect_ratio = Utils.findRequiredViewAsType(source, R.id.aspect_ratio, "field 'aspect_ratio'", AspectRatioFrameLayout.class);
        target.user_list = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'user_list'", RecyclerView.class);
        target.number_view = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'number_view'", TextView.class);
        // The view id error_live_on_playback differs from the field name error_on_playback; the
        // layout must keep that id.
        target.error_on_playback = Utils.findRequiredViewAsType(source, R.id.error_live_on_playback, "field 'error_on_playback'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchPlayActivity target = this.target;
        // After one unbind the target is null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingbanner = null;
        target.share_rating_view = null;
        target.framelayout = null;
        target.arrow = null;
        target.titles_header = null;
        target.eye_visible = null;
        target.aspect_ratio = null;
        target.user_list = null;
        target.number_view = null;
        target.error_on_playback = null;
    }
}
