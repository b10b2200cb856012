// Stand-in for ExoPlayer r2.0's LoadControl: the buffering policy handed to the player.
package com.google.android.exoplayer2;

public interface LoadControl {
}
