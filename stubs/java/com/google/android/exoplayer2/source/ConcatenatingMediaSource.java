// Stand-in for ExoPlayer r2.0's ConcatenatingMediaSource: plays its sources one after another, one
// window each; the tracks offered are those of the first source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;
    private Timeline[] timelines;
    private boolean failed;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void prepareSource(final Listener listener) {
        timelines = new Timeline[mediaSources.length];
        failed = false;
        for (int i = 0; i < mediaSources.length; i++) {
            final int index = i;
            mediaSources[i].prepareSource(new Listener() {
                @Override
                public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
                    Timeline combined = null;
                    synchronized (ConcatenatingMediaSource.this) {
                        timelines[index] = timeline;
                        if (!failed) {
                            combined = combine();
                        }
                    }
                    if (combined != null) {
                        // The manifest passed on is always null here, whereas ExoPlayer's
                        // concatenating source passes an array that holds each source's manifest.
                        listener.onSourceInfoRefreshed(ConcatenatingMediaSource.this, combined, null);
                    }
                }

                @Override
                public void onSourceError(MediaSource source, IOException error) {
                    boolean first;
                    synchronized (ConcatenatingMediaSource.this) {
                        first = !failed;
                        failed = true;
                    }
                    if (first) {
                        listener.onSourceError(ConcatenatingMediaSource.this, error);
                    }
                }
            });
        }
    }

    /** The timeline of all windows, or null while a source is still loading. */
    private Timeline combine() {
        int count = 0;
        for (Timeline timeline : timelines) {
            if (timeline == null) {
                return null;
            }
            count += timeline.getWindowCount();
        }
        long[] durationsUs = new long[count];
        boolean[] dynamic = new boolean[count];
        int next = 0;
        Timeline.Window window = new Timeline.Window();
        for (Timeline timeline : timelines) {
            for (int i = 0; i < timeline.getWindowCount(); i++) {
                timeline.getWindow(i, window);
                durationsUs[next] = window.durationUs;
                dynamic[next++] = window.isDynamic;
            }
        }
        return new Timeline(durationsUs, dynamic);
    }

    @Override
    public TrackGroupArray getTrackGroups(int trackType) {
        // Only the first source's groups are offered, whereas in ExoPlayer the tracks come from
        // each source's own media periods.
        return mediaSources.length == 0 ? TrackGroupArray.EMPTY : mediaSources[0].getTrackGroups(trackType);
    }

    @Override
    public void releaseSource() {
        for (MediaSource source : mediaSources) {
            source.releaseSource();
        }
    }
}
