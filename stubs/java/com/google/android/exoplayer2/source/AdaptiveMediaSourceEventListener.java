// Stand-in for ExoPlayer r2.0's AdaptiveMediaSourceEventListener (DASH, SmoothStreaming and HLS
// sources): told, on the source's event handler, when the manifest or playlist fails to load.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface AdaptiveMediaSourceEventListener {

    /**
     * The only callback here, and it carries only the error; ExoPlayer's version has more events
     * and load details.
     */
    void onLoadError(IOException error);
}
