/*
 * Covers the e-mail sign-in path from a guest home screen, a refused password, and the hand-off to
 * the Facebook SDK. Each account is created on the backend through AccountSteps before signing in.
 * Success is read from UserPreferences, which must then hold the backend's user id, and from the
 * repository's access type.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.fragements.MoreSigninFragment;
import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.network.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Sign-in with e-mail and password, from the guest's sign-in bar through the More tab's sign-in link; Facebook's up to its SDK. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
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
    public void aGuestSignsInFromTheMoreTabIntoTheMainScreen() throws Exception {
        MainActivity guest = FromLauncher.guestHome();
        String userId = AccountSteps.account(backend, "mia@example.com", "secret123");

        guest.findViewById(R.id.signupBtn).performClick();
        // The sign-up button on the guest bar switches to the More tab, whose MORE_SETTINGS
        // fragment must be a MoreSigninFragment for a guest.
        waitFor("the More tab", () -> guest.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS") instanceof MoreSigninFragment);
        // The sign-in link is a ClickableSpan inside the text, so clicking the TextView alone
        // would not follow it. The first span found is invoked directly, and an empty span array
        // would throw.
        TextView signIn = guest.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS").requireView().findViewById(R.id.signinBtn);
        ((Spanned) signIn.getText()).getSpans(0, signIn.length(), ClickableSpan.class)[0].onClick(signIn);

        UserLogin login = FromLauncher.follow(UserLogin.class);
        signIn(login, "mia@example.com", "secret123");
        FromLauncher.follow(MainActivity.class);
        // The stored login must equal the id the backend gave the account, not merely be
        // non-empty.
        assertEquals(userId, UserPreferences.getUserLogin(app()));
        // The access type is waited for rather than asserted at once, and normal marks a signed-in
        // user, as against guest.
        waitFor("the signed-in account type", () -> "normal".equals(new UserRepositoryImpl(app()).getUserLoginAccessType()));
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() throws Exception {
        FromLauncher.guestHome();
        AccountSteps.account(backend, "leo@example.com", "secret123");
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        // The password differs from the account's only in its last digit.
        signIn(login, "leo@example.com", "secret124");
        AccountSteps.dialogShows("The email, phone number or password is wrong");
        assertFalse(login.isFinishing());
        // No user id is stored after the refusal, so the app stays signed out.
        assertTrue(UserPreferences.getUserLogin(app()).isEmpty());
    }

    @Test
    public void facebookSignInRunsUpToTheFacebookSdk() {
        FromLauncher.guestHome();
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        login.findViewById(R.id.FbSignIn).performClick();
        // the Facebook SDK's own sign-in screen, which no stand-in replaces
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // Only the started component's class name is checked; the Facebook screen itself is never
        // built.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
    }

    /**
     * Types the e-mail and password into the login fields and presses sign in; callers then follow
     * the next screen or check the refusal.
     */
    private static void signIn(UserLogin login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtLogin)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnsignin).performClick();
    }
}
