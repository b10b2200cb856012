/*
 * Animates a circular snapshot of one view flying onto another. The setters only fill in fields;
 * startAnimation then copies the target into a round bitmap and adds it as an ImageView to the
 * window's decor view. It moves, scales and fades that copy together over moveDuration
 * milliseconds. The copy is removed when the set ends, and the caller's listener receives start,
 * end and cancel.
 */
package com.seldedor.poptv.core.customeui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a round copy of the target view onto the destination view (e.g. a selected title onto
 * the badge): the copy shrinks and fades on the way and is removed at the end, when the listener
 * hears onAnimationEnd.
 */
public class CircleAnimationUtil {

    private Activity activity;
    private View targetView;
    private View destView;
    /**
     * Milliseconds; 1000 unless setMoveDuration changes it, and handed to AnimatorSet.setDuration
     * as given.
     */
    private int moveDuration = 1000;
    private Animator.AnimatorListener animationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        this.destView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        this.moveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
        return this;
    }

    public void startAnimation() {
        // A missing activity or view, or a target that has not been measured yet, takes this path;
        // a zero width or height could not be snapshotted, because createBitmap rejects zero
        // sizes.
        if (activity == null || targetView == null || destView == null
                || targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            // Nothing to fly; the listener still hears the (empty) animation end.
            ValueAnimator none = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
            if (animationListener != null) {
                none.addListener(animationListener);
            }
            // Starting the zero-length animator still calls the listener's onAnimationStart and
            // then onAnimationEnd, so the caller's end handling runs just as it does after a real
            // flight.
            none.start();
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView circle = new ImageView(activity);
        circle.setImageBitmap(circleBitmap(targetView));
        // The circle is as wide as the target's shorter side, so a 300 by 200 target gives a
        // 200-pixel circle.
        int size = Math.min(targetView.getWidth(), targetView.getHeight());
        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);
        // Both views' window coordinates are taken relative to the decor view, because the
        // circle's X and Y are positions inside it.
        decor.getLocationInWindow(origin);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // The circle is added at the decor view's top-left; setX and setY below then move it over
        // the target.
        decor.addView(circle, lp);
        // This centres the circle on the target: for the 300 by 200 target at window x 40 and a
        // decor origin of 0, startX is 40 + (300 - 200) / 2 = 90.
        float startX = from[0] - origin[0] + (targetView.getWidth() - size) / 2f;
        float startY = from[1] - origin[1] + (targetView.getHeight() - size) / 2f;
        float endX = to[0] - origin[0] + (destView.getWidth() - size) / 2f;
        float endY = to[1] - origin[1] + (destView.getHeight() - size) / 2f;
        circle.setX(startX);
        circle.setY(startY);
        // The final scale matches the circle to the destination's shorter side, with a floor of
        // 0.1: a 48-pixel badge and a 200-pixel circle give 0.24, and a 10-pixel one gives 0.1
        // rather than 0.05. Scaling is about the view's centre by default, so the shrunk circle
        // stays centred on endX and endY.
        float endScale = Math.max(0.1f, Math.min(destView.getWidth(), destView.getHeight()) / (float) size);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(circle, View.X, startX, endX),
                ObjectAnimator.ofFloat(circle, View.Y, startY, endY),
                ObjectAnimator.ofFloat(circle, View.SCALE_X, 1f, endScale),
                ObjectAnimator.ofFloat(circle, View.SCALE_Y, 1f, endScale),
                ObjectAnimator.ofFloat(circle, View.ALPHA, 1f, 0.5f));
        set.setDuration(moveDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed before the listener is called, so the decor view no longer
                // holds it when the caller reacts to the end.
                decor.removeView(circle);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationCancel(animation);
                }
            }
        });
        set.start();
    }

    private static Bitmap circleBitmap(View view) {
        // The snapshot is the target's current drawing at full size; it is then cropped to a
        // centred square and masked to a circle.
        Bitmap copy = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(copy));
        int size = Math.min(copy.getWidth(), copy.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(copy, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(round);
        // This shifts the full copy so that its centre lands on the square's centre: for a 300 by
        // 200 copy the shift is -50 across and 0 down, so the radius-100 circle drawn at (150,
        // 100) lands at (100, 100) in the 200-pixel square.
        canvas.translate(-(copy.getWidth() - size) / 2f, -(copy.getHeight() - size) / 2f);
        canvas.drawCircle(copy.getWidth() / 2f, copy.getHeight() / 2f, size / 2f, paint);
        return round;
    }
}
