// Stand-in for ExoPlayer r2.0's ExoPlayerFactory: builds the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
            LoadControl loadControl, DrmSessionManager<?> drmSessionManager, boolean preferExtensionDecoders) {
        // drmSessionManager and preferExtensionDecoders are ignored here. ExoPlayer uses both when
        // it builds its renderers.
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }
}
