/*
 * Launches SplashScreen with the manifest's application. It checks that the activity runs under
 * POPTVApplication and that, once setup completes, GuestAccess is the fragment placed in
 * R.id.flFragment.
 */
package com.seldedor.poptv;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.seldedor.poptv.fragements.GuestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherStartsThroughTheApplicationAndPutsUpGuestAccess() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.getApplication() instanceof POPTVApplication);
        // findFragmentById returns null when no fragment was added there, which fails the check
        // below.
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        assertTrue(shown instanceof GuestAccess);
    }
}
