package com.seldedor.poptv.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.core.Utils.NetworkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The date, network and host rules that downloads, subscriptions, premieres and web pages rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalMethodTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The config runs a plain Application, so the app context that GlobalMethod and URLs read
        // has to be set by hand.
        POPTVApplication.setAppContext(context);
    }

    @Test
    public void dayDifferencesDecideExpiryAndRelease() {
        // a release date tomorrow hides the download; today and yesterday do not
        assertEquals(1, GlobalMethod.getDateDifferences(GlobalMethod.setAddDate(1)));
        assertEquals(0, GlobalMethod.getDateDifferences(GlobalMethod.getDate()));
        assertEquals(-1, GlobalMethod.getDateDifferences(GlobalMethod.setAddDate(-1)));
        // a subscription that ended an hour ago is expired; one ending in 49 hours has 2 days left
        assertEquals(-1, GlobalMethod.getDateDifferences(GlobalMethod.setAddSubscriptionHours(-1)));
        // Counted in whole elapsed days: 49 hours gives 2. An hour ago gives -1, not 0.
        assertEquals(2, GlobalMethod.getDateDifferences(GlobalMethod.setAddSubscriptionHours(49)));
        // holiday icons: system date minus start/end date
        assertEquals(9, GlobalMethod.getDateDifferences("2024-03-10", "2024-03-01"));
        assertEquals(-9, GlobalMethod.getDateDifferences("2024-03-01", "2024-03-10"));
    }

    @Test
    public void datesKeepTheirFormat() {
        // The patterns demand zero-padded fields, for example a month of "03" and not "3".
        assertTrue(GlobalMethod.getAPIDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(GlobalMethod.getDate().matches("\\d{4}-\\d\\d-\\d\\d"));
        // Crosses a month end in a leap year: three days after the 27th passes through the 29th.
        assertEquals("2024-03-01", GlobalMethod.setAddDate("2024-02-27", 3));
        // A value with a time keeps its time part and its format.
        assertEquals("2024-02-22 10:00:00", GlobalMethod.setAddDate("2024-02-27 10:00:00", -5));
        // Seconds, first minus second: 30 minutes gives 1800.
        assertEquals(1800f, GlobalMethod.timeDifference("2024-01-01 10:30:00", "2024-01-01 10:00:00"), 0f);
        // a premiere that started an hour ago is joined an hour in
        long offset = GlobalMethod.getDateDifferencesForPlayback(GlobalMethod.setAddSubscriptionHours(-1));
        // Milliseconds, negative for a start in the past. The window accepts from 1 s under an
        // hour to 5 s over it.
        assertTrue(offset <= -3599000 && offset > -3605000);
    }

    @Test
    public void onlineMeansValidatedInternetAvailableMeansAnyNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // on a PopSpot's Wi-Fi: a network, but NetworkMonitor saw no internet
        NetworkState.INSTANCE.setNetworkConnected(false);
        assertTrue(GlobalMethod.isNetworkAvailable(context));
        assertFalse(GlobalMethod.checkNetwork());
        NetworkState.INSTANCE.setNetworkConnected(true);
        assertTrue(GlobalMethod.checkNetwork());
        // no active network at all
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(GlobalMethod.isNetworkAvailable(context));
    }

    @Test
    public void webPagesUseTheStoredApiHost() {
        UserPreferences.setAPIURL(context, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/api/about_mobile", URLs.setHostWithAPI("api/about_mobile"));
        // With a trailing slash on the host and a leading slash on the path, exactly one slash
        // still joins them.
        UserPreferences.setAPIURL(context, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/api/toc_mobile", URLs.setHostWithAPI("/api/toc_mobile"));
    }

    @Test
    public void phoneNumbersLoseCountryCodeAndLeadingZeros() {
        assertEquals("9171234567", GlobalMethod.getFinalPhoneNumber("+63", "+639171234567"));
        // The country code matches with or without "+", and the leading zero is dropped.
        assertEquals("9171234567", GlobalMethod.getFinalPhoneNumber("63", "09171234567"));
        assertTrue(GlobalMethod.isNumeric("09171234567"));
        // The "+" alone makes the text non-numeric.
        assertFalse(GlobalMethod.isNumeric("+639171234567"));
    }
}
