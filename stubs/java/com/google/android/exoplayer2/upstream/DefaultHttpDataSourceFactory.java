// Stand-in for ExoPlayer r2.0's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;
    private final BandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public HttpDataSource createDataSource() {
        // Unlike ExoPlayer's, these sources get no connect or read timeouts.
        return new DefaultHttpDataSource(userAgent, bandwidthMeter);
    }
}
