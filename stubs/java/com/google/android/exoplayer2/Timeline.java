// Stand-in for ExoPlayer r2.0's Timeline: the windows of the prepared media source, one per
// source (a ConcatenatingMediaSource gives one per child).
package com.google.android.exoplayer2;

import java.util.Arrays;

public class Timeline {

    public static final class Window {

        public boolean isSeekable;
        public boolean isDynamic;
        /** Duration in microseconds, or C.TIME_UNSET when the source does not tell it. */
        public long durationUs;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }

    private final long[] windowDurationsUs;
    private final boolean[] windowDynamic;

    public Timeline(long[] windowDurationsUs, boolean[] windowDynamic) {
        this.windowDurationsUs = windowDurationsUs;
        this.windowDynamic = windowDynamic;
    }

    public int getWindowCount() {
        return windowDurationsUs.length;
    }

    public Window getWindow(int windowIndex, Window window) {
        window.durationUs = windowDurationsUs[windowIndex];
        window.isDynamic = windowDynamic[windowIndex];
        // Seekability is derived here from duration and liveness; in ExoPlayer each source sets
        // it.
        window.isSeekable = !window.isDynamic && window.durationUs != C.TIME_UNSET;
        return window;
    }

    @Override
    public String toString() {
        return "Timeline" + Arrays.toString(windowDurationsUs);
    }
}
