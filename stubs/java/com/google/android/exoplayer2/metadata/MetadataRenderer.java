// Stand-in for ExoPlayer r2.0's MetadataRenderer: only its Output type, the receiver of the ID3
// metadata the player would find in the stream (the stand-in player reads no samples).
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    public interface Output<T> {
        void onMetadata(T metadata);
    }

    private MetadataRenderer() {
    }
}
