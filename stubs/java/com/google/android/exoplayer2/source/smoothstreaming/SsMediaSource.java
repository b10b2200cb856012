// Stand-in for ExoPlayer r2.0's SsMediaSource: loads the SmoothStreaming manifest and takes the
// duration from its Duration and TimeScale; IsLive="TRUE" marks a live stream.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsMediaSource extends BaseMediaSource {

    private static final Pattern MEDIA_INDEX = Pattern.compile("<SmoothStreamingMedia([^>]*)>");
    private static final Pattern DURATION = Pattern.compile("\\bDuration\\s*=\\s*\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("\\bTimeScale\\s*=\\s*\"(\\d+)\"");
    private static final Pattern IS_LIVE = Pattern.compile("\\bIsLive\\s*=\\s*\"true\"", Pattern.CASE_INSENSITIVE);

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        // The chunkSourceFactory argument is ignored, unlike ExoPlayer, whose SsMediaSource builds
        // its chunk sources from it; this stub only reads the manifest.
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected SourceInfo load() throws IOException {
        Uri manifestUri = uri.getLastPathSegment() != null && uri.getLastPathSegment().toLowerCase(Locale.US).equals("manifest")
                ? uri : Uri.withAppendedPath(uri, "Manifest");
        String manifest = new String(readAll(dataSourceFactory, manifestUri), StandardCharsets.UTF_8);
        Matcher media = MEDIA_INDEX.matcher(manifest);
        if (!media.find()) {
            throw new IOException("Not a SmoothStreaming manifest: " + manifestUri);
        }
        String attributes = media.group(1);
        boolean live = IS_LIVE.matcher(attributes).find();
        long durationUs = C.TIME_UNSET;
        Matcher duration = DURATION.matcher(attributes);
        if (!live && duration.find()) {
            Matcher scale = TIME_SCALE.matcher(attributes);
            long timeScale = scale.find() ? Long.parseLong(scale.group(1)) : 10000000L;
            durationUs = Long.parseLong(duration.group(1)) * 1000000L / timeScale;
        }
        return new SourceInfo(durationUs, live, manifest);
    }
}
