// Stand-in for ExoPlayer r2.0's DefaultTrackSelector: video adapts over the tracks within the
// size limit of its Parameters, audio takes the first track, text is off unless overridden.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class Parameters {

        public final int maxVideoWidth;
        public final int maxVideoHeight;

        public Parameters() {
            this(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        private Parameters(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
        }

        public Parameters withMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            return new Parameters(maxVideoWidth, maxVideoHeight);
        }

        /** At most standard definition: below 1280x720. */
        public Parameters withMaxVideoSizeSd() {
            return withMaxVideoSize(1279, 719);
        }
    }

    private final TrackSelection.Factory adaptiveVideoTrackSelectionFactory;
    private Parameters parameters = new Parameters();

    public DefaultTrackSelector(Handler eventHandler, TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        super(eventHandler);
        this.adaptiveVideoTrackSelectionFactory = adaptiveVideoTrackSelectionFactory;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
        invalidate();
    }

    @Override
    protected TrackSelection selectTracksForRenderer(int trackType, TrackGroupArray groups) {
        // Only the first group is read, unlike ExoPlayer, which looks through every group the
        // renderer has.
        TrackGroup group = groups.get(0);
        if (trackType == C.TRACK_TYPE_VIDEO) {
            List<Integer> fitting = new ArrayList<>();
            for (int i = 0; i < group.length; i++) {
                Format format = group.getFormat(i);
                if ((format.width == Format.NO_VALUE || format.width <= parameters.maxVideoWidth)
                        && (format.height == Format.NO_VALUE || format.height <= parameters.maxVideoHeight)) {
                    fitting.add(i);
                }
            }
            if (fitting.size() > 1 && adaptiveVideoTrackSelectionFactory != null) {
                int[] tracks = new int[fitting.size()];
                for (int i = 0; i < tracks.length; i++) {
                    tracks[i] = fitting.get(i);
                }
                return adaptiveVideoTrackSelectionFactory.createTrackSelection(group, tracks);
            }
            return new FixedTrackSelection(group, fitting.isEmpty() ? 0 : fitting.get(0));
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            // Audio takes the first track of the first group, whereas ExoPlayer's selector can
            // prefer a language.
            return new FixedTrackSelection(group, 0);
        }
        // Text and every other type get no track here, while ExoPlayer's selector can choose text
        // and other tracks.
        return null;
    }
}
