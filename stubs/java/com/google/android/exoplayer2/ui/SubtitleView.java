// Stand-in for ExoPlayer r2.0's SubtitleView: a plain FrameLayout where subtitles would be drawn
// (the stand-in player renders no text), keeping the caption style settings it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

public final class SubtitleView extends FrameLayout {

    private CaptioningManager.CaptionStyle style;
    private float fontScale = 1f;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the caption style the user chose in the system's accessibility settings. */
    public void setUserDefaultStyle() {
        CaptioningManager captioningManager = captioningManager();
        style = captioningManager != null ? captioningManager.getUserStyle() : null;
    }

    /** Takes the caption text scale the user chose in the system's accessibility settings. */
    public void setUserDefaultTextSize() {
        CaptioningManager captioningManager = captioningManager();
        fontScale = captioningManager != null ? captioningManager.getFontScale() : 1f;
    }

    private CaptioningManager captioningManager() {
        return (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
    }
}
