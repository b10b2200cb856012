// Stand-in for ExoPlayer r2.0's TrackGroupArray.
package com.google.android.exoplayer2.source;

import java.util.Arrays;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }

    public int indexOf(TrackGroup group) {
        return Arrays.asList(trackGroups).indexOf(group);
    }
}
