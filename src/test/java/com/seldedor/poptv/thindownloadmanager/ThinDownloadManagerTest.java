/*
 * Runs ThinDownloadManager against a JDK HttpServer on a free loopback port, where one path serves
 * a 100,000-byte body and another answers 404 with no body. Each test queues a DownloadRequest
 * with a Recorder as its status listener. It then polls until the recorder has seen completion or
 * failure, idling Robolectric's main looper between checks so that work queued on it runs. The
 * success case checks the callback, the progress, the total size and that the file holds exactly
 * the served bytes. The failure case checks the error code and that nothing is left at the
 * destination.
 */
package com.seldedor.poptv.thindownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** A key/playlist download as DetailsFragment queues it, from a loopback HTTP server into a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThinDownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final byte[] body = new byte[100_000];

    @Before
    public void startServer() throws Exception {
        // Fills the body with a repeating pattern rather than zeros, so a file with shifted or
        // missing bytes fails the exact comparison; for example, byte 9 is (byte) 279, which is
        // 23.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, and url() reads that port back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/main.m3u8", exchange -> {
            // Declaring the length up front gives the downloader a known total, which the test
            // expects to see as lastTotal.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.key", exchange -> {
            // A length of -1 means no response body, and closing the exchange ends the reply.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, which frees the port before the next test.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Keeps only the latest callback of each kind. lastProgress starts at -1, so a download that
     * never reported progress cannot pass the check for 100.
     */
    private static class Recorder implements DownloadStatusListenerV1 {
        DownloadRequest completed;
        DownloadRequest failed;
        int errorCode;
        int lastProgress = -1;
        long lastTotal;

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            completed = downloadRequest;
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            failed = downloadRequest;
            this.errorCode = errorCode;
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            lastProgress = progress;
            lastTotal = totalBytes;
        }

        /**
         * Either terminal callback ends the wait.
         */
        boolean done() {
            return completed != null || failed != null;
        }
    }

    /**
     * Polls for up to ten seconds. On timeout it returns quietly, and the assertions that follow
     * fail instead. The final idle runs anything still queued on the main looper before the
     * asserts.
     */
    private static void waitFor(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadsIntoTheDestinationFile() throws Exception {
        // The test never creates the title subfolder, so a successful write here depends on the
        // download making the parent directory.
        File destination = new File(folder.getRoot(), "title/main.m3u8");
        Recorder recorder = new Recorder();
        DownloadRequest request = new DownloadRequest(Uri.parse(url("/main.m3u8")))
                .setDestinationURI(Uri.parse(destination.getAbsolutePath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDownloadContext(destination.getAbsolutePath())
                .setStatusListener(recorder);

        int id = new ThinDownloadManager().add(request);
        waitFor(recorder);

        assertTrue(id > 0);
        assertNull(recorder.failed);
        assertEquals(request, recorder.completed);
        // The download context passes unchanged to the completion callback, and that is how a
        // caller can tell which file finished.
        assertEquals(destination.getAbsolutePath(), recorder.completed.getDownloadContext());
        assertEquals(100, recorder.lastProgress);
        assertEquals(body.length, recorder.lastTotal);
        assertArrayEquals(body, Files.readAllBytes(destination.toPath()));
    }

    @Test
    public void reportsAFailedDownload() throws Exception {
        // Same missing subfolder as above; after the 404 neither the key nor any partial file may
        // exist.
        File destination = new File(folder.getRoot(), "title/main.key");
        Recorder recorder = new Recorder();
        new ThinDownloadManager().add(new DownloadRequest(Uri.parse(url("/missing.key")))
                .setDestinationURI(Uri.parse(destination.getAbsolutePath()))
                .setStatusListener(recorder));
        waitFor(recorder);

        assertNull(recorder.completed);
        // A 404 answer arrives through onDownloadFailed as ERROR_HTTP_DATA_ERROR.
        assertEquals(ThinDownloadManager.ERROR_HTTP_DATA_ERROR, recorder.errorCode);
        assertFalse(destination.exists());
    }
}
