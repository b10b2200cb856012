// Stand-in for ExoPlayer r2.0's AdaptiveVideoTrackSelection: the highest-bitrate track that fits
// the bandwidth meter's estimate (the lowest one while there is no estimate).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public AdaptiveVideoTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveVideoTrackSelection(group, tracks, bandwidthMeter);
        }
    }

    private final BandwidthMeter bandwidthMeter;

    private AdaptiveVideoTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public int getSelectedIndex() {
        // This compares bitrates against the whole estimate and, with no estimate, takes the
        // lowest bitrate, unlike ExoPlayer, which uses a fraction of the estimate and an initial
        // bitrate cap.
        long estimate = bandwidthMeter == null ? BandwidthMeter.NO_ESTIMATE : bandwidthMeter.getBitrateEstimate();
        int best = -1;
        int lowest = 0;
        for (int i = 0; i < tracks.length; i++) {
            Format format = getFormat(i);
            if (format.bitrate < getFormat(lowest).bitrate) {
                lowest = i;
            }
            if (estimate != BandwidthMeter.NO_ESTIMATE && format.bitrate <= estimate
                    && (best == -1 || format.bitrate > getFormat(best).bitrate)) {
                best = i;
            }
        }
        return best == -1 ? lowest : best;
    }
}
