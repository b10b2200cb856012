// Stand-in for ExoPlayer r2.0's RendererCapabilities constants (format and adaptive support levels).
package com.google.android.exoplayer2;

public interface RendererCapabilities {

    int FORMAT_HANDLED = 0b11;
    int FORMAT_EXCEEDS_CAPABILITIES = 0b10;
    int FORMAT_UNSUPPORTED_TYPE = 0b00;

    int ADAPTIVE_SEAMLESS = 0b1000;
    int ADAPTIVE_NOT_SUPPORTED = 0b0000;
}
