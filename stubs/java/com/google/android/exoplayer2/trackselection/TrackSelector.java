// Stand-in for the app's fork of ExoPlayer r2.0's TrackSelector (not generic in the fork, as the
// app's Kotlin casts show): chooses, for each renderer of the player, a track from the groups the
// media source exposes.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

    public interface EventListener<T> {
        void onTrackSelectionsChanged(TrackSelections<? extends T> trackSelections);
    }

    /** Called by the player with each renderer's track type and the source's groups for it. */
    public abstract void selectTracks(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups);
}
