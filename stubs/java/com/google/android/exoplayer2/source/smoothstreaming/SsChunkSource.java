// Stand-in for ExoPlayer r2.0's SsChunkSource: only its Factory type is handed around.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
