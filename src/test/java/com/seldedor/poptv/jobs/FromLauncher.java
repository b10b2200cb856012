/*
 * Drives the app inside Robolectric the way a device would. It builds the splash screen, then
 * follows each activity start the app makes from the shadow application's queue. The built
 * controllers are kept in one shared static list so that a task-clearing start, or close, can tear
 * them down in lifecycle order. Every wait goes through waitFor, which steps the main looper in
 * 100 ms increments and sleeps 20 ms of real time so background answers can arrive, failing after
 * 30 real seconds. signedIn begins with guestHome, which resets that shared list.
 */
package com.seldedor.poptv.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.SplashScreen;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.fragements.MoreSettingFragment;
import com.seldedor.poptv.login.UserLogin;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.Single;

/** Test steps shared by the job tests of the home, search, details, playback, premiere, notice, ad and campaign jobs. */
final class FromLauncher {
    private FromLauncher() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) while background work answers, until the condition holds. */
    static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock time, not the looper's clock, so idling the shadow looper
        // forward never brings the timeout closer; a condition that is never met fails with the
        // given description after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // idleFor advances the paused main looper's clock by 100 ms and runs whatever becomes
            // due, so posted delays elapse; the real sleep that follows lets worker threads post
            // their results back to the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /**
     * Unlike waitFor this has no condition and always spends the given real milliseconds.
     * settle(1500) runs at most about 1500 / 20 = 75 rounds, each moving the looper clock 100 ms.
     */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Lays the view out as a device's next frame lays it out (Robolectric runs no layout pass once the main window reports itself hidden). */
    static void layOut(View view) {
        // Both specs are EXACTLY, so the root gets 320 by 300 pixels whatever its layout params
        // ask for; layout then places it at the origin with the same size so measured and laid-out
        // bounds agree.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 300);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The activities built here that are still open, as the device's task holds them. */
    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** The next activity the app started, built and shown; a start that clears the task closes the ones before it, as a device does. */
    static <T extends Activity> T follow(Class<T> type) {
        // started blocks until the app asks to start this type, so follow must be called after the
        // action that triggers the start.
        Intent next = started(type);
        // With FLAG_ACTIVITY_CLEAR_TASK, every activity still held is destroyed and forgotten
        // before the new one is built, leaving the new activity as the list's only entry.
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) closeAll();
        // Built from the app's own intent so its extras reach the activity; setup takes it through
        // create, start and resume.
        return open(Robolectric.buildActivity(type, next).setup());
    }

    /** The intent of the next start of that activity, once the app makes it. */
    static Intent started(Class<? extends Activity> type) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(type.getSimpleName(), () -> {
            // getNextStartedActivity removes the intent from the shadow's queue, so each start is
            // consumed once.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            // Starts of other activities, and intents with no component, are discarded during the
            // search, so they can no longer be followed.
            while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())))
                intent = shadowOf(app()).getNextStartedActivity();
            next.set(intent);
            // Null means the queue is empty for now; waitFor then steps the looper and the search
            // repeats.
            return intent != null;
        });
        return next.get();
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        // Registering here is what lets close and closeAll find the controller later; activities
        // not built through this method are never torn down by them.
        open.add(controller);
        return controller.get();
    }

    /** Closes an activity built here as a device closes it: pause, stop, destroy. */
    static void close(Activity activity) {
        // Matches by identity. An activity not in the list leaves findFirst empty and get throws
        // NoSuchElementException; the controller itself stays in the list.
        open.stream().filter(controller -> controller.get() == activity).findFirst().get().pause().stop().destroy();
    }

    private static void closeAll() {
        for (ActivityController<? extends Activity> controller : open) {
            try {
                // Already-destroyed activities, such as ones passed to close, are skipped so their
                // lifecycle is not run twice; a failing teardown is printed and the loop moves on.
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        open.clear();
    }

    /** The launcher: splash, the guest bootstrap, then the main screen the app opens. */
    static MainActivity guestHome() {
        // The list is static and shared across tests; it is emptied without destroying what it
        // held, so each launcher run starts a fresh task record.
        open.clear();
        open(Robolectric.buildActivity(SplashScreen.class).setup());
        MainActivity main = follow(MainActivity.class);
        // The fixed pause gives the main screen's first loads time to run before the caller
        // inspects it.
        settle(1500);
        return main;
    }

    /** The launcher's bootstrap, a confirmed account, then the sign-in screen up to the main screen it opens. */
    static MainActivity signedIn(Backend backend, String email, String password, boolean subscribed) throws Exception {
        guestHome();
        UserRepositoryImpl users = new UserRepositoryImpl(app());
        // the sign-on server's keys, as the sign-in screens fetch them (this backend issued none yet)
        await(users.endPointInformations(new HashMap<>()));
        // The username is set to the email; the answer must carry user_id, otherwise getString
        // throws JSONException.
        JSONObject registered = await(users.userSignup(params("email", email, "password", password, "username", email, "first_name", "Test", "digit", "4", "date_of_birth", "1990-01-01")));
        String userId = registered.getString("user_id");
        // The backend supplies the one-time code it issued for this user, so the account is
        // confirmed without reading any message.
        await(users.otpVerifications(params("user_id", userId, "otp", backend.otpFor(userId))));
        if (subscribed) backend.grantSubscription(userId);

        // Granted before the sign-in screen is built, so any permission check it makes during
        // setup already passes.
        permissionsGranted();
        UserLogin login = open(Robolectric.buildActivity(UserLogin.class).setup());
        ((EditText) login.findViewById(R.id.edtLogin)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // The click sends the sign-in; follow then waits until the app starts MainActivity.
        login.findViewById(R.id.btnsignin).performClick();
        MainActivity main = follow(MainActivity.class);
        settle(1500);
        return main;
    }

    /** The permissions the app asks for, as a user grants them when asked. */
    static void permissionsGranted() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // Reads arguments as key, value, key, value: params("a", "1", "b", "2") gives {a=1, b=2}.
        // An odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated key
        // keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** Volley answers on the main looper, so it runs while waiting. */
    static <T> T await(Single<T> single) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        single.subscribe(result::set, failure::set);
        // Either outcome ends the wait.
        waitFor("an answer", () -> result.get() != null || failure.get() != null);
        // An error from the Single fails the test, with that error as the cause.
        if (failure.get() != null) throw new AssertionError(failure.get());
        return result.get();
    }

    /** Taps the main screen's More tab and waits for its screen. */
    static void moreTab(MainActivity main) {
        // The More tab is found by the tag "3" among the tab bar's descendants.
        main.findViewById(R.id.tabBarOptions).findViewWithTag("3").performClick();
        // Waits until a MoreSettingFragment is resumed, not merely added.
        waitFor("the More tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoreSettingFragment && f.isResumed()));
    }

    /** The texts a view tree shows. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so the walk stops there; because
        // descent only passes through visible groups, every collected text has a visible chain up
        // to the starting view.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts count too, since they are TextViews; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    static void assertShows(Activity activity, String text) {
        // Uses a substring test on each text, and the whole decor view is rescanned on every
        // looper step until the text appears.
        waitFor("'" + text + "' on " + activity.getClass().getSimpleName(),
                () -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }
}
