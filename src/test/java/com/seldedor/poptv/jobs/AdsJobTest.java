/*
 * A Robolectric job test that signs a user in against a backend started for each test, opens a
 * title from the Free to Watch row and builds the player on the play intent it gets back. It
 * follows the ad from its first play through the skip countdown to the skip press, then checks
 * that the title plays and that the recorded ad states put onPlay before onComplete.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/** Ads: the pre-roll adsserve serves a free user plays in the player's ad screen, skippable after its skip time, before the title, which then plays. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    /**
     * Set anew by start() before each test and shut down by stop() after it.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
        // Brings up a validated Wi-Fi network before any screen is built, so the screens' network
        // checks find a connection.
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void thePreRollPlaysBeforeTheTitle() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ada@example.com", "secret123", false);
        Intent play = PlaybackJobTest.watch(DetailsJobTest.openFromHome(main, "Free to Watch", 1), "Jeepney Jokes");
        // Taken before the player is built, so the list is in hand ahead of any ad state the
        // player reports.
        List<PlayerPlayAdsState> ads = PlaybackJobTest.adStates();
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        waitFor("the ad playing", () -> ads.contains(PlayerPlayAdsState.onPlay));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ad_duration).getVisibility());
        // the skip counts down from the ad's skip time, then unlocks and ends the ad
        TextView countdown = player.findViewById(R.id.timer);
        waitFor("the skip countdown", () -> countdown.getVisibility() == View.VISIBLE && !countdown.getText().toString().isEmpty());
        // parseInt fails the test if the timer shows anything but a whole number, and the first
        // value shown must be 3 or less.
        assertTrue(Integer.parseInt(countdown.getText().toString()) <= 3);
        waitFor("the skip unlocked", () -> countdown.getVisibility() == View.GONE);
        player.findViewById(R.id.skippableLin).performClick();
        assertTrue(PlaybackJobTest.playing(player, ads).getPlayWhenReady());
        // onPlay is already known to be in the list, so a missing onComplete (indexOf gives -1)
        // fails this check, as does an onComplete recorded first.
        assertTrue(ads.indexOf(PlayerPlayAdsState.onPlay) < ads.indexOf(PlayerPlayAdsState.onComplete));
    }
}
