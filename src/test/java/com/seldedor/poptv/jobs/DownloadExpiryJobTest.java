package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertTrue;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.service.ServerReponseThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

/**
 * Downloads' expiry: a download whose date_of_deletion has passed is removed, files and rows, when the Library opens
 * (a class of its own: the app's download state lives in its process, which each test class has to itself).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadExpiryJobTest {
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
    public void anExpiredDownloadIsPurgedWhenTheLibraryOpens() throws Exception {
        // Signs in as a subscriber, so the title can be marked for download.
        MainActivity main = FromLauncher.signedIn(backend, "dan@example.com", "secret123", true);
        // the title as its details screen has it, marked for download as its download button does (ServerReponseThread 112)
        JSONObject title = new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(app(), params("titleID", "101", "catalog_publish_id", "101"), "catalogdetail").blockingGet();
        // Runs on its own thread; the wait below covers its insert.
        new ServerReponseThread(main, title.toString(), null, null, 112).start();
        // Exactly one row must exist, so get(0) below is this title.
        waitFor("the download's row", () -> POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().size() == 1);
        MarkToDownload marked = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID().get(0);
        // the files a finished download leaves in the title's folder
        File playlist = new File(marked.getFilefolderpath());
        // The stored path names the playlist file; the title's folder is its parent.
        File folder = playlist.getParentFile();
        Files.write(playlist.toPath(), "#EXTM3U\n".getBytes());
        // One zero-filled 188-byte transport-stream packet stands in for a downloaded segment.
        Files.write(new File(folder, "seg0.ts").toPath(), new byte[188]);

        // its licence runs out: the deletion date passes
        POPTVApplication.dbHelper.getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE MarkToDownload SET date_of_deletion = ?", new Object[]{GlobalMethod.setAddDate(-1)});
        // The UPDATE above touches every row, and there is only this one. Tag "1" is the Library
        // tab, and opening it runs the purge.
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();

        // The folder must go first, then no row may be left.
        waitFor("the expired files removed", () -> !folder.exists());
        List<MarkToDownload> left = POPTVApplication.dbHelper.poptvQueryDao().getMarkedTitleOderByID();
        assertTrue(left.toString(), left.isEmpty());
    }
}
