// Part of the ExoPlayer r2.0 stand-in: the common loading of the stand-in media sources. Each
// source loads on its own thread; a failure goes to the source's event listener and the player.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediaSource implements MediaSource {

    /** What a source learns from loading: its duration (or C.TIME_UNSET), whether it is live, its manifest. */
    protected static final class SourceInfo {
        final long durationUs;
        final boolean isDynamic;
        final Object manifest;

        public SourceInfo(long durationUs, boolean isDynamic, Object manifest) {
            this.durationUs = durationUs;
            this.isDynamic = isDynamic;
            this.manifest = manifest;
        }
    }

    protected final Uri uri;
    protected final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final Object eventListener;
    private final Map<Integer, TrackGroupArray> trackGroups = new HashMap<>();
    private volatile boolean released;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Loads the source on the calling (loading) thread. */
    protected abstract SourceInfo load() throws IOException;

    @Override
    public final void prepareSource(final Listener listener) {
        released = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (uri == null) {
                        throw new IOException("No media Uri");
                    }
                    SourceInfo info = load();
                    if (!released) {
                        listener.onSourceInfoRefreshed(BaseMediaSource.this,
                                new Timeline(new long[] {info.durationUs}, new boolean[] {info.isDynamic}), info.manifest);
                    }
                } catch (IOException | RuntimeException e) {
                    final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    if (!released) {
                        dispatchLoadError(error);
                        // Failures reach the player through this callback; ExoPlayer's sources of
                        // this version rethrow them from maybeThrowSourceInfoRefreshError instead.
                        listener.onSourceError(BaseMediaSource.this, error);
                    }
                }
            }
        }, "MediaSourceLoader").start();
    }

    @Override
    public synchronized TrackGroupArray getTrackGroups(int trackType) {
        TrackGroupArray groups = trackGroups.get(trackType);
        return groups == null ? TrackGroupArray.EMPTY : groups;
    }

    protected final synchronized void setTrackGroups(int trackType, TrackGroupArray groups) {
        trackGroups.put(trackType, groups);
    }

    @Override
    public void releaseSource() {
        // Only keeps later results from the listeners; the loading thread still runs to its end,
        // while ExoPlayer's sources release their loaders.
        released = true;
    }

    private void dispatchLoadError(final IOException error) {
        if (eventHandler == null || eventListener == null) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener instanceof AdaptiveMediaSourceEventListener) {
                    ((AdaptiveMediaSourceEventListener) eventListener).onLoadError(error);
                } else if (eventListener instanceof ExtractorMediaSource.EventListener) {
                    ((ExtractorMediaSource.EventListener) eventListener).onLoadError(error);
                }
            }
        });
    }

    /** Reads everything behind a Uri through a data source of the given factory. */
    protected static byte[] readAll(DataSource.Factory factory, Uri uri) throws IOException {
        DataSource dataSource = factory.createDataSource();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        return out.toByteArray();
    }
}
