// Stand-in for ExoPlayer r2.0's ExtractorMediaSource (progressive files): checks that the media can
// be opened and takes its duration from MediaMetadataRetriever when the platform can tell it.
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.HashMap;

public final class ExtractorMediaSource extends BaseMediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        // The extractors factory is ignored. ExoPlayer reads the stream with those extractors,
        // while this stub only opens the data source and asks MediaMetadataRetriever for the
        // duration.
        super(uri, dataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected SourceInfo load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
        } finally {
            dataSource.close();
        }
        long durationUs = C.TIME_UNSET;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            }
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationMs != null) {
                durationUs = Long.parseLong(durationMs) * 1000;
            }
        } catch (RuntimeException e) {
            // The platform can't read this media's metadata: the duration stays unknown.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new SourceInfo(durationUs, false, null);
    }
}
