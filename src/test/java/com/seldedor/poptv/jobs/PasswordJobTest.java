/*
 * Drives two password flows against a backend started before each test and stopped after it: a
 * reset from the sign-in screen with the one-time code the backend issued, and a change from the
 * settings. Each test ends by signing in through AccountSteps with both passwords. It expects
 * "200" for the new one and "401" for the old one, so the outcome is checked against the backend's
 * accounts, not only against what the screens show.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.fragements.MoreSettingFragment;
import com.seldedor.poptv.login.ForgotPassword;
import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.presentation.menu.ChangePasswordActivity;
import com.seldedor.poptv.presentation.menu.PopTvSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Passwords: a forgotten one reset with the texted code from the sign-in screen, and a change from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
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
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        FromLauncher.guestHome();
        // The id returned here is what backend.otpFor takes later to read the code the backend
        // issued for this account.
        String userId = AccountSteps.account(backend, "ivy@example.com", "secret123");
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText("ivy@example.com");
        login.findViewById(R.id.forgotpwd).performClick();

        ForgotPassword forgot = FromLauncher.follow(ForgotPassword.class);
        forgot.findViewById(R.id.btnsigninf).performClick();
        // The token and new-password fields belong to the code step, so they are filled only once
        // that form has become visible after the first submit.
        waitFor("the code step", () -> forgot.findViewById(R.id.formSubmit).getVisibility() == View.VISIBLE);
        ((EditText) forgot.findViewById(R.id.token)).setText(backend.otpFor(userId));
        ((EditText) forgot.findViewById(R.id.new_pwd)).setText("newsecret1");
        ((EditText) forgot.findViewById(R.id.con_new_pwd)).setText("newsecret1");
        forgot.findViewById(R.id.btn_reset).performClick();

        // The dialog is checked before the sign-ins, so a reset that silently failed fails here
        // with the message rather than at the 401 check.
        AccountSteps.dialogShows("Your password was changed; sign in again");
        assertEquals("200", AccountSteps.signInCode("ivy@example.com", "newsecret1"));
        assertEquals("401", AccountSteps.signInCode("ivy@example.com", "secret123"));
    }

    @Test
    public void aSignedInUserChangesThePasswordFromTheSettings() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "max@example.com", "secret123");
        main.findViewById(R.id.lin_more).performClick();
        waitFor("the More tab", () -> main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS") instanceof MoreSettingFragment);
        main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS").requireView().findViewById(R.id.settings).performClick();

        PopTvSettings settings = FromLauncher.follow(PopTvSettings.class);
        settings.findViewById(R.id.change_password).performClick();
        // The settings screen starts ChangePasswordActivity for a result, and Robolectric only
        // records that start; the recorded intent is taken from the shadow and the activity is
        // built from it by hand.
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, asked).setup().get();
        ((EditText) change.findViewById(R.id.edtChOld)).setText("secret123");
        ((EditText) change.findViewById(R.id.edtChNew)).setText("newsecret1");
        ((EditText) change.findViewById(R.id.edtConfirm)).setText("newsecret1");
        change.findViewById(R.id.ok_action).performClick();

        waitFor("the change", change::isFinishing);
        // The finished change screen's result code and intent are handed back to the settings
        // screen by hand, since nothing delivers them in Robolectric, and the settings screen's
        // handling of that result is what shows the dialog checked next.
        shadowOf(settings).receiveResult(asked, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        AccountSteps.dialogShows("Your password was changed");
        assertEquals("200", AccountSteps.signInCode("max@example.com", "newsecret1"));
        assertEquals("401", AccountSteps.signInCode("max@example.com", "secret123"));
    }
}
