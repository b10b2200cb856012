// Stand-in for ExoPlayer r2.0's TrackGroup: tracks of the same content in different formats.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {

    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        // This stub accepts an empty formats array, while ExoPlayer's TrackGroup rejects it.
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    public int indexOf(Format format) {
        for (int i = 0; i < formats.length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }
}
