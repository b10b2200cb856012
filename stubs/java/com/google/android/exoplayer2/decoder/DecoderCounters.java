// Stand-in for ExoPlayer r2.0's DecoderCounters: a renderer's decoder statistics (the stand-in
// player has no decoder, so none are counted).
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
