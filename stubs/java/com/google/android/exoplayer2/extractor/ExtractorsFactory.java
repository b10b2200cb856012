// Stand-in for ExoPlayer r2.0's ExtractorsFactory: the container parsers an ExtractorMediaSource
// may use (the stand-in source reads no samples).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
