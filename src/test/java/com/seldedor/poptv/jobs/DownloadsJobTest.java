package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.service.ServerReponseThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Downloads: a film's download from its details screen (InsertDownloadService, DownloadsFragmentWorker, FileDownloader)
 * lands in the Library; a download whose date_of_deletion has passed is removed, files and rows, when the Library opens.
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
    public void aFilmDownloadedFromItsDetailsIsInTheLibrary() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ada@example.com", "secret123", true);
        // the device keeps its clock by the network, as the subscription check requires
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        TitleFragmentActivity details = DetailsJobTest.openFromHome(main, "Free to Watch", 0);
        FromLauncher.assertShows(details, "Sunday Market");
        details.findViewById(R.id.download_v).performClick();

        // the download service the app starts, run as the system runs it
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor("the download service started", () -> {
            Intent next = shadowOf(app()).getNextStartedService();
            if (next != null && InsertDownloadService.class.getName().equals(next.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        });
        Robolectric.buildService(InsertDownloadService.class, started.get()).create().startCommand(0, 1);
        try {
        waitFor("the film downloaded", () -> {
            List<MarkToDownload> marked = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID();
            return marked.size() == 1 && Integer.parseInt(marked.get(0).getPercentage_download()) >= 100;
        });
        } catch (AssertionError e) {
            List<MarkToDownload> marked = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID();
            System.out.println("DEBUGC " + marked.size() + " " + (marked.isEmpty() ? "" : marked.get(0).getPercentage_download() + " " + marked.get(0).getFilefolderpath()
                    + " " + java.util.Arrays.toString(new File(marked.get(0).getFilefolderpath()).getParentFile().list()))
                    + " " + androidx.work.WorkManager.getInstance(app()).getWorkInfosByTag(com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker.TAG_NAME).get());
            throw e;
        }
        File folder = new File(POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().get(0).getFilefolderpath()).getParentFile();
        assertTrue(new File(folder, "seg1.ts").length() > 0);

        details.finish();
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();
        FromLauncher.assertShows(main, "Sunday Market");
    }

    @Test
    public void anExpiredDownloadIsPurgedWhenTheLibraryOpens() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "dan@example.com", "secret123", true);
        // the title as its details screen has it, marked for download as its download button does (ServerReponseThread 112)
        JSONObject title = new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(app(), params("titleID", "101", "catalog_publish_id", "101"), "catalogdetail").blockingGet();
        new ServerReponseThread(main, title.toString(), null, null, 112).start();
        waitFor("the download's row", () -> POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().size() == 1);
        MarkToDownload marked = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().get(0);
        // the files a finished download leaves in the title's folder
        File playlist = new File(marked.getFilefolderpath());
        File folder = playlist.getParentFile();
        Files.write(playlist.toPath(), "#EXTM3U\n".getBytes());
        Files.write(new File(folder, "seg0.ts").toPath(), new byte[188]);

        // its licence runs out: the deletion date passes
        POPTVApplication.dbHelper.getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE MarkToDownload SET date_of_deletion = ?", new Object[]{GlobalMethod.setAddDate(-1)});
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();

        waitFor("the expired files removed", () -> !folder.exists());
        List<MarkToDownload> left = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID();
        assertTrue(left.toString(), left.isEmpty());
    }
}
