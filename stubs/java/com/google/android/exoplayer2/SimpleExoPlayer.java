// Stand-in for ExoPlayer r2.0's SimpleExoPlayer (the app's fork; not served). A player is a
// renderer, so this one decodes and draws nothing: it keeps the playback state the app drives.
// prepare() loads the media source (IDLE -> BUFFERING -> READY, or an error), the position runs
// with the clock while playing, a window whose duration is known ends (next window, then ENDED),
// seeks move the position, and every change reaches the listeners on the player's thread.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();

        void onVideoTracksDisabled();
    }

    /** The renderers a SimpleExoPlayer has, by track type. */
    private static final int[] RENDERER_TYPES = {
            C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA
    };

    private final Handler handler;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable windowEnd = new Runnable() {
        @Override
        public void run() {
            onWindowEnded();
        }
    };

    private MediaSource mediaSource;
    private int sourceGeneration;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean isLoading;
    private Timeline timeline;
    private int windowIndex;
    /** The position at positionClockMs, in the current window. */
    private long positionMs;
    private long positionClockMs;
    private boolean released;

    private SurfaceHolder surfaceHolder;
    private VideoRendererEventListener videoDebugListener;
    private AudioRendererEventListener audioDebugListener;
    private MetadataRenderer.Output<List<Id3Frame>> id3Output;

    /**
     * Context and loadControl are ignored and no renderers are built. ExoPlayer makes its
     * renderers from the context and buffers under the LoadControl.
     */
    protected SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.trackSelector = trackSelector;
    }

    // ---- ExoPlayer ----

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition) {
        if (released) {
            return;
        }
        if (this.mediaSource != null) {
            this.mediaSource.releaseSource();
        }
        handler.removeCallbacks(windowEnd);
        long currentPosition = getCurrentPosition();
        this.mediaSource = mediaSource;
        final int generation = ++sourceGeneration;
        timeline = null;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        } else {
            positionMs = currentPosition;
        }
        positionClockMs = SystemClock.elapsedRealtime();
        // As in ExoPlayer, the state changes of prepare() reach the listeners through the player's
        // thread, after the caller has finished setting the player up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && generation == sourceGeneration) {
                    setState(STATE_BUFFERING);
                    setLoading(true);
                }
            }
        });
        if (mediaSource == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSourceError(generation, new IOException("No media source"));
                }
            });
            return;
        }
        mediaSource.prepareSource(new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(final MediaSource source, final Timeline timeline, final Object manifest) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSourceReady(generation, source, timeline, manifest);
                    }
                });
            }

            @Override
            public void onSourceError(MediaSource source, final IOException error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SimpleExoPlayer.this.onSourceError(generation, error);
                    }
                });
            }
        });
    }

    private void onSourceReady(int generation, MediaSource source, Timeline newTimeline, Object manifest) {
        if (released || generation != sourceGeneration) {
            return;
        }
        timeline = newTimeline;
        if (windowIndex >= timeline.getWindowCount()) {
            windowIndex = 0;
            positionMs = 0;
        }
        positionClockMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, manifest);
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[RENDERER_TYPES.length];
        for (int i = 0; i < RENDERER_TYPES.length; i++) {
            rendererTrackGroups[i] = source.getTrackGroups(RENDERER_TYPES[i]);
        }
        if (trackSelector != null) {
            trackSelector.selectTracks(RENDERER_TYPES, rendererTrackGroups);
        }
        setLoading(false);
        // READY follows as soon as the timeline arrives, with nothing buffered. ExoPlayer stays in
        // BUFFERING until its LoadControl has enough media.
        setState(STATE_READY);
        scheduleWindowEnd();
    }

    private void onSourceError(int generation, IOException error) {
        if (released || generation != sourceGeneration) {
            return;
        }
        ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        setLoading(false);
        for (EventListener listener : listeners) {
            listener.onPlayerError(exception);
        }
        setState(STATE_IDLE);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleWindowEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (timeline != null && (windowIndex < 0 || windowIndex >= timeline.getWindowCount())) {
            throw new IndexOutOfBoundsException("Window " + windowIndex + " of " + timeline.getWindowCount());
        }
        this.windowIndex = windowIndex;
        // C.TIME_UNSET seeks to 0 in this stub, whereas ExoPlayer seeks to the window's default
        // position.
        this.positionMs = Math.max(0, positionMs == C.TIME_UNSET ? 0 : positionMs);
        positionClockMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
        scheduleWindowEnd();
    }

    @Override
    public void stop() {
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        sourceGeneration++;
        handler.removeCallbacks(windowEnd);
        positionMs = getCurrentPosition();
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        released = true;
        listeners.clear();
        surfaceHolder = null;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** The current window's duration in ms, or 0 while the source has not told it. */
    @Override
    public long getDuration() {
        // In this stub, a missing timeline or an unknown duration gives 0, unlike ExoPlayer, which
        // returns C.TIME_UNSET.
        if (timeline == null) {
            return 0;
        }
        long durationMs = timeline.getWindow(windowIndex, new Timeline.Window()).getDurationMs();
        return durationMs == C.TIME_UNSET ? 0 : durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playbackState == STATE_READY && playWhenReady) {
            // The position advances with SystemClock alone and stops at the duration when one is
            // known. In ExoPlayer it follows the media actually being rendered.
            position += SystemClock.elapsedRealtime() - positionClockMs;
        }
        long duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    // ---- SimpleExoPlayer ----

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        // The holder is only kept and nothing draws to it, whereas ExoPlayer hands the surface to
        // its video renderer.
        this.surfaceHolder = surfaceHolder;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        // This listener, like the audio listener and the ID3 output, is stored but never called in
        // this stub. In ExoPlayer, the renderers report through them.
        videoDebugListener = listener;
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setId3Output(MetadataRenderer.Output<List<Id3Frame>> output) {
        id3Output = output;
    }

    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    // ---- state ----

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void setLoading(boolean loading) {
        if (isLoading == loading) {
            return;
        }
        isLoading = loading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }

    /** Plans the end of the current window when it plays and its duration is known. */
    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEnd);
        long duration = getDuration();
        if (playbackState == STATE_READY && playWhenReady && duration > 0) {
            handler.postDelayed(windowEnd, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void onWindowEnded() {
        if (playbackState != STATE_READY || !playWhenReady) {
            return;
        }
        long duration = getDuration();
        if (duration <= 0 || getCurrentPosition() < duration) {
            scheduleWindowEnd();
            return;
        }
        if (windowIndex + 1 < timeline.getWindowCount()) {
            windowIndex++;
            positionMs = 0;
            positionClockMs = SystemClock.elapsedRealtime();
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity();
            }
            scheduleWindowEnd();
        } else {
            positionMs = duration;
            positionClockMs = SystemClock.elapsedRealtime();
            setState(STATE_ENDED);
        }
    }
}
