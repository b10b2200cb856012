/*
 * Checks that the QR_CONNECT action resolves to the scanner activity. It then feeds the scanner a
 * decoded QR result, a JSON text with an ssid and an ssidpassword, and reads back the Wi-Fi
 * suggestions the app registered with the WifiManager. Camera and location permissions are granted
 * before the scanner is built, so its setup runs with both already held.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.QRGeneratorScanner.QRgeneratorScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/**
 * QR connect: the scanner is reached by its manifest action; a PopSpot's Wi-Fi code, as the camera's decoder hands
 * it over, becomes a network suggestion for that Wi-Fi. (The camera is a device: the test gives the decoded code.)
 */
@RunWith(RobolectricTestRunner.class)
public class QrConnectJobTest {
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
    public void aPopSpotsWifiCodeIsSuggestedToTheDevice() {
        FromLauncher.guestHome();
        Intent connect = new Intent("com.seldedor.poptv.QR_CONNECT").setPackage(app().getPackageName());
        // Setting the package on the intent limits resolution to this app, and the assertion then
        // names the exact activity class expected.
        ResolveInfo target = app().getPackageManager().resolveActivity(connect, 0);
        assertEquals(QRgeneratorScanner.class.getName(), target.activityInfo.name);

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        QRgeneratorScanner scanner = Robolectric.buildActivity(QRgeneratorScanner.class, connect).setup().get();
        // handleResult is called directly with the text and the QR_CODE format, skipping the
        // camera's decoder, so raw bytes and result points are left null.
        scanner.handleResult(new Result("{\"ssid\":\"PopSpot-Market\",\"ssidpassword\":\"kiosk1234\"}", null, null, BarcodeFormat.QR_CODE));

        List<WifiNetworkSuggestion> suggested = app().getSystemService(WifiManager.class).getNetworkSuggestions();
        // Exactly one suggestion is expected, for the SSID named in the scanned code.
        assertEquals(1, suggested.size());
        assertEquals("PopSpot-Market", suggested.get(0).getSsid());
        // Running six seconds of the main looper's queued work lets anything the scanner posted
        // with a delay run, and isFinishing then shows the scanner ended itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(scanner.isFinishing());
    }
}
