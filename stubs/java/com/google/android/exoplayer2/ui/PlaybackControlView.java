// Stand-in for the app's fork of ExoPlayer r2.0's PlaybackControlView: a plain FrameLayout for the
// playback controls; show() and hide() tell the visibility listener, as the real controller does.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);

        /** The fork's zoom control: the resize mode the user picked. */
        void onZoomInOut(int resizeMode);
    }

    private VisibilityListener visibilityListener;
    private ExoPlayer player;

    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            // Stays shown here; ExoPlayer's controller hides itself after a timeout.
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
    }
}
