// Stand-in for ExoPlayer r2.0's DefaultDataSourceFactory: DefaultDataSources over a base factory
// (the bandwidth meter is the one the base HTTP factory reports to).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, BandwidthMeter bandwidthMeter, DataSource.Factory baseDataSourceFactory) {
        // Meter unused; ExoPlayer reports local reads to it.
        this.context = context;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, baseDataSourceFactory.createDataSource());
    }
}
