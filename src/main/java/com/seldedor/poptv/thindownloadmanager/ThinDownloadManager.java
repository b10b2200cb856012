/*
 * Each add stamps the request with a process-wide id and a per-manager sequence number, then puts
 * it on a PriorityBlockingQueue that orders it by DownloadRequest's own comparison. The dispatcher
 * threads started in the constructor block on take(), and each runs one request at a time through
 * execute. execute repeats download until it succeeds or the retry policy says stop, mapping each
 * failure to one of the three error codes. Results reach the listener through mainHandler. The
 * cancel flag on the request is checked at dispatch, after each read and before complete or
 * failure is posted.
 */
package com.seldedor.poptv.thindownloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads DownloadRequests over HTTP on background threads, highest priority first. Each file is
 * written to a ".tmp" beside its destination and renamed when whole; a failed attempt is retried
 * as the request's retry policy allows. Listeners hear of progress, completion and failure on the
 * main thread.
 */
public class ThinDownloadManager {

    /**
     * Sent with HTTP status failures, body shortfalls and other I/O failures once retries are
     * exhausted.
     */
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    /**
     * Sent for local file problems (no destination, unopenable temp, failed mkdirs, delete or
     * rename); these are never retried.
     */
    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    private static final int DEFAULT_THREAD_POOL_SIZE = 3;
    /**
     * Bytes per read; the cancel check and progress computation run once per chunk.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Static, so ids stay unique across every manager instance in the process; the first id handed
     * out is 1.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Thread[] dispatchers;
    /**
     * Per-instance counter; it is read and incremented only inside synchronized(this) in add, so
     * concurrent adds get distinct values.
     */
    private long sequence;

    public ThinDownloadManager() {
        this(DEFAULT_THREAD_POOL_SIZE);
    }

    /**
     * One daemon thread per slot. A negative size throws NegativeArraySizeException. With zero,
     * requests are queued but none is ever taken.
     */
    public ThinDownloadManager(int threadPoolSize) {
        dispatchers = new Thread[threadPoolSize];
        for (int i = 0; i < threadPoolSize; i++) {
            dispatchers[i] = new Thread(this::dispatch, "ThinDownloadManager-" + i);
            // Daemon threads do not keep the process alive on their own.
            dispatchers[i].setDaemon(true);
            dispatchers[i].start();
        }
    }

    /**
     * Queues the request and returns its download id.
     */
    public int add(DownloadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("DownloadRequest cannot be null");
        }
        int id = sNextId.getAndIncrement();
        synchronized (this) {
            // The id comes from the atomic counter, but the sequence increment needs the lock
            // because a long ++ is not atomic.
            request.setDownloadId(id, sequence++);
        }
        queue.add(request);
        return id;
    }

    /**
     * Marks cancelled only the requests still waiting. A request a dispatcher has already taken is
     * not in the queue and keeps running.
     */
    public void cancelAll() {
        for (DownloadRequest request : queue) {
            request.cancel();
        }
        queue.clear();
    }

    /**
     * Stops the dispatcher threads; requests still queued are dropped.
     */
    public void release() {
        // A dispatcher blocked in take() gets InterruptedException and returns. One busy in
        // execute stops at the loop test once its current request ends.
        cancelAll();
        for (Thread dispatcher : dispatchers) {
            dispatcher.interrupt();
        }
    }

    private void dispatch() {
        while (!Thread.currentThread().isInterrupted()) {
            DownloadRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            // Requests cancelled while waiting are dropped here without any callback.
            if (!request.isCancelled()) {
                execute(request);
            }
        }
    }

    private void execute(DownloadRequest request) {
        // A request without its own policy gets a fresh DefaultRetryPolicy for each execute.
        // policy.retry() decides whether another attempt runs, and getCurrentTimeout() is read
        // again before every attempt.
        DefaultRetryPolicy policy = request.getRetryPolicy() != null ? request.getRetryPolicy() : new DefaultRetryPolicy();
        while (true) {
            try {
                download(request, policy.getCurrentTimeout());
                // Also reached when download returned early because of a cancel; postComplete then
                // sends nothing.
                postComplete(request);
                return;
            } catch (HttpError e) {
                // Only 5xx responses are retried. For example, 503 is tried again while the policy
                // allows, while 404 fails at once with message "HTTP 404".
                if (e.code >= 500 && policy.retry()) {
                    continue;
                }
                postFailed(request, ERROR_HTTP_DATA_ERROR, "HTTP " + e.code);
                return;
            } catch (SocketTimeoutException e) {
                if (policy.retry()) {
                    continue;
                }
                postFailed(request, ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Connection timed out after retries");
                return;
            } catch (FileError e) {
                postFailed(request, ERROR_FILE_ERROR, e.getMessage());
                return;
            } catch (IOException e) {
                if (policy.retry()) {
                    continue;
                }
                // String.valueOf turns a null message into the text "null" instead of passing
                // null.
                postFailed(request, ERROR_HTTP_DATA_ERROR, String.valueOf(e.getMessage()));
                return;
            }
        }
    }

    private void download(DownloadRequest request, int timeoutMs) throws IOException {
        File destination = destinationFile(request);
        // For example, /sdcard/a.mp4 is written first as /sdcard/a.mp4.tmp, so a partial file
        // never sits under the final name.
        File temp = new File(destination.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request and waits for the status line. Any status outside
            // 200–299 becomes an HttpError.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpError(code);
            }
            // This is -1 when the server sends no length. That disables both the percentage and
            // the shortfall check below.
            long total = connection.getContentLengthLong();
            File parent = temp.getParentFile();
            // Creates the temp file's parent folder, which is also the destination's, before
            // opening the stream.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new FileError("Cannot create " + parent);
            }
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = openFile(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A cancel stops the copy between chunks. The temp file stays partial and is
                    // never renamed.
                    if (request.isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // For example, total 10000 and done 4096 give 40. With unknown length this
                    // stays -1, equal to lastProgress's start value, so no progress is posted.
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    // Posts only when the whole percentage changes, so a known-length download
                    // sends at most 101 progress events.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(request, total, done, progress);
                    }
                }
            }
            // For example, 800 of 1000 bytes throws a plain IOException, which execute retries
            // like any other I/O failure.
            if (total > 0 && done != total) {
                throw new IOException("Download incomplete: " + done + " of " + total + " bytes");
            }
            // && binds tighter than ||. If an existing destination cannot be deleted, the rename
            // is skipped. Otherwise the rename result decides.
            if (destination.exists() && !destination.delete() || !temp.renameTo(destination)) {
                throw new FileError("Cannot write " + destination);
            }
        } finally {
            // Runs on every exit: success, cancel or any exception.
            connection.disconnect();
        }
    }

    /**
     * Wrapping the failure as FileError is what makes an unopenable temp file fail at once instead
     * of being retried.
     */
    private static OutputStream openFile(File file) throws FileError {
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            throw new FileError(e.getMessage());
        }
    }

    /**
     * Only the path part of the destination URI is used. A missing URI or path ends the request
     * with ERROR_FILE_ERROR.
     */
    private static File destinationFile(DownloadRequest request) throws FileError {
        if (request.getDestinationURI() == null || request.getDestinationURI().getPath() == null) {
            throw new FileError("No destination for " + request.getUri());
        }
        return new File(request.getDestinationURI().getPath());
    }

    /**
     * The values are captured now and delivered later on the main looper. Unlike complete and
     * failure, progress is posted even after a cancel.
     */
    private void postProgress(final DownloadRequest request, final long total, final long done, final int progress) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(request, total, done, progress));
        }
    }

    private void postComplete(final DownloadRequest request) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null && !request.isCancelled()) {
            mainHandler.post(() -> listener.onDownloadComplete(request));
        }
    }

    private void postFailed(final DownloadRequest request, final int code, final String message) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null && !request.isCancelled()) {
            mainHandler.post(() -> listener.onDownloadFailed(request, code, message));
        }
    }

    /**
     * Carries the status code so execute can tell 5xx from other failures.
     */
    private static class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    /**
     * Marks local file failures, which execute reports without retrying.
     */
    private static class FileError extends IOException {
        FileError(String message) {
            super(message);
        }
    }
}
