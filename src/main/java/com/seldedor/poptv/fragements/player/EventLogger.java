/*
 * Writes one Log line for each event reported by the ExoPlayer interfaces it implements: player,
 * track selector, audio and video renderers, ID3 metadata, and media source loads. Timed entries
 * carry seconds since construction from time(). Formats are rendered by getFormatString, and
 * playback states are shortened to one letter by stateString. The one effect beyond logging is in
 * onVideoSizeChanged, which sets the aspect ratio of the frame passed to the constructor.
 */
package com.seldedor.poptv.fragements.player;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.List;

/**
 * Logs what the player, its renderers, track selector and media sources report, and keeps the
 * player's frame at the video's aspect ratio when the video size becomes known.
 */
public class EventLogger implements ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        AudioRendererEventListener, VideoRendererEventListener, MetadataRenderer.Output<List<Id3Frame>>,
        AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {

    /**
     * Every line is logged under this tag, so one logcat filter shows the whole player trace.
     */
    private static final String TAG = "EventLogger";

    private final Handler handler;
    private final SimpleExoPlayerView playerView;
    private final AspectRatioFrameLayout aspectRatioFrame;
    /**
     * This is the base for time(). elapsedRealtime keeps counting through deep sleep and does not
     * jump when the wall clock is changed.
     */
    private final long startTimeMs;

    public EventLogger(Handler handler, SimpleExoPlayerView playerView, AspectRatioFrameLayout aspectRatioFrame) {
        this.handler = handler;
        this.playerView = playerView;
        this.aspectRatioFrame = aspectRatioFrame;
        this.startTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * Builds a comma-separated description. id and mimeType are always written, even when null.
     * Each other field is appended only when it is not NO_VALUE, or for language when it is not
     * null. For example, a 1280x720 video at 2000000 bps with no frame rate gives "id=...,
     * mimeType=video/avc, bitrate=2000000, res=1280x720".
     */
    public static String getFormatString(Format format) {
        if (format == null) {
            // Returning the text "null" lets callers log a missing format without checking for it
            // first.
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("id=").append(format.id).append(", mimeType=").append(format.sampleMimeType);
        if (format.bitrate != Format.NO_VALUE) {
            builder.append(", bitrate=").append(format.bitrate);
        }
        // Resolution needs both sides to be known; a width alone is not printed.
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            builder.append(", res=").append(format.width).append("x").append(format.height);
        }
        if (format.frameRate != Format.NO_VALUE) {
            builder.append(", fps=").append(format.frameRate);
        }
        if (format.channelCount != Format.NO_VALUE) {
            builder.append(", channels=").append(format.channelCount);
        }
        if (format.sampleRate != Format.NO_VALUE) {
            builder.append(", sample_rate=").append(format.sampleRate);
        }
        if (format.language != null) {
            builder.append(", language=").append(format.language);
        }
        return builder.toString();
    }

    private String time() {
        // Divides by 1000f so fractions are kept: 1500 ms since construction prints as 1.5.
        return String.valueOf((SystemClock.elapsedRealtime() - startTimeMs) / 1000f);
    }

    /**
     * Shortens the state to one letter to keep state lines compact; any state outside the four
     * cases prints as "?".
     */
    private static String stateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }

    // ExoPlayer.EventListener

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // A player ready and set to play 12.3 s after construction logs as "state [12.3, true,
        // R]".
        Log.d(TAG, "state [" + time() + ", " + playWhenReady + ", " + stateString(playbackState) + "]");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "timeline [" + timeline + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Logged at error level with the exception, so its stack trace appears in the log.
        Log.e(TAG, "playerFailed [" + time() + "]", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }

    // TrackSelector.EventListener

    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        // Walks every renderer index. Indexes with no selection or an empty one are skipped, so
        // the printed indexes can have gaps.
        for (int i = 0; i < trackSelections.length; i++) {
            TrackSelection selection = trackSelections.get(i);
            if (selection != null && selection.length() > 0) {
                Log.d(TAG, "track selection [" + i + "]: " + getFormatString(selection.getSelectedFormat()));
            }
        }
    }

    // AudioRendererEventListener

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        Log.d(TAG, "audioEnabled [" + time() + "]");
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.d(TAG, "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d(TAG, "audioDecoderInitialized [" + time() + ", " + decoderName + "]");
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        Log.d(TAG, "audioFormatChanged [" + time() + ", " + getFormatString(format) + "]");
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Logged at error level because an underrun means the audio output buffer ran empty.
        Log.e(TAG, "audioTrackUnderrun [" + bufferSize + ", " + bufferSizeMs + ", " + elapsedSinceLastFeedMs + "]");
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        Log.d(TAG, "audioDisabled [" + time() + "]");
    }

    // VideoRendererEventListener

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        Log.d(TAG, "videoEnabled [" + time() + "]");
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d(TAG, "videoDecoderInitialized [" + time() + ", " + decoderName + "]");
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.d(TAG, "videoFormatChanged [" + time() + ", " + getFormatString(format) + "]");
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // Only the count is logged; elapsedMs, the period over which those frames were dropped, is
        // left out.
        Log.d(TAG, "droppedFrames [" + time() + ", " + count + "]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
        // A height of 0 is skipped to avoid dividing by zero, and a null frame means there is no
        // layout to adjust.
        if (aspectRatioFrame != null && height > 0) {
            // The display ratio is width times pixel aspect divided by height. For example,
            // 720x576 with a pixel ratio of 1.4222 gives 1024 / 576, about 1.78.
            aspectRatioFrame.setAspectRatio(width * pixelWidthHeightRatio / height);
        }
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        Log.d(TAG, "renderedFirstFrame [" + surface + "]");
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        Log.d(TAG, "videoDisabled [" + time() + "]");
    }

    // MetadataRenderer.Output

    @Override
    public void onMetadata(List<Id3Frame> id3Frames) {
        // Logs one line per ID3 frame, showing only its frame id.
        for (Id3Frame frame : id3Frames) {
            Log.d(TAG, "id3 [" + frame.id + "]");
        }
    }

    // AdaptiveMediaSourceEventListener and ExtractorMediaSource.EventListener

    @Override
    public void onLoadError(IOException error) {
        // A failed media load is logged at error level with its exception.
        Log.e(TAG, "loadError [" + time() + "]", error);
    }
}
