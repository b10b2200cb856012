// Stand-in for ExoPlayer r2.0's Format: the description of one media track.
package com.google.android.exoplayer2;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate,
            int width, int height, float frameRate, int channelCount, int sampleRate, String language) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + sampleMimeType + ", " + bitrate + ", "
                + language + ", [" + width + ", " + height + ", " + frameRate + "], [" + channelCount + ", "
                + sampleRate + "])";
    }
}
