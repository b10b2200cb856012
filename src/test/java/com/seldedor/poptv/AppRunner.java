package com.seldedor.poptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start: starts the backend stand-in on loopback and points the app's host settings at it, runs the
 * launcher activity (SplashScreen) through Robolectric with the real POPTVApplication and manifest, follows each
 * activity the app starts, and prints what each screen shows.
 * A PNG of the last window is written to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        Backend backend = AppHost.start();
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Follows at most five screens. Each first runs the main looper over 10 s of clock, so the
        // splash screen's delays and network answers have passed.
        for (int screens = 0; screens < 5; screens++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            print(activity);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The walk ends when no activity was started or the intent names no component.
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // Sizes are at least 1, since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Not reached if anything above throws.
        backend.stop();
    }

    private static void print(Activity activity) {
        System.out.println("\n== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
    }
}
