// Stand-in for ExoPlayer r2.0's TrackSelection: the tracks chosen from one TrackGroup.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    int getSelectedIndex();

    Format getSelectedFormat();
}
