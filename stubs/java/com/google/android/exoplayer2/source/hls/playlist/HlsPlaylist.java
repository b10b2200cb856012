// Stand-in for ExoPlayer r2.0's HlsPlaylist: a parsed HLS master or media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {

    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
