// Stand-in for ExoPlayer r2.0's RandomTrackSelection: one of the given tracks, picked at random.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Random;

public final class RandomTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final Random random = new Random();

        @Override
        public RandomTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new RandomTrackSelection(group, tracks, random.nextInt(tracks.length));
        }
    }

    private final int selectedIndex;

    private RandomTrackSelection(TrackGroup group, int[] tracks, int selectedIndex) {
        super(group, tracks);
        // This stays fixed once picked, whereas ExoPlayer's RandomTrackSelection picks again on
        // each track update.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
