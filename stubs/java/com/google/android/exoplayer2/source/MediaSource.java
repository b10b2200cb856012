// Stand-in for ExoPlayer r2.0's MediaSource: the stand-in sources load their manifest or playlist
// (no media samples: there is no decoder here) and report the window durations and the track
// groups it lists.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    interface Listener {
        /** Called on a loading thread once the source knows its windows. */
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);

        /** Called on a loading thread when the source can't be loaded. */
        void onSourceError(MediaSource source, IOException error);
    }

    void prepareSource(Listener listener);

    /** The groups of tracks of one C.TRACK_TYPE_* the prepared source offers (empty if none). */
    TrackGroupArray getTrackGroups(int trackType);

    void releaseSource();
}
