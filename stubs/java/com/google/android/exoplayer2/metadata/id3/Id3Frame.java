// Stand-in for ExoPlayer r2.0's Id3Frame: one ID3 frame, by its id.
package com.google.android.exoplayer2.metadata.id3;

public abstract class Id3Frame {

    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }
}
