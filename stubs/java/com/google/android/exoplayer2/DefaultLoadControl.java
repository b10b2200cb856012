// Stand-in for ExoPlayer r2.0's DefaultLoadControl; the stand-in player buffers nothing itself.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
