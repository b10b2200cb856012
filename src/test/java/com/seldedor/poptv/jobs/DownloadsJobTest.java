package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.fragements.MyPopzFragment;
import com.seldedor.poptv.fragements.kids.KidsHomeFragment;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Downloads: films downloaded from their details screens (InsertDownloadService, DownloadsFragmentWorker, FileDownloader)
 * land in the Library, each on its own, and play from there with the CDN gone; a kids series' episode is marked for
 * download from its details.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {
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
    public void threeFilmsDownloadedInARowPlayFromTheLibraryOffline() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ada@example.com", "secret123", true);
        onWifi();
        File folder = download(main, "Free to Watch", 0, "Sunday Market");
        assertTrue(new File(folder, "seg_2.ts").length() > 0);
        download(main, "Free to Watch", 1, "Jeepney Jokes");
        download(main, "Drama Series", 4, "Night Runner");

        // in the Library, offline: each film under its own season key, and it plays from the device
        RecyclerView library = library(main, 3);
        backend.stop();
        library.getChildAt(0).findViewById(R.id.image).performClick();
        PlayBackActivity player = FromLauncher.follow(PlayBackActivity.class);
        assertTrue(PlaybackJobTest.playing(player).getPlayWhenReady());
    }

    @Test
    public void aKidsSeriesEpisodeIsMarkedForDownloadFromItsDetails() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "kai@example.com", "secret123", true);
        onWifi();
        main.findViewById(R.id.linKids).performClick();
        FromLauncher.settle(1100);
        DetailsJobTest.rowItem(main, KidsHomeFragment.class, "Kids", 0).findViewById(R.id.image).performClick();
        TitleFragmentActivity details = FromLauncher.follow(TitleFragmentActivity.class);
        FromLauncher.assertShows(details, "Little Kite");
        RecyclerView episodes = details.findViewById(R.id.recycler_view);
        waitFor("its episodes", () -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0);
        details.findViewById(R.id.download_v).performClick();
        waitFor("an episode marked for download", () -> !POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().isEmpty());
        waitFor("the progress dialog closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** The Library tab, once it lists that many titles, laid out. */
    static RecyclerView library(MainActivity main, int titles) {
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();
        RecyclerView library = SearchJobTest.shown(main, MyPopzFragment.class).requireView().findViewById(R.id.recycler_view);
        waitFor("the Library's " + titles + " titles", () -> library.getAdapter() != null && library.getAdapter().getItemCount() == titles);
        FromLauncher.layOut(library);
        return library;
    }

    /** The device on Wi-Fi, its clock kept by the network as the subscription check requires. */
    static void onWifi() {
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app().getSystemService(WifiManager.class).setWifiEnabled(true);
    }

    /** Downloads the film at that place of a home row from its details, running each download service start the app makes as the system runs it; returns the film's folder once it is whole. */
    static File download(MainActivity main, String row, int position, String title) {
        TitleFragmentActivity details = DetailsJobTest.openFromHome(main, row, position);
        FromLauncher.assertShows(details, title);
        details.findViewById(R.id.download_v).performClick();
        AtomicReference<MarkToDownload> done = new AtomicReference<>();
        waitFor(title + " downloaded", () -> {
            // the first start, and each restart of the queue the app makes itself (NetworkMonitor, TitlesViewModel)
            for (Intent next = shadowOf(app()).getNextStartedService(); next != null; next = shadowOf(app()).getNextStartedService())
                if (next.getComponent() != null && InsertDownloadService.class.getName().equals(next.getComponent().getClassName()))
                    Robolectric.buildService(InsertDownloadService.class, next).create().startCommand(0, 1);
            POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().stream()
                    .filter(m -> title.equals(m.getTitle()) && Integer.parseInt(m.getPercentage_download()) >= 100).findFirst().ifPresent(done::set);
            return done.get() != null;
        });
        details.finish();
        File folder = new File(done.get().getFilefolderpath()).getParentFile();
        // with the key file its play info names, fetched beside the playlist
        waitFor(title + "'s key file", () -> new File(folder, "index.key").length() == 16);
        return folder;
    }
}
