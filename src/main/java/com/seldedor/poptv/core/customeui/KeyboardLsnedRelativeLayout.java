package com.seldedor.poptv.core.customeui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the PIN/OTP screens, a RelativeLayout that the soft keyboard resizes.
 */
public class KeyboardLsnedRelativeLayout extends RelativeLayout {

    public KeyboardLsnedRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardLsnedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds no behaviour of its own; the three constructors let it be built in code or inflated
     * from XML, with or without a style.
     */
    public KeyboardLsnedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
