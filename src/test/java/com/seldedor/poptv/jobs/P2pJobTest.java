package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mirarex.poptv.DeviceSocketInfo;
import com.mirarex.poptv.P2pWifiManagerListner;
import com.mirarex.poptv.WiFiP2PClientThread;
import com.mirarex.poptv.libraryactivity.GSONparseClass;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.fragements.MyPopzFragment;
import com.seldedor.poptv.uiactivity.ReceiverPeersConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * P2P sharing, receive side: the Library's receive button starts the P2P network and opens the receiver screen,
 * whose file server takes a sender's connection on the transfer port (loopback here; the Wi-Fi Direct radio is the
 * host's shadow). The files crossing that socket are P2pFileTransferTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class P2pJobTest {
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
    public void theLibrarysReceiveOpensAReceiverASenderReaches() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "pia@example.com", "secret123", false);
        main.findViewById(R.id.tabBarOptions).findViewWithTag("1").performClick();
        waitFor("the Library tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyPopzFragment && f.isResumed()));
        main.findViewById(R.id.receive).performClick();
        FromLauncher.follow(ReceiverPeersConnection.class);

        // a sender's client thread connects to the receiver's transfer port
        HandlerThread thread = new HandlerThread("sender");
        thread.start();
        LinkedBlockingQueue<Integer> sender = new LinkedBlockingQueue<>();
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sender.add(msg.what);
            }
        };
        Integer ready = null;
        for (int attempt = 0; attempt < 20 && ready == null; attempt++) {
            new WiFiP2PClientThread(new InetSocketAddress("127.0.0.1", P2pWifiManagerListner.FILE_TRANSFER_PORT), "0", handler).start();
            Integer answer = sender.poll(5, TimeUnit.SECONDS);
            if (answer != null && answer == WiFiP2PClientThread.READY_TO_SEND) ready = answer;
            else Thread.sleep(200);
        }
        assertNotNull("the sender never reached the receiver", ready);
        thread.quit();

        // the sender's progress on a title this device tracks no progress of yet is kept for it
        GSONparseClass progress = new GSONparseClass();
        progress.setCatalog_id("peer-film");
        progress.setFile_type("movie");
        progress.setTitle("Peer Film");
        progress.setCurrent_count("1");
        progress.setTotal_count("2");
        DeviceSocketInfo socketInfo = new DeviceSocketInfo();
        socketInfo.setmGSONparseClass(progress);
        MainActivity.comunicationinstance.obtainMessage(WiFiP2PClientThread.DOWNLOADED_PERCENTAGE, socketInfo).sendToTarget();
        waitFor("the title's progress", () -> POPTVApplication.mSingletonMethod.containsKey("peer-film"));
    }
}
