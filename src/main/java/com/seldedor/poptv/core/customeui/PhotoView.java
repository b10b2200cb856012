/*
 * Keeps a hand-built image matrix while frame crop is on. setupFrameCrop switches the scale type,
 * and both a new frame and a new drawable recompute the matrix, so the crop stays right across
 * layout changes and image loads.
 */
package com.seldedor.poptv.core.customeui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A poster image that, with frame crop on, fills its frame: scaled to cover it, centred across
 * and kept to the top, so a tall poster loses its bottom rather than the title at its top.
 */
public class PhotoView extends AppCompatImageView {

    private boolean frameCrop = false;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupFrameCrop(boolean crop) {
        frameCrop = crop;
        if (crop) {
            setScaleType(ScaleType.MATRIX);
            applyFrameCrop();
        } else {
            // With the crop off, FIT_CENTER positions the image itself and no longer uses the
            // matrix set earlier.
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        applyFrameCrop();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyFrameCrop();
    }

    private void applyFrameCrop() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing happens until the view has a size and the drawable has a known size; a drawable
        // that reports -1, such as a colour, keeps whatever matrix was set last.
        if (!frameCrop || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Taking the larger ratio makes the image cover both sides: a 400 by 800 image in a 200 by
        // 300 view gets max(0.5, 0.375) = 0.5 and becomes 200 by 400.
        float scale = Math.max(viewWidth / (float) drawable.getIntrinsicWidth(),
                viewHeight / (float) drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only the width is centred and the top stays at 0, so in that example the lower 100
        // pixels fall outside the view.
        matrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
