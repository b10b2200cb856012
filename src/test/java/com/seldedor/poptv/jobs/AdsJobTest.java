package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** Ads: the pre-roll adsserve serves plays in the player's ad screen before the title, which then plays. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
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
    public void thePreRollPlaysBeforeTheTitle() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ada@example.com", "secret123", false);
        Intent play = PlaybackJobTest.watch(DetailsJobTest.openFromHome(main, "Free to Watch", 1), "Jeepney Jokes");
        List<PlayerPlayAdsState> ads = PlaybackJobTest.adStates();
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        waitFor("the ad playing", () -> ads.contains(PlayerPlayAdsState.onPlay));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ad_duration).getVisibility());
        assertTrue(PlaybackJobTest.playing(player, ads).getPlayWhenReady());
        assertTrue(ads.indexOf(PlayerPlayAdsState.onPlay) < ads.indexOf(PlayerPlayAdsState.onComplete));
    }
}
