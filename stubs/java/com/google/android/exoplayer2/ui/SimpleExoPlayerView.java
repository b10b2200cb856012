// Stand-in for the app's fork of ExoPlayer r2.0's SimpleExoPlayerView: a plain FrameLayout holding
// the video frame (an AspectRatioFrameLayout with a SurfaceView and the SubtitleView R.id.subtitles)
// and the controls (the PlaybackControlView R.id.control). A touch shows or hides the controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.seldedor.poptv.R;

public final class SimpleExoPlayerView extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final PlaybackControlView controller;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SubtitleView subtitleView = new SubtitleView(context);
        subtitleView.setId(R.id.subtitles);
        contentFrame.addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new PlaybackControlView(context);
        controller.setId(R.id.control);
        controller.setVisibility(View.GONE);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        controller.setPlayer(player);
        if (player != null) {
            // Only the surface is attached, while ExoPlayer's view also registers for video size
            // and text output, so this stub never updates the aspect ratio or subtitles.
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    /** The fork's direct switch for the controls' visibility. */
    public void setControllerVisibility(int visibility) {
        controller.setVisibility(visibility);
    }

    /** The fork's access to the view holding the controls and the subtitles. */
    public View getPlayerControllView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // ExoPlayer's view returns false here instead of the superclass result.
            return handled;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }
}
