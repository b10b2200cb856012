// Stand-in for ExoPlayer r2.0's DefaultBandwidthMeter: the estimate is the rate of the last HTTP
// transfer made by DefaultHttpDataSource.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    private long bitrateEstimate = NO_ESTIMATE;

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    synchronized void onTransferEnd(long bytes, long elapsedMs) {
        if (bytes > 0 && elapsedMs > 0) {
            bitrateEstimate = bytes * 8000 / elapsedMs;
        }
    }
}
