// Stand-in for ExoPlayer r2.0's DashChunkSource: only its Factory type is handed around.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    interface Factory {
    }
}
