/*
 * Shows a single-choice dialog of the tracks one renderer can play and applies the choice to the
 * MappingTrackSelector. showSelectionDialog builds two index-aligned lists: labels, with "Auto"
 * first, and choices, with null in the Auto position. Each playable track adds a group and track
 * index pair, plus a label from buildTrackName. The row the user taps selects its pair, which
 * becomes a fixed-selection override; the null for Auto clears the renderer's overrides instead.
 */
package com.seldedor.poptv.fragements.player;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The quality picker: lists the playable tracks of one renderer, "Auto" first. Picking a track
 * pins the selector to it; "Auto" clears the pin, so the adaptive selection decides again.
 */
public class TrackSelectionHelper {

    /**
     * Shared by every override; a fixed selection plays exactly the one chosen track.
     */
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();

    private final MappingTrackSelector selector;
    private final TrackSelection.Factory adaptiveVideoTrackSelectionFactory;

    public TrackSelectionHelper(MappingTrackSelector selector, TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveVideoTrackSelectionFactory = adaptiveVideoTrackSelectionFactory;
    }

    public void showSelectionDialog(Activity activity, CharSequence title, final MappedTrackInfo trackInfo, final int rendererIndex) {
        // Missing track info or an out-of-range renderer index shows no dialog instead of
        // throwing.
        if (trackInfo == null || rendererIndex < 0 || rendererIndex >= trackInfo.length) {
            return;
        }
        final TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        final List<int[]> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        labels.add("Auto");
        // null marks Auto, which keeps choices and labels aligned with the dialog rows.
        choices.add(null);
        SelectionOverride override = selector.getSelectionOverride(rendererIndex, trackGroups);
        // Starts with Auto checked; it moves to a track below only if the current override pins a
        // track that is listed.
        int checked = 0;
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup group = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                // Tracks the renderer cannot handle are left out, so the listed group and track
                // indexes may skip numbers.
                if (trackInfo.getTrackFormatSupport(rendererIndex, groupIndex, trackIndex) != RendererCapabilities.FORMAT_HANDLED) {
                    continue;
                }
                // Only a one-track override in this group counts as a pick; an override with
                // several tracks leaves Auto checked. checked takes choices.size() before the add,
                // which is the row this track is about to occupy.
                if (override != null && override.groupIndex == groupIndex && override.length == 1
                        && override.tracks[0] == trackIndex) {
                    checked = choices.size();
                }
                choices.add(new int[]{groupIndex, trackIndex});
                labels.add(buildTrackName(group.getFormat(trackIndex)));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), checked, (dialog, which) -> {
                    // which is the tapped row. Row 0 is Auto and maps to null; row 2 is the second
                    // playable track.
                    int[] choice = choices.get(which);
                    if (choice == null) {
                        selector.clearSelectionOverrides(rendererIndex);
                    } else {
                        // Pins the renderer to the chosen track, replacing any earlier override
                        // for these track groups.
                        selector.setSelectionOverride(rendererIndex, trackGroups,
                                new SelectionOverride(FIXED_FACTORY, choice[0], choice[1]));
                    }
                    // Closes the dialog right after applying the choice, so each tap makes a
                    // single change.
                    dialog.dismiss();
                })
                .show();
    }

    private static String buildTrackName(Format format) {
        StringBuilder name = new StringBuilder();
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            name.append(format.width).append("x").append(format.height);
        }
        if (format.bitrate != Format.NO_VALUE) {
            if (name.length() > 0) name.append(", ");
            // Converts bits per second to megabits with two decimals in Locale.US. For example,
            // 2500000 shows as "2.50 Mbit" with a dot, whatever the device locale.
            name.append(String.format(Locale.US, "%.2f Mbit", format.bitrate / 1000000f));
        }
        // The "und" (undetermined) language code and an empty language add nothing to the label.
        if (format.language != null && !format.language.isEmpty() && !"und".equals(format.language)) {
            if (name.length() > 0) name.append(", ");
            name.append(format.language);
        }
        // A full label looks like "1280x720, 2.50 Mbit, en"; a format with none of these fields
        // gets "unknown".
        return name.length() > 0 ? name.toString() : "unknown";
    }
}
