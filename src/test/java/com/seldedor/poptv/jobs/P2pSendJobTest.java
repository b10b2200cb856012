package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirarex.poptv.DeviceSocketInfo;
import com.mirarex.poptv.P2pWifiManagerListner;
import com.mirarex.poptv.SendReceiveFile;
import com.mirarex.poptv.WiFiP2PClientThread;
import com.mirarex.poptv.WiFiPopTVServerThread;
import com.mirarex.poptv.libraryactivity.GSONparseClass;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.service.ServerReponseThread;
import com.seldedor.poptv.uiactivity.SenderPeersConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import backend.Backend;

/**
 * P2P sharing, send side: a downloaded film picked with the Library's send is offered to a receiver (its file server on
 * loopback; no radio finds peers here), and the app's sender answers the receiver's request for it with each of its
 * files. A class of its own: the download it sends from needs the app's download state, which lives in its process.
 */
@RunWith(RobolectricTestRunner.class)
public class P2pSendJobTest {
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
    public void theLibrarysSendGivesAReceiverTheFilmsFiles() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "ida@example.com", "secret123", true);
        DownloadsJobTest.onWifi();
        File film = DownloadsJobTest.download(main, "Free to Watch", 0, "Sunday Market");
        // the receiving device's file server, on a free port: this one process plays both devices, and the sender's own
        // file server, which its P2P start opens, then takes the port its service names
        int port = freePort();
        // The field is static, so this port stays set for the rest of the process.
        P2pWifiManagerListner.FILE_TRANSFER_PORT = port;
        HandlerThread thread = new HandlerThread("receiver");
        thread.start();
        Map<Integer, Object> received = new ConcurrentHashMap<>();
        // Only the last object for each message code is kept. A repeated code overwrites the
        // earlier one.
        Handler receiver = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.put(msg.what, msg.obj);
            }
        };
        new WiFiPopTVServerThread(new InetSocketAddress(port), receiver, "127.0.0.1", 2).start();
        // The sender must not connect before the receiver's server holds the port.
        waitFor("the receiver's file server", () -> listening(port));

        RecyclerView library = DownloadsJobTest.library(main, 1);
        main.findViewById(R.id.send).performClick();
        // In send mode, tapping the first item's image marks the downloaded film for sharing.
        library.getChildAt(0).findViewById(R.id.image).performClick();
        waitFor("the share button", () -> main.findViewById(R.id.fab_action).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.fab_action).performClick();
        FromLauncher.follow(SenderPeersConnection.class);
        // the sender reaches it as SenderPeersConnection reaches a peer it found
        new WiFiP2PClientThread(new InetSocketAddress("127.0.0.1", port), "0", MainActivity.comunicationinstance).start();
        waitFor("the sender's offer", () -> received.containsKey(WiFiP2PClientThread.MARKED_TITLE_FOR_DOWNLOAD));
        DeviceSocketInfo offer = (DeviceSocketInfo) received.get(WiFiP2PClientThread.MARKED_TITLE_FOR_DOWNLOAD);
        // The offer's request data is JSON with a marked_title array. Its first entry is the
        // offered film.
        JSONObject offered = new JSONObject(((GSONparseClass) offer.getmGSONparseClass()).getRequestData()).getJSONArray("marked_title").getJSONObject(0);
        assertEquals("101", offered.getString("catalog_publish_id"));

        // the receiver takes it as its acceptance does (MainActivity, TITLE_INSERT_FOR_DOWNLOAD: ServerReponseThread 112) and asks
        // for its files from its row of it (ControlDBHelper, type 3); this one process plays both devices, so the receiver's table
        // starts without the sender's rows
        POPTVApplication.dbHelper.poptvQueryDao().deleteTableMarkToDownload();
        offered.remove("thumbfiledata");
        new ServerReponseThread(main, offered.put("is_watch_party", "0").toString(), null, null, 112).start();
        AtomicReference<GSONparseClass> request = new AtomicReference<>();
        // getDownloadCatalogList returns null until the row inserted through ServerReponseThread
        // is there, so the wait repeats the query.
        waitFor("the receiver's request", () -> {
            request.set(ControlDBHelper.getDownloadCatalogList());
            return request.get() != null;
        });
        // The request is sent as a read-data request, which asks the sender for the files.
        request.get().setType(SendReceiveFile.request_read_data);
        File saved = new File(FromLauncher.app().getCacheDir(), "receiver");
        // The copy lands under this folder at 101/101, the publish id at both levels.
        offer.setSavingFileDirectory(saved.getAbsolutePath());
        offer.getmSendReceiveFile().OnOutPutStreamSendiongMessage(offer, request.get(), receiver);
        waitFor("the transfer done", () -> received.containsKey(WiFiP2PClientThread.TRANSFERDONE));
        File copy = new File(saved, "101/101");
        // File.list order is unspecified, so the names are compared sorted. The index.key bytes
        // check content as well as names.
        assertEquals(List.of(film.list()).stream().sorted().collect(Collectors.toList()), List.of(copy.list()).stream().sorted().collect(Collectors.toList()));
        assertArrayEquals(Files.readAllBytes(new File(film, "index.key").toPath()), Files.readAllBytes(new File(copy, "index.key").toPath()));
        thread.quit();
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick a free port. The socket closes on return, so the receiver
        // can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Whether a server listens on the port: no other socket can then bind it. */
    private static boolean listening(int port) {
        try (Socket probe = new Socket()) {
            probe.setReuseAddress(true);
            probe.bind(new InetSocketAddress(port));
            // The bind succeeded, so nothing held the port. Closing the probe releases it again.
            return false;
        } catch (IOException bound) {
            return true;
        }
    }
}
