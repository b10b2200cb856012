// Stand-in for ExoPlayer r2.0's FixedTrackSelection: always the first (only) given track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        @Override
        public FixedTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Further tracks are ignored; ExoPlayer's Factory requires exactly one.
            return new FixedTrackSelection(group, tracks[0]);
        }
    }

    public FixedTrackSelection(TrackGroup group, int track) {
        super(group, track);
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
}
