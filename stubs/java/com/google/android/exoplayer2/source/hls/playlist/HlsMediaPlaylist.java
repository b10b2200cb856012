// Stand-in for ExoPlayer r2.0's HlsMediaPlaylist: the segments of an HLS media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public static final class Segment {

        /** As written in the playlist: usually relative to baseUri. */
        public final String url;
        public final double durationSecs;
        public final long startTimeUs;
        public final boolean isEncrypted;
        /** The URI attribute of the EXT-X-KEY that applies, as written; null when not encrypted. */
        public final String encryptionKeyUri;
        public final String encryptionIV;

        public Segment(String url, double durationSecs, long startTimeUs, String encryptionKeyUri, String encryptionIV) {
            this.url = url;
            this.durationSecs = durationSecs;
            this.startTimeUs = startTimeUs;
            this.isEncrypted = encryptionKeyUri != null;
            this.encryptionKeyUri = encryptionKeyUri;
            this.encryptionIV = encryptionIV;
        }
    }

    public final int mediaSequence;
    public final int targetDurationSecs;
    public final boolean hasEndTag;
    public final List<Segment> segments;
    public final long durationUs;

    public HlsMediaPlaylist(String baseUri, int mediaSequence, int targetDurationSecs, boolean hasEndTag,
            List<Segment> segments) {
        super(baseUri);
        this.mediaSequence = mediaSequence;
        this.targetDurationSecs = targetDurationSecs;
        this.hasEndTag = hasEndTag;
        this.segments = Collections.unmodifiableList(segments);
        long total = 0;
        for (Segment segment : segments) {
            total += (long) (segment.durationSecs * 1000000);
        }
        this.durationUs = total;
    }

    @Override
    public String toString() {
        return "HlsMediaPlaylist(" + baseUri + ", " + segments.size() + " segments, " + durationUs + " us"
                + (hasEndTag ? "" : ", live") + ")";
    }
}
