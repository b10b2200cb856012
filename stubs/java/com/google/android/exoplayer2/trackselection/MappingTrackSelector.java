// Stand-in for ExoPlayer r2.0's MappingTrackSelector: maps the source's track groups to the
// player's renderers, applies per-renderer overrides and disabled flags, leaves the default choice
// to the subclass and tells its listeners each new selection.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final class SelectionOverride {

        public final TrackSelection.Factory factory;
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
            this.length = tracks.length;
        }

        public TrackSelection createTrackSelection(TrackGroupArray groups) {
            return factory.createTrackSelection(groups.get(groupIndex), tracks);
        }
    }

    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNPLAYABLE_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 2;

        public final int length;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** Every track the source puts on a renderer is one that renderer takes. */
        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // ExoPlayer instead returns the support the renderer reported for that track.
            return RendererCapabilities.FORMAT_HANDLED;
        }

        public int getRendererSupport(int rendererIndex) {
            // This never reports unplayable tracks, so hasOnlyUnplayableTracks returns false in
            // every case; ExoPlayer derives this from the renderer's format support.
            return trackGroups[rendererIndex].length == 0 ? RENDERER_SUPPORT_NO_TRACKS : RENDERER_SUPPORT_PLAYABLE_TRACKS;
        }

        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            // This counts tracks only and ignores the flag and the renderer, while ExoPlayer asks
            // the renderer's capabilities.
            return trackGroups[rendererIndex].get(groupIndex).length > 1
                    ? RendererCapabilities.ADAPTIVE_SEAMLESS : RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
        }

        /** True when tracks of the type exist but none can be played. */
        public boolean hasOnlyUnplayableTracks(int trackType) {
            boolean found = false;
            for (int i = 0; i < length; i++) {
                if (rendererTrackTypes[i] == trackType) {
                    int support = getRendererSupport(i);
                    if (support == RENDERER_SUPPORT_PLAYABLE_TRACKS) {
                        return false;
                    }
                    found |= support == RENDERER_SUPPORT_UNPLAYABLE_TRACKS;
                }
            }
            return found;
        }
    }

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener<? super MappedTrackInfo>> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();
    private final Map<Integer, Boolean> disabledRenderers = new HashMap<>();
    private int[] lastTrackTypes;
    private TrackGroupArray[] lastTrackGroups;
    private TrackSelections<MappedTrackInfo> currentSelections;

    public MappingTrackSelector(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public final void addListener(EventListener<? super MappedTrackInfo> listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener<? super MappedTrackInfo> listener) {
        listeners.remove(listener);
    }

    public final TrackSelections<MappedTrackInfo> getCurrentSelections() {
        return currentSelections;
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        disabledRenderers.put(rendererIndex, disabled);
        // This selects again even when the flag is unchanged, unlike ExoPlayer, which returns
        // early then.
        invalidate();
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        return Boolean.TRUE.equals(disabledRenderers.get(rendererIndex));
    }

    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
        if (rendererOverrides == null) {
            rendererOverrides = new HashMap<>();
            overrides.put(rendererIndex, rendererOverrides);
        }
        rendererOverrides.put(groups, override);
        // This selects again even when the same override is set again, unlike ExoPlayer, which
        // returns early then.
        invalidate();
    }

    public final boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
        return rendererOverrides != null && rendererOverrides.containsKey(groups);
    }

    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
        return rendererOverrides == null ? null : rendererOverrides.get(groups);
    }

    public final void clearSelectionOverrides(int rendererIndex) {
        if (overrides.remove(rendererIndex) != null) {
            invalidate();
        }
    }

    public final void clearSelectionOverrides() {
        if (!overrides.isEmpty()) {
            overrides.clear();
            invalidate();
        }
    }

    /** Selects again with the last groups, as the player does when the selector's settings change. */
    protected final void invalidate() {
        if (lastTrackGroups != null) {
            selectTracks(lastTrackTypes, lastTrackGroups);
        }
    }

    /** Selects a track for each renderer and tells the listeners, on the event handler's thread. */
    @Override
    public final void selectTracks(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
        lastTrackTypes = rendererTrackTypes;
        lastTrackGroups = rendererTrackGroups;
        TrackSelection[] selections = new TrackSelection[rendererTrackTypes.length];
        for (int i = 0; i < rendererTrackTypes.length; i++) {
            TrackGroupArray groups = rendererTrackGroups[i];
            if (getRendererDisabled(i) || groups.length == 0) {
                continue;
            }
            SelectionOverride override = getSelectionOverride(i, groups);
            selections[i] = override != null ? override.createTrackSelection(groups)
                    : selectTracksForRenderer(rendererTrackTypes[i], groups);
        }
        final TrackSelections<MappedTrackInfo> newSelections =
                new TrackSelections<>(new MappedTrackInfo(rendererTrackTypes, rendererTrackGroups), selections);
        currentSelections = newSelections;
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (EventListener<? super MappedTrackInfo> listener : listeners) {
                    listener.onTrackSelectionsChanged(newSelections);
                }
            }
        };
        if (eventHandler != null) {
            eventHandler.post(notify);
        } else {
            notify.run();
        }
    }

    /** The default choice for one renderer, or null to leave it without a track. */
    protected abstract TrackSelection selectTracksForRenderer(int trackType, TrackGroupArray groups);
}
