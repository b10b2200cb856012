package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.Backend;

/**
 * Background work: the sign-in enqueues UserInfoOnlineStatus with the account (type "1"); WorkManager runs it once
 * the network constraint holds, and it keeps the account as the device's internal login, which downloads need.
 * Leaving the app enqueues SyncWatchListDetails, which sends the device's watch list to the backend. (The login
 * screens' UpdateApiInformations run is what AccountSteps.signOnSettingsFetched waits for in the sign-in tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersJobTest {
    /**
     * A fresh backend for each test, created in start() and stopped in stop().
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
        // what WorkManager's network constraint reads: the active network is a validated Wi-Fi with internet
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Capabilities are set on the network that is already active, so the constraint check sees
        // them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        // Runs even when a test fails, so no backend outlives its test.
        backend.stop();
    }

    @Test
    public void theSignInsOnlineStatusWorkerKeepsTheAccount() throws Exception {
        FromLauncher.signedIn(backend, "wes@example.com", "secret123", false);
        String userId = UserPreferences.getUserLogin(app());
        // The wait below compares ids, which only shows the kept account if this login is not
        // empty.
        assertFalse(userId.isEmpty());
        // Both conditions are needed, since the internal flag alone does not show which account
        // was kept.
        waitFor("the online-status worker's login", () -> UserPreferences.getUserInternal(app()) && userId.equals(UserPreferences.getPreviouseUserLoggedId(app())));
    }

    @Test
    public void aTitleAddedToTheWatchListReachesTheBackendWhenTheAppIsLeft() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "liv@example.com", "secret123", false);
        // Index 0 is the first title in that row, which the next line expects to be the one shown.
        TitleFragmentActivity details = DetailsJobTest.openFromHome(main, "Drama Series", 0);
        FromLauncher.assertShows(details, "Harbour Lights");
        details.findViewById(R.id.add_watch_list_lin).performClick();
        // Waiting for the device's list first lets the next check show that the add has not
        // reached the backend yet.
        waitFor("the title on the device's watch list", () -> ControlDBHelper.getMyCollection().has("collections"));
        // "0" here proves that the later "1" comes from the sync when the app is left, not from
        // the click.
        assertEquals("0", onBackendWatchList("102"));

        // the user leaves the app and comes back: the process lifecycle the app observes stops, then resumes
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP has to come first, because it is the event that enqueues the sync.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Polled because the worker runs on WorkManager's own thread, after the click has
        // returned.
        waitFor("the watch list synced to the backend", () -> "1".equals(onBackendWatchList("102")));
    }

    /** Whether the backend has the title on the signed-in user's watch list, as its details answer says. */
    private static String onBackendWatchList(String titleId) {
        // Returns the answer's "watchlist" field as text. optString gives "" when the field is
        // absent, so a missing field fails the checks instead of throwing inside waitFor.
        return new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(app(), params("titleID", titleId, "catalog_publish_id", titleId), "catalogdetail").blockingGet().optString("watchlist");
    }
}
