/*
 * Copies a title's folder from a sender to a receiver over a loopback socket and checks that every
 * file arrives byte for byte. The test writes two segment files, one of them 6 MiB, and a key
 * file. It picks a free port, starts the receiver's server thread and connects a client thread,
 * retrying until the connection succeeds. The receiver then sends a read request on the socket it
 * accepted. Both sides report through handlers whose messages land in queues, and `await` polls
 * those queues. The static transfer port must be set before either thread starts.
 */
package com.mirarex.poptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mirarex.poptv.libraryactivity.GSONparseClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A title's files go from the sender to the receiver over a loopback socket, as in the hotspot
 * path: the receiver listens on the transfer port, the sender connects, the receiver asks for
 * the title's folder (type "3") and gets every file, a large one streamed in chunks included,
 * then "transfer finished" (210).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2pFileTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Messages a side's handler got: what, and the object sent with it. */
    private static Handler recorder(LinkedBlockingQueue<Object[]> into) {
        // Each recorder has its own looper thread, so messages keep arriving while the test thread
        // blocks on the queue.
        HandlerThread thread = new HandlerThread("p2p-test");
        thread.start();
        return new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                into.add(new Object[]{msg.what, msg.obj});
            }
        };
    }

    /**
     * Polls for up to 20 seconds in 100 ms steps and returns null on timeout. Messages with other
     * `what` values are discarded rather than put back, so a later call cannot see them.
     */
    private static Object[] await(LinkedBlockingQueue<Object[]> queue, int... whats) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            Object[] message = queue.poll(100, TimeUnit.MILLISECONDS);
            if (message == null) continue;
            for (int what : whats) {
                if ((int) message[0] == what) return message;
            }
        }
        return null;
    }

    @Test
    public void receiverGetsTheTitleFilesWhole() throws Exception {
        File senderTitle = new File(folder.getRoot(), "sender/.poptv/cat1");
        assertTrue(senderTitle.mkdirs());
        byte[] segment = new byte[70_000];
        // Each byte comes from its index, so a chunk written at the wrong offset or in the wrong
        // order fails `assertArrayEquals`.
        for (int i = 0; i < segment.length; i++) segment[i] = (byte) (i * 7 + 3);
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        // 6 × 1024 × 1024 = 6,291,456 bytes, far larger than the 70,000-byte segment; this is the
        // file the class comment says is streamed in chunks.
        byte[] large = new byte[6 * 1024 * 1024];
        for (int i = 0; i < large.length; i++) large[i] = (byte) (i * 13 + 5);
        Files.write(new File(senderTitle, "seg1.ts").toPath(), segment);
        Files.write(new File(senderTitle, "seg2.ts").toPath(), large);
        Files.write(new File(senderTitle, "main.key").toPath(), key);
        File receiverPoptv = new File(folder.getRoot(), "receiver/.poptv/");
        assertTrue(receiverPoptv.mkdirs());

        // Binding port 0 lets the OS choose a free port; closing the socket right away leaves that
        // number for the server thread.
        try (ServerSocket free = new ServerSocket(0)) {
            P2pWifiManagerListner.FILE_TRANSFER_PORT = free.getLocalPort();
        }
        LinkedBlockingQueue<Object[]> receiverMessages = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Object[]> senderMessages = new LinkedBlockingQueue<>();
        Handler receiverHandler = recorder(receiverMessages);
        Handler senderHandler = recorder(senderMessages);

        // receiver: listens on the transfer port
        WiFiPopTVServerThread server = new WiFiPopTVServerThread(
                new InetSocketAddress(P2pWifiManagerListner.FILE_TRANSFER_PORT), receiverHandler, "127.0.0.1", 2);
        server.start();

        // sender: connects (again if the server was not listening yet)
        Object[] connected = null;
        // Each attempt starts a fresh client thread. A failed connect or a timeout waits 100 ms
        // and tries again, up to 20 attempts, because the server may not be listening yet.
        for (int attempt = 0; attempt < 20 && connected == null; attempt++) {
            new WiFiP2PClientThread(new InetSocketAddress("127.0.0.1", P2pWifiManagerListner.FILE_TRANSFER_PORT),
                    "0", senderHandler).start();
            Object[] result = await(senderMessages, WiFiP2PClientThread.READY_TO_SEND, WiFiP2PClientThread.FAILED_CONNECT);
            if (result != null && (int) result[0] == WiFiP2PClientThread.READY_TO_SEND) {
                connected = result;
            } else {
                Thread.sleep(100);
            }
        }
        assertNotNull(connected);

        // The receiver's handler gets the accepted connection's `DeviceSocketInfo` as the message
        // object.
        Object[] accepted = await(receiverMessages, WiFiP2PClientThread.READY_SERVER_RECEIVING_READY_TO_SEND);
        assertNotNull(accepted);
        DeviceSocketInfo receiverSide = (DeviceSocketInfo) accepted[1];
        // as MainActivity.sendFileForReceiving does for the receiver
        receiverSide.setSavingFileDirectory(receiverPoptv.getAbsolutePath() + "/");
        GSONparseClass request = new GSONparseClass();
        request.setType(SendReceiveFile.request_read_data);
        request.setDirectory(senderTitle.getAbsolutePath());
        request.setTotal_count("1");
        request.setCurrent_count("0");
        request.setCatalog_id("cat1");
        request.setRequestData("{}");
        // The directory named is the sender's absolute path, which resolves here only because both
        // ends share one file system.
        receiverSide.getmSendReceiveFile().OnOutPutStreamSendiongMessage(receiverSide, request, receiverHandler);

        // Waiting for either outcome makes a missing folder fail on the assertion below instead of
        // running until the timeout.
        Object[] finished = await(receiverMessages, WiFiP2PClientThread.TRANSFERDONE, WiFiP2PClientThread.FILENOT_EXIST);
        assertNotNull(finished);
        assertEquals(WiFiP2PClientThread.TRANSFERDONE, (int) finished[0]);
        // Three files are expected: seg1.ts, seg2.ts and main.key.
        assertEquals(3, ((GSONparseClass) ((DeviceSocketInfo) finished[1]).getmGSONparseClass()).getSendinfNoFiles());

        File receiverTitle = new File(receiverPoptv, "cat1");
        assertArrayEquals(segment, Files.readAllBytes(new File(receiverTitle, "seg1.ts").toPath()));
        assertArrayEquals(key, Files.readAllBytes(new File(receiverTitle, "main.key").toPath()));
        assertArrayEquals(large, Files.readAllBytes(new File(receiverTitle, "seg2.ts").toPath()));

        // Only the server thread is cancelled here.
        server.cancel();
    }
}
