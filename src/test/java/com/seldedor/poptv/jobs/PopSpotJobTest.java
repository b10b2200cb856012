package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.data.model.TitleInfo;
import com.seldedor.poptv.fragements.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/**
 * PopSpot: the main API's home feed lists the PopSpots (a kiosk's Wi-Fi and its local server); once the device is on
 * that Wi-Fi, the app knows it is on the PopSpot and the home feed comes from the kiosk's packagefile/home.txt.
 * (The Wi-Fi is a device: the test sets the connection through Robolectric's shadows.)
 */
@RunWith(RobolectricTestRunner.class)
public class PopSpotJobTest {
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
    public void onAPopSpotsWifiTheHomeFeedComesFromItsLocalServer() throws Exception {
        // The name must match the SSID set on the Wi-Fi info below; the test ties the PopSpot to
        // the connection only by this string.
        Backend popSpot = backend.startPopSpot("PopSpot-Market");
        HomeFragment home = (HomeFragment) SearchJobTest.shown(FromLauncher.guestHome(), HomeFragment.class);
        // The main server's feed has to show first, so the later switch is a change the app makes
        // and not a feed that was local from the start.
        waitFor("the home feed from the main server", () -> feedFrom(home, backend.url()));

        // the device joins the PopSpot's Wi-Fi
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("PopSpot-Market");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setNetworkId(1);
        // COMPLETED marks the association as finished, the state of a network the device has
        // joined.
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Called again once the connection info is in place, so the network that comes up already
        // carries the PopSpot's SSID.
        AccountSteps.networkUp();

        waitFor("the home feed from the PopSpot's server", () -> feedFrom(home, popSpot.url()));
        // the PopSpot's terms as the list gave them: a streaming zone
        assertTrue(ValidateConnectionUtils.INSTANCE.isStreamingZone(app()));
    }

    /** Whether the home rows shown are the ones this server sent: their titles' art is on it (actor cards carry none). */
    private static boolean feedFrom(HomeFragment home, String server) {
        List<String> art = home.getHomeAdapter().snapshot().getItems().stream()
                .filter(row -> row.getCatalog_detail() != null && row.getCatalog_detail().getData() != null)
                .flatMap(row -> row.getCatalog_detail().getData().stream()).map(TitleInfo::getImages).filter(image -> image != null)
                .collect(Collectors.toList());
        // An empty list gives false: allMatch alone would pass a feed whose art has not loaded
        // yet.
        return !art.isEmpty() && art.stream().allMatch(image -> image.startsWith(server));
    }
}
