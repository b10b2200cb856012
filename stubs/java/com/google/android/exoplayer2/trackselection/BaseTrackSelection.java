// Part of the ExoPlayer r2.0 stand-in: the common part of the TrackSelection implementations.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public abstract class BaseTrackSelection implements TrackSelection {

    protected final TrackGroup group;
    protected final int[] tracks;

    protected BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        // This keeps the tracks in the given order, unlike ExoPlayer, which sorts them by
        // decreasing bitrate.
        this.tracks = tracks;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public int length() {
        return tracks.length;
    }

    @Override
    public Format getFormat(int index) {
        return group.getFormat(tracks[index]);
    }

    @Override
    public int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    @Override
    public Format getSelectedFormat() {
        return getFormat(getSelectedIndex());
    }
}
