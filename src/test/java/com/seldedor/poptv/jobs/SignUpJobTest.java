/*
 * Runs the sign-up form end to end. The birth-year screen is opened for a result, driven as its
 * own activity, and its result handed back to the form; only then are the e-mail and passwords
 * typed and submitted. The phone step follows on the verification screen, where the backend issues
 * the code that otpFor reads. Success is judged by the stored login and parental PIN. Failure is
 * judged by an on-screen error with no stored login, or by the backend never getting the account.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.login.MobileVerificationActivity;
import com.seldedor.poptv.login.UserSignUp;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.BirthScreenActivity;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

/** Sign-up: the form with its birth year and PIN, then the phone number and the texted code, into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {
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
    public void aNewAccountIsRegisteredVerifiedByItsCodeAndSignedIn() {
        FromLauncher.guestHome();
        UserSignUp signUp = Robolectric.buildActivity(UserSignUp.class).setup().get();
        AccountSteps.signOnSettingsFetched();
        enterBirthYearAndPin(signUp, "1990", "4321");
        ((EditText) signUp.findViewById(R.id.emailEditFields)).setText("zoe@example.com");
        ((EditText) signUp.findViewById(R.id.edtPassword1)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.edtPassword2)).setText("secret123");
        signUp.findViewById(R.id.btnsignup).performClick();

        MobileVerificationActivity verify = FromLauncher.follow(MobileVerificationActivity.class);
        ((EditText) verify.findViewById(R.id.country)).setText("+63");
        ((EditText) verify.findViewById(R.id.enter_phonenumber)).setText("9123456789");
        // Requesting the code reveals the verification_linear section, and the code is typed only
        // once that section is visible.
        verify.findViewById(R.id.getOtp).performClick();
        waitFor("the code step", () -> verify.findViewById(R.id.verification_linear).getVisibility() == View.VISIBLE);
        // The account exists on the backend once the form is submitted, and the texted code is
        // looked up by that user id.
        String userId = backend.userIdOf("zoe@example.com");
        ((PinEntryView) verify.findViewById(R.id.verify_pin)).setText(backend.otpFor(userId));
        verify.findViewById(R.id.otp_verify).performClick();

        FromLauncher.follow(MainActivity.class);
        assertEquals(userId, UserPreferences.getUserLogin(app()));
        // The PIN entered on the birth screen, 4321, must come back as the stored parental PIN.
        assertEquals("4321", UserPreferences.getUserParentalPin(app()));
    }

    @Test
    public void aWrongCodeShowsTheServersRefusal() {
        FromLauncher.guestHome();
        UserSignUp signUp = Robolectric.buildActivity(UserSignUp.class).setup().get();
        AccountSteps.signOnSettingsFetched();
        // A 2015 birth year is passed with no PIN, since the helper enters one only for an adult.
        enterBirthYearAndPin(signUp, "2015", null);
        ((EditText) signUp.findViewById(R.id.emailEditFields)).setText("kid@example.com");
        ((EditText) signUp.findViewById(R.id.edtPassword1)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.edtPassword2)).setText("secret123");
        signUp.findViewById(R.id.btnsignup).performClick();

        MobileVerificationActivity verify = FromLauncher.follow(MobileVerificationActivity.class);
        ((EditText) verify.findViewById(R.id.country)).setText("+63");
        ((EditText) verify.findViewById(R.id.enter_phonenumber)).setText("9765432101");
        verify.findViewById(R.id.getOtp).performClick();
        waitFor("the code step", () -> verify.findViewById(R.id.verification_linear).getVisibility() == View.VISIBLE);
        // The typed code is chosen to differ from the real one: if the server's code is 0000 the
        // test types 1111, otherwise it types 0000.
        String code = backend.otpFor(backend.userIdOf("kid@example.com"));
        ((PinEntryView) verify.findViewById(R.id.verify_pin)).setText(code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.otp_verify).performClick();

        TextView error = verify.findViewById(R.id.errorMsg);
        waitFor("the refusal", () -> error.getVisibility() == View.VISIBLE && "The verification code is wrong".contentEquals(error.getText()));
        // The verification screen stays open and UserPreferences keeps an empty login, so nobody
        // was signed in.
        assertFalse(verify.isFinishing());
        assertEquals("", UserPreferences.getUserLogin(app()));
    }

    @Test
    public void withoutABirthYearTheFormAsksForItAndGoesNoFurther() {
        FromLauncher.guestHome();
        UserSignUp signUp = Robolectric.buildActivity(UserSignUp.class).setup().get();
        AccountSteps.signOnSettingsFetched();
        ((EditText) signUp.findViewById(R.id.emailEditFields)).setText("ned@example.com");
        ((EditText) signUp.findViewById(R.id.edtPassword1)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.edtPassword2)).setText("secret123");
        // No birth year was picked before submitting, so the form is expected to stop on its own
        // check.
        signUp.findViewById(R.id.btnsignup).performClick();

        TextView birthYear = signUp.findViewById(R.id.birthYear);
        // getError can be null, and String.valueOf turns that into the text null, which never
        // matches, so the wait continues until the error text appears.
        waitFor("the birth-year error", () -> signUp.getString(R.string.dob_title).contentEquals(String.valueOf(birthYear.getError())));
        // userIdOf returning null shows the form never registered the account on the server.
        assertNull(backend.userIdOf("ned@example.com"));
    }

    /** The birth-year screen the form opens, its year picked (and its PIN for an adult), its answer handed back. */
    private static void enterBirthYearAndPin(UserSignUp signUp, String year, String pin) {
        signUp.findViewById(R.id.birthPinL).performClick();
        // The form starts the birth screen for a result, and the intent is captured so the same
        // one can be answered later.
        Intent asked = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(BirthScreenActivity.class.getName(), asked.getComponent().getClassName());
        BirthScreenActivity birth = Robolectric.buildActivity(BirthScreenActivity.class, asked).setup().get();
        NumberPicker years = birth.findViewById(R.id.day);
        // The value set is the year's index among the displayed values plus one. A year third in
        // the list, at index 2, selects value 3, and a year missing from the list gives index -1
        // and value 0.
        years.setValue(Arrays.asList(years.getDisplayedValues()).indexOf(year) + 1);
        birth.findViewById(R.id.ok_action).performClick();
        // For an adult, a PIN is entered and done pressed on the same screen, and a null pin skips
        // this.
        if (pin != null) {
            ((PinEntryView) birth.findViewById(R.id.pin_entry_border)).setText(pin);
            birth.findViewById(R.id.done).performClick();
        }
        waitFor("the birth year", birth::isFinishing);
        // The birth screen's own result code and intent are passed back to the form under the
        // captured request, as the system would on return.
        shadowOf(signUp).receiveResult(asked, shadowOf(birth).getResultCode(), shadowOf(birth).getResultIntent());
    }
}
