/*
 * Drives the More tab of a signed-in user under Robolectric against a Backend started fresh for
 * each test, and checks outcomes both on the device (UserPreferences, started intents, shown
 * dialogs) and in the server's stored profile. Each test signs in through AccountSteps, opens the
 * tab with more(), and reaches later screens either with FromLauncher.follow or, for screens
 * started for a result, with resultOf followed by handBack. Those two share the asked field, so
 * the result goes back against the very intent the caller sent. profile() signs in again to read
 * the account as the server kept it, not as a screen shows it.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.SplashScreen;
import com.seldedor.poptv.fragements.kids.KidsHomeFragment;
import com.seldedor.poptv.fragements.MoreSettingFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.BirthScreenActivity;
import com.seldedor.poptv.presentation.menu.ForgotPinActivity;
import com.seldedor.poptv.presentation.menu.ManagePinActivity;
import com.seldedor.poptv.presentation.menu.PopTvSettings;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import backend.Backend;

/** The More tab of a signed-in user: profile and photo, parental PIN (change, forgot, child mode), birth year, kids mode and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * A new server for each test, stopped in stop(), so accounts and sent codes from one test are
     * not seen by the next.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theProfileIsEditedAndKeptByTheServer() throws Exception {
        View more = more(AccountSteps.signedIn(backend, "ann@example.com", "secret123"));
        more.findViewById(R.id.btnEdit).performClick();
        ((EditText) more.findViewById(R.id.txtFNameEdt)).setText("Annika");
        more.findViewById(R.id.fa_female).performClick();
        more.findViewById(R.id.btnApply).performClick();

        // Apply reaches the server asynchronously, so the stored profile is polled until the new
        // first name appears; only then is gender checked, from the same kept update.
        waitFor("the stored profile", () -> "Annika".equals(profile("ann@example.com").optString("first_name")));
        assertEquals("female", profile("ann@example.com").optString("gender"));
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheProfilePicture() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "hal@example.com", "secret123");
        // Granted up front so the photo options can go straight to the gallery choice.
        shadowOf(app()).grantPermissions(GlobalMethod.CAMERA_SD_PERMISSIONS);
        more(main).findViewById(R.id.fa_pen_tick).performClick();
        AccountSteps.press(R.id.galleryAct);

        // Robolectric records the picker request instead of opening it; the test answers it itself
        // below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 8x8 PNG in the cache folder, so the app has a decodable image to read and upload.
        File photo = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Success is judged by the server-side image URL pointing into the upload path, not by
        // what the screen shows.
        waitFor("the uploaded picture", () -> profile("hal@example.com").optString("image").contains("/cdn/uploads/profile"));
    }

    @Test
    public void theParentalPinIsChangedInTheSettingsAndThenGuardsChildMode() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "bo@example.com", "secret123");
        more(main).findViewById(R.id.settings).performClick();
        PopTvSettings settings = FromLauncher.follow(PopTvSettings.class);
        settings.findViewById(R.id.change_PIN).performClick();
        // resultOf stores the request intent in asked; handBack below returns the result against
        // it.
        ManagePinActivity change = resultOf(settings, ManagePinActivity.class);
        ((PinEntryView) change.findViewById(R.id.old_pin_new_edtnewpin)).setText("1234");
        ((PinEntryView) change.findViewById(R.id.edtnewpin)).setText("5678");
        change.findViewById(R.id.ok).performClick();
        // Waits for the PIN screen to finish, then delivers its result code and data to the
        // settings screen.
        handBack(settings, change);
        assertEquals("5678", profile("bo@example.com").getString("pin"));

        // The starting state is read rather than assumed, so the test only needs the confirmed PIN
        // to flip it.
        boolean before = UserPreferences.getParentalControlEnabled(main);
        more(main).findViewById(R.id.child_mode).performClick();
        // Confirming with the new PIN 5678 shows the changed PIN, not the old 1234, now guards
        // child mode.
        ManagePinActivity confirm = resultOf(main, ManagePinActivity.class);
        ((PinEntryView) confirm.findViewById(R.id.verify_pin)).setText("5678");
        handBack(main, confirm);
        assertEquals(!before, UserPreferences.getParentalControlEnabled(main));
    }

    @Test
    public void theSettingsShowASavedCellularChoiceWithoutAskingAgain() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "cel@example.com", "secret123");
        // Saved before the settings open, so the screen must show the choice from storage alone.
        UserPreferences.setIsDownloadMobile(main, true);
        more(main).findViewById(R.id.settings).performClick();
        PopTvSettings settings = FromLauncher.follow(PopTvSettings.class);
        assertTrue(((CompoundButton) settings.findViewById(R.id.cellular_chk)).isChecked());
        String warning = app().getString(R.string.enabled_download_message);
        // A dialog counts as the cellular warning only if it is showing and some text in its view
        // contains that message.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.isShowing()
                && FromLauncher.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(warning))));
        assertTrue(UserPreferences.getIsDownloadMobile(main));
    }

    @Test
    public void aForgottenPinIsReplacedWithTheSentCode() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "cy@example.com", "secret123");
        more(main).findViewById(R.id.child_mode).performClick();
        ManagePinActivity confirm = resultOf(main, ManagePinActivity.class);
        // The forgot-PIN path starts from the same confirmation screen child mode opens.
        confirm.findViewById(R.id.fogotPIN).performClick();

        ForgotPinActivity forgot = FromLauncher.follow(ForgotPinActivity.class);
        String userId = backend.userIdOf("cy@example.com");
        // The code is sent asynchronously, so the test polls the backend by user id until one
        // exists and then types it.
        waitFor("the sent code", () -> backend.otpFor(userId) != null);
        ((PinEntryView) forgot.findViewById(R.id.old_pin_new_edtnewpin)).setText(backend.otpFor(userId));
        ((PinEntryView) forgot.findViewById(R.id.edtnewpin)).setText("2468");
        forgot.findViewById(R.id.v_ok).performClick();
        // Finishing is the sign the new PIN was accepted; it must then be both stored locally and
        // kept by the server.
        waitFor("the new PIN", forgot::isFinishing);
        assertEquals("2468", UserPreferences.getUserParentalPin(app()));
        assertEquals("2468", profile("cy@example.com").getString("pin"));
    }

    @Test
    public void aMissingBirthYearIsAskedForAndKeptWithThePin() throws Exception {
        // Signed in with an empty fourth argument, so the account has no birth year.
        MainActivity main = AccountSteps.signedIn(backend, "gus@example.com", "secret123", "");
        // as the play buttons ask before an age-rated title
        assertFalse(GlobalMethod.checkPinandAge(main));
        // next() finds the birth screen among the activities the check started.
        BirthScreenActivity birth = Robolectric.buildActivity(BirthScreenActivity.class, next(BirthScreenActivity.class)).setup().get();
        NumberPicker years = birth.findViewById(R.id.day);
        // The +1 maps the zero-based position of "1990" in the displayed values onto the picker's
        // value.
        years.setValue(Arrays.asList(years.getDisplayedValues()).indexOf("1990") + 1);
        // OK moves on to PIN entry; Done submits the year and PIN together.
        birth.findViewById(R.id.ok_action).performClick();
        ((PinEntryView) birth.findViewById(R.id.pin_entry_border)).setText("1357");
        birth.findViewById(R.id.done).performClick();

        waitFor("the stored birth year", birth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(birth).getResultCode());
        // Only the year is compared, since the server keeps a full date.
        assertTrue(profile("gus@example.com").getString("date_of_birth").startsWith("1990"));
        assertEquals("1357", profile("gus@example.com").getString("pin"));
    }

    @Test
    public void theKidsButtonSwitchesToKidsMode() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "dee@example.com", "secret123");
        main.findViewById(R.id.linKids).performClick();
        // Kids mode is recognised by the fragment tag, and it hides the normal tab bar.
        waitFor("the kids home", () -> main.getSupportFragmentManager().findFragmentByTag("kidslistscreen") instanceof KidsHomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.tabBarOptions).getVisibility());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheSplash() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "eli@example.com", "secret123");
        more(main).findViewById(R.id.line_logout).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) AccountSteps.dialogShows(app().getString(R.string.sign_out_msg));
        assertEquals(app().getString(R.string.yes), ((TextView) sheet.findViewById(R.id.ok_action)).getText().toString());
        sheet.findViewById(R.id.ok_action).performClick();

        // Logout must start the splash marked as coming from logout, finish the main screen and
        // clear the saved login.
        Intent splash = next(SplashScreen.class);
        assertEquals("logout", splash.getStringExtra("FROM"));
        assertTrue(main.isFinishing());
        assertEquals("", UserPreferences.getUserLogin(app()));
    }

    /** The More tab's settings fragment view, opened from the tab bar. */
    private static View more(MainActivity main) {
        main.findViewById(R.id.lin_more).performClick();
        // Polls by tag until the settings fragment is both of the right type and visible; a
        // further settle lets pending work run before its view is used.
        waitFor("the More tab", () -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS");
            return fragment instanceof MoreSettingFragment && fragment.isVisible();
        });
        FromLauncher.settle(1100);
        return main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS").requireView();
    }

    /**
     * Holds one outstanding request at a time: a second resultOf before handBack replaces it.
     */
    private Intent asked;

    /** The screen the caller started for a result, built. */
    private <T extends Activity> T resultOf(Activity caller, Class<T> type) {
        asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Fails at once if the caller started some other screen.
        assertEquals(type.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked).setup().get();
    }

    /** Waits for the screen to finish and hands its result to the caller. */
    private void handBack(Activity caller, Activity screen) {
        waitFor(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        // Passing asked back lets the caller match the result to its own request.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        FromLauncher.settle(500);
    }

    private static Intent next(Class<? extends Activity> type) {
        // A one-slot array so the lambda can hand out the found intent.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            // Drains started activities, skipping and consuming any of another type; an intent
            // without a component never matches.
            while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()))
                intent = shadowOf(app()).getNextStartedActivity();
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    private static JSONObject profile(String email) {
        try {
            // Works only for accounts made with this fixed password; checked failures become
            // AssertionError so waitFor lambdas can call it.
            return AccountSteps.signIn(email, "secret123");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
