/*
 * Plays titles through PlayBackActivity, built by Robolectric from the intent a details screen's
 * Watch tap starts, with one test per gate case: a free title resuming from its pause history, a
 * guest closed with result 1, an unpaid user sent to SubscriptionAlert, a lapsed member stopped
 * after the preview, and a subscriber with no ad. The static helpers are also used by other tests:
 * watch and play yield the player intent, adStates records the ad stage's states, and playing
 * waits for the view's ExoPlayer to be ready and playing. adStates has to be called before the
 * activity is built, or the ad's states are missed and playing(activity, ads) waits in vain.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PlaybackViewModel;
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.database.DataBaseHelper;
import com.seldedor.poptv.database.PauseHistory;
import com.seldedor.poptv.presentation.menu.SubscriptionAlert;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.koin.java.KoinJavaComponent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/**
 * Playback from the details screen's Watch button through the player stand-in: the subscription gate
 * (PlayBackActionUtils.checksubscription) and the pause history kept in Room.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobTest {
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
    public void aFreeTitlePlaysAndResumesWhereItWasPaused() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "pia@example.com", "secret123", false);
        Intent play = watch(DetailsJobTest.openFromHome(main, "Free to Watch", 0), "Sunday Market");
        List<PlayerPlayAdsState> ads = adStates();
        ActivityController<PlayBackActivity> first = Robolectric.buildActivity(PlayBackActivity.class, play).setup();
        SimpleExoPlayer player = playing(first.get(), ads);
        // Waiting for a full second of position makes the saved seek progress checked below at
        // least 1000.
        waitFor("a second of playback", () -> player.getCurrentPosition() >= 1000);
        // leaving the player keeps where it was
        first.pause().stop().destroy();
        PauseHistory saved = pauseHistory("101");
        assertNotNull("no pause history for the title", saved);
        // The seek progress is stored as a string; if the wait above saw 1500 ms, the saved value
        // is at least that, and at must pass the 1000 check.
        long at = Long.parseLong(saved.getSeek_progress());
        assertTrue("saved at " + at, at >= 1000);

        // opened again, it starts where it was paused
        PlayBackActivity again = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        assertTrue(playing(again).getCurrentPosition() >= at);
    }

    @Test
    public void aGuestIsStoppedBeforeAPremiumTitlePlays() throws Exception {
        // a guest: the player closes with result 1 instead of playing the title
        MainActivity guest = FromLauncher.guestHome();
        FromLauncher.permissionsGranted();
        Intent play = watch(DetailsJobTest.openFromHome(guest, "Drama Series", 0), "Harbour Lights");
        PlayBackActivity blocked = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        waitFor("the player closed", blocked::isFinishing);
        // Result 1 is how the player reports the guest was stopped, and no player is waited for.
        assertEquals(1, shadowOf(blocked).getResultCode());
    }

    @Test
    public void anUnpaidUserIsSentToTheSubscriptionNotice() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ron@example.com", "secret123", false);
        Intent play = watch(DetailsJobTest.openFromHome(main, "Drama Series", 1), "Letters Home");
        // No ad states or player are waited for: the activity starts the subscription notice,
        // which follow picks up.
        Robolectric.buildActivity(PlayBackActivity.class, play).setup();
        SubscriptionAlert notice = FromLauncher.follow(SubscriptionAlert.class);
        assertEquals(notice.getString(R.string.notify_expired), notice.getIntent().getStringExtra("title"));
    }

    @Test
    public void aLapsedMemberWatchesThePreviewThenGetsTheSubscriptionNotice() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "liv@example.com", "secret123", false);
        Intent play = watch(DetailsJobTest.openFromHome(main, "Drama Series", 0), "Harbour Lights");
        List<PlayerPlayAdsState> ads = adStates();
        SimpleExoPlayer player = playing(Robolectric.buildActivity(PlayBackActivity.class, play).setup().get(), ads);
        // the title's 2-second preview, then the notice, with playback stopped
        SubscriptionAlert notice = FromLauncher.follow(SubscriptionAlert.class);
        assertEquals(notice.getString(R.string.notify_expired), notice.getIntent().getStringExtra("title"));
        // STATE_IDLE with a position of at least 2000 ms means playback ran the 2-second preview
        // and was then stopped, not paused.
        assertEquals(ExoPlayer.STATE_IDLE, player.getPlaybackState());
        assertTrue("stopped at " + player.getCurrentPosition(), player.getCurrentPosition() >= 2000);
    }

    @Test
    public void aSubscriberPlaysAPremiumTitleWithNoAd() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "sal@example.com", "secret123", true);
        Intent play = watch(DetailsJobTest.openFromHome(main, "Drama Series", 0), "Harbour Lights");
        List<PlayerPlayAdsState> ads = adStates();
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        playing(player);
        // With no ad served, onPlay never appears in the recorded states.
        assertFalse(ads.contains(PlayerPlayAdsState.onPlay));
        // the Episodes panel lists the season picked in it and, closed again, leaves the player's own controls in place
        View episodes = player.findViewById(R.id.lin_episode);
        episodes.performClick();
        // The season list is created when the panel opens, so both its presence and its two
        // children are waited for; child 1 is the second season.
        waitFor("the Episodes panel's seasons", () -> player.findViewById(R.id.selected_season) != null
                && ((ViewGroup) player.findViewById(R.id.selected_season)).getChildCount() == 2);
        ((ViewGroup) player.findViewById(R.id.selected_season)).getChildAt(1).findViewById(R.id.subtitle).performClick();
        RecyclerView list = player.findViewById(R.id.recycler_view);
        waitFor("the second season's episodes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        player.findViewById(R.id.close_dialogue).performClick();
        // The Episodes control must still be shown after the panel closes.
        assertTrue("the Episodes control is gone", episodes.isShown());
    }

    /** Taps Watch on a details screen and returns the player intent it starts. */
    static Intent watch(TitleFragmentActivity details, String title) {
        FromLauncher.assertShows(details, title);
        // The details screen gets 1200 ms to settle before Watch is tapped.
        FromLauncher.settle(1200);
        return play(details, R.id.watch_now);
    }

    /** Taps that control of a details screen and returns the player intent it starts. */
    static Intent play(TitleFragmentActivity details, int control) {
        details.findViewById(control).performClick();
        return FromLauncher.started(PlayBackActivity.class);
    }

    /** The states the player's ad stage goes through, from now on. */
    static List<PlayerPlayAdsState> adStates() {
        // A CopyOnWriteArrayList lets waitFor iterate the list on one thread while the observer
        // appends to it.
        List<PlayerPlayAdsState> states = new CopyOnWriteArrayList<>();
        // observeForever delivers the LiveData's current value at once if it holds one; the flag
        // drops that first callback, so only states from this call on are kept.
        AtomicBoolean current = new AtomicBoolean(true);
        // The PlaybackViewModel comes from Koin, whose instance carries the ad stage's state.
        KoinJavaComponent.inject(PlaybackViewModel.class).getValue().getAdsPlayerStatus().observeForever(state -> {
            if (!current.getAndSet(false)) states.add(state);
        });
        return states;
    }

    /** The title's player, playing once the ad served before it has run to its end. */
    static SimpleExoPlayer playing(PlayBackActivity activity, List<PlayerPlayAdsState> ads) {
        // onComplete in the recorded states marks the ad's end, after which the title's own player
        // is awaited.
        waitFor("the ad to end", () -> ads.contains(PlayerPlayAdsState.onComplete));
        return playing(activity);
    }

    static SimpleExoPlayer playing(Activity activity) {
        SimpleExoPlayerView view = activity.findViewById(R.id.surface_view_player);
        // All three must hold: a player attached to the view, in STATE_READY, and set to play
        // rather than paused.
        waitFor("the player ready", () -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY
                && view.getPlayer().getPlayWhenReady());
        return view.getPlayer();
    }

    private static PauseHistory pauseHistory(String publishId) {
        // The rows are read again after the wait and the last one the query returns is taken as
        // the saved pause point.
        waitFor("the pause history", () -> !rows(publishId).isEmpty());
        List<PauseHistory> rows = rows(publishId);
        return rows.get(rows.size() - 1);
    }

    private static List<PauseHistory> rows(String publishId) {
        // The Room database is opened by name, "poptvdb", to read the pause rows of that publish
        // id.
        return DataBaseHelper.getDatabase(app(), "poptvdb").poptvQueryDao().isPaushistoryForMovie(publishId);
    }
}
