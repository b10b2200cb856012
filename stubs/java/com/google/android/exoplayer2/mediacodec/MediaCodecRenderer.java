// Stand-in for ExoPlayer r2.0's MediaCodecRenderer: only the decoder-initialization error the
// app's error handling looks for (the stand-in player has no codec renderer).
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {

        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String message, Throwable cause, String mimeType,
                boolean secureDecoderRequired, String decoderName) {
            super(message, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }

    private MediaCodecRenderer() {
    }
}
