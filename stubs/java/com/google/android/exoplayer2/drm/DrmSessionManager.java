// Stand-in for ExoPlayer r2.0's DrmSessionManager: only the parameter type; the app passes null.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
