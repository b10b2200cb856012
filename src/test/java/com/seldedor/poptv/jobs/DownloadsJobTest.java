package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.fragements.MyPopzFragment;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Downloads: a film's download from its details screen (InsertDownloadService, DownloadsFragmentWorker, FileDownloader)
 * lands in the Library and plays from there with the CDN gone.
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
    public void aFilmDownloadedFromItsDetailsPlaysFromTheLibraryOffline() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ada@example.com", "secret123", true);
        // the device keeps its clock by the network, as the subscription check requires, and is on Wi-Fi
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app().getSystemService(WifiManager.class).setWifiEnabled(true);
        TitleFragmentActivity details = DetailsJobTest.openFromHome(main, "Free to Watch", 0);
        FromLauncher.assertShows(details, "Sunday Market");
        details.findViewById(R.id.download_v).performClick();

        // the download service the app starts, run as the system runs it
        Intent service = started(InsertDownloadService.class);
        Robolectric.buildService(InsertDownloadService.class, service).create().startCommand(0, 1);
        waitFor("the film downloaded", () -> {
            List<MarkToDownload> marked = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID();
            return marked.size() == 1 && Integer.parseInt(marked.get(0).getPercentage_download()) >= 100;
        });
        File folder = new File(POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().get(0).getFilefolderpath()).getParentFile();
        assertTrue(new File(folder, "seg_1.ts").length() > 0);

        // in the Library, offline: it plays from the device
        details.finish();
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();
        RecyclerView library = SearchJobTest.shown(main, MyPopzFragment.class).requireView().findViewById(R.id.recycler_view);
        waitFor("the film in the Library", () -> library.getAdapter() != null && library.getAdapter().getItemCount() == 1);
        // the list laid out as a device's next frame lays it out (Robolectric runs no layout pass here: the main window reports itself hidden)
        library.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        library.layout(0, 0, 320, 300);
        backend.stop();
        library.getChildAt(0).findViewById(R.id.image).performClick();
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, started(PlayBackActivity.class)).setup().get();
        assertTrue(PlaybackJobTest.playing(player).getPlayWhenReady());
    }

    private static Intent started(Class<?> component) {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(component.getSimpleName() + " started", () -> {
            Intent next = component == PlayBackActivity.class ? shadowOf(app()).getNextStartedActivity() : shadowOf(app()).getNextStartedService();
            if (next != null && next.getComponent() != null && component.getName().equals(next.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        });
        return started.get();
    }
}
