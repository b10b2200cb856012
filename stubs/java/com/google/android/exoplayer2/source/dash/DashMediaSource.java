// Stand-in for ExoPlayer r2.0's DashMediaSource: loads the MPD and takes the duration from its
// mediaPresentationDuration; type="dynamic" marks a live stream.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource extends BaseMediaSource {

    private static final Pattern DURATION = Pattern.compile("mediaPresentationDuration\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern DYNAMIC = Pattern.compile("<MPD[^>]*\\btype\\s*=\\s*\"dynamic\"");
    private static final Pattern ISO_DURATION = Pattern.compile(
            "P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        // The chunk source factory is ignored, so no media segments are ever loaded, unlike in
        // ExoPlayer's DASH source.
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected SourceInfo load() throws IOException {
        String manifest = new String(readAll(dataSourceFactory, uri), StandardCharsets.UTF_8);
        if (!manifest.contains("<MPD")) {
            throw new IOException("Not a DASH manifest: " + uri);
        }
        boolean dynamic = DYNAMIC.matcher(manifest).find();
        long durationUs = C.TIME_UNSET;
        Matcher m = DURATION.matcher(manifest);
        if (m.find()) {
            Matcher d = ISO_DURATION.matcher(m.group(1).trim());
            if (d.matches()) {
                double seconds = (d.group(1) == null ? 0 : Long.parseLong(d.group(1)) * 86400d)
                        + (d.group(2) == null ? 0 : Long.parseLong(d.group(2)) * 3600d)
                        + (d.group(3) == null ? 0 : Long.parseLong(d.group(3)) * 60d)
                        + (d.group(4) == null ? 0 : Double.parseDouble(d.group(4)));
                durationUs = (long) (seconds * 1000000);
            }
        }
        // The manifest handed on is the raw MPD text, not a parsed DashManifest as in ExoPlayer.
        return new SourceInfo(dynamic ? C.TIME_UNSET : durationUs, dynamic, manifest);
    }
}
