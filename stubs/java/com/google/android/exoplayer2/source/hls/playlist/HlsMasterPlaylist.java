// Stand-in for ExoPlayer r2.0's HlsMasterPlaylist: the variant streams and the audio and subtitle
// renditions of an HLS master playlist.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public static final class HlsUrl {

        public final String name;
        /** As written in the playlist: usually relative to baseUri. */
        public final String url;
        public final Format format;

        public HlsUrl(String name, String url, Format format) {
            this.name = name;
            this.url = url;
            this.format = format;
        }
    }

    public final List<HlsUrl> variants;
    public final List<HlsUrl> audios;
    public final List<HlsUrl> subtitles;

    public HlsMasterPlaylist(String baseUri, List<HlsUrl> variants, List<HlsUrl> audios, List<HlsUrl> subtitles) {
        super(baseUri);
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
    }

    @Override
    public String toString() {
        return "HlsMasterPlaylist(" + baseUri + ", " + variants.size() + " variants, " + audios.size() + " audios, "
                + subtitles.size() + " subtitles)";
    }
}
