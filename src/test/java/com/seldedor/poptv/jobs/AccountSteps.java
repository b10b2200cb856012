package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.await;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.texts;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.TextUtils;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;

import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.login.UserLogin;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import QuaveNo.Repository.SSORepositoryImpl;
import backend.Backend;

/** Test steps shared by the job tests of the account jobs: sign-in, sign-up, passwords, settings, refer and contact. */
final class AccountSteps {
    /**
     * Holds only static steps; it is never instantiated.
     */
    private AccountSteps() {
    }

    /**
     * What a device tells the app by itself and Robolectric does not: the validated Wi-Fi network coming up, handed to
     * every network callback registered (the app's NetworkMonitor, which the screens' network checks read, and
     * WorkManager's network constraint).
     */
    static void networkUp() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network gets these capabilities before the callbacks hear of them, so a later
        // query agrees with what the callbacks were told.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // Only callbacks registered by this point are told; one registered later hears nothing.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), wifi);
    }

    /** A confirmed account, registered through the app's repository with the code the backend logged; its user id. */
    static String account(Backend backend, String email, String password) throws Exception {
        return account(backend, email, password, "1990-01-01");
    }

    static String account(Backend backend, String email, String password, String dateOfBirth) throws Exception {
        UserRepositoryImpl users = new UserRepositoryImpl(app());
        // Every account gets parental PIN 1234. The two-argument form uses date of birth
        // 1990-01-01.
        JSONObject registered = await(users.userSignup(params("email", email, "password", password, "username", email, "first_name", "Mia", "digit", "4", "date_of_birth", dateOfBirth, "pin", "1234")));
        // A refused registration fails with the backend's whole answer.
        if (!registered.has("user_id")) throw new AssertionError("registration refused: " + registered);
        String userId = registered.getString("user_id");
        // The answer to the confirmation is not checked.
        await(users.otpVerifications(params("user_id", userId, "otp", backend.otpFor(userId))));
        return userId;
    }

    /** The launcher's guest start, a confirmed account (parental PIN 1234), then the sign-in screen up to the main screen it opens. */
    static MainActivity signedIn(Backend backend, String email, String password) throws Exception {
        return signedIn(backend, email, password, "1990-01-01");
    }

    static MainActivity signedIn(Backend backend, String email, String password, String dateOfBirth) throws Exception {
        // Order: guest start first, then the account, then the sign-in screen.
        FromLauncher.guestHome();
        account(backend, email, password, dateOfBirth);
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnsignin).performClick();
        // The main screen the sign-in opens is taken over, then given time to settle.
        MainActivity main = FromLauncher.follow(MainActivity.class);
        FromLauncher.settle(1500);
        return main;
    }

    /** The sign-on server's answer to this email and password: the profile it keeps, or its refusal. */
    static JSONObject signIn(String email, String password) throws Exception {
        return await(new UserRepositoryImpl(app()).userLogin(params("email", email, "password", password)));
    }

    static String signInCode(String email, String password) throws Exception {
        return signIn(email, password).getString("code");
    }

    /** Waits for the sign-on settings (age limit, country) that the login screens' UpdateApiInformations worker fetches. */
    static void signOnSettingsFetched() {
        SSORepositoryImpl sso = new SSORepositoryImpl(app(), POPTVApplication.Companion.getInstance().getRestApiCallsInstance());
        // Waits until the age limit for the PIN has a non-empty value.
        waitFor("the sign-on settings", () -> !TextUtils.isEmpty(sso.getSSOQueryKey(Constants.CentralizedAliaseToken, "age_limit_for_pin")));
    }

    /** Waits until a dialog still showing, the latest or one under it, shows the text; that dialog. */
    static Dialog dialogShows(String text) {
        return dialog("a dialog showing '" + text + "'", dialog -> texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    /** Presses the button of the dialog still showing that shows the text. */
    static void press(String text, int button) {
        dialogShows(text).findViewById(button).performClick();
    }

    /** Presses the view of the dialog still showing that holds it (a picker without texts). */
    static void press(int view) {
        dialog("a dialog holding view " + view, dialog -> dialog.findViewById(view) != null).findViewById(view).performClick();
    }

    private static Dialog dialog(String what, Predicate<Dialog> wanted) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        waitFor(what, () -> {
            // Of the matching dialogs still showing, the last one wins.
            found.set(ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && wanted.test(dialog)).reduce((first, last) -> last).orElse(null));
            return found.get() != null;
        });
        return found.get();
    }
}
