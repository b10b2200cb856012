// Stand-in for ExoPlayer r2.0's MimeTypes: the top-level type checks the app makes.
package com.google.android.exoplayer2.util;

public final class MimeTypes {

    public static final String VIDEO_H264 = "video/avc";
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";

    private MimeTypes() {
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isText(String mimeType) {
        // ExoPlayer checks only the text/ top-level type; this stub also accepts subrip and TTML.
        return mimeType != null && (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip")
                || mimeType.equals("application/ttml+xml"));
    }
}
