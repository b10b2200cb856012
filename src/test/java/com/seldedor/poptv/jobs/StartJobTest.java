/*
 * Checks what the launcher leaves behind for a guest. Secure preferences start without a request
 * token, and after guestHome they hold request and response tokens, a guest token and the guest
 * access type, with the Home tab shown. Unlike the other flows here, no network-up step runs
 * before the test.
 */
package com.seldedor.poptv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import poptv.library.custom.drm.PrivatePreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Start: the launcher's appinfo bootstrap stores the server keys and a guest token, then opens the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void launcherBootstrapsAndOpensHomeAsAGuest() {
        PrivatePreferences secure = POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(FromLauncher.app());
        // The empty token before the launch shows that the values checked afterwards were stored
        // by this launch.
        assertTrue(secure.getString(GlobalMethod.AppPOPTVRequestTokenId, "").isEmpty());

        MainActivity main = FromLauncher.guestHome();

        assertFalse(secure.getString(GlobalMethod.AppPOPTVRequestTokenId, "").isEmpty());
        assertFalse(secure.getString(GlobalMethod.AppPOPTVResponseTokenId, "").isEmpty());
        assertFalse(TextUtils.isEmpty(UserPreferences.getUserKeyValuePreferences(FromLauncher.app(), GlobalMethod.AppGUESTToken)));
        assertEquals("guest", new UserRepositoryImpl(FromLauncher.app()).getUserLoginAccessType());
        // A currentpage of 0 and the mypoptv fragment being a visible HomeFragment both point at
        // the Home tab.
        assertEquals(0, POPTVApplication.currentpage);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("mypoptv");
        assertTrue(home instanceof HomeFragment && home.isVisible());
    }
}
