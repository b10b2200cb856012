package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.seldedor.poptv.AppHost;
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
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersJobTest {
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
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theSignInsOnlineStatusWorkerKeepsTheAccount() throws Exception {
        FromLauncher.signedIn(backend, "wes@example.com", "secret123", false);
        String userId = UserPreferences.getUserLogin(app());
        assertFalse(userId.isEmpty());
        waitFor("the online-status worker's login", () -> UserPreferences.getUserInternal(app()) && userId.equals(UserPreferences.getPreviouseUserLoggedId(app())));
    }
}
