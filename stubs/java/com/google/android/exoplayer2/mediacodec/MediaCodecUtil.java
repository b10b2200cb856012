// Stand-in for ExoPlayer r2.0's MediaCodecUtil: only the decoder query error the app's error
// handling looks for.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    private MediaCodecUtil() {
    }
}
