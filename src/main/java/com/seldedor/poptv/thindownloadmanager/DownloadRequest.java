/*
 * Carries one download's settings through chained setters, each returning the same request, plus
 * an id and a sequence number that only code in this package can set. compareTo orders requests by
 * priority, then by that sequence, so a priority queue hands out the most urgent request first and
 * the earliest among equals. cancel only raises a flag, which other code reads through
 * isCancelled.
 */
package com.seldedor.poptv.thindownloadmanager;

import android.net.Uri;

/**
 * One file to fetch: the source URI, where to write it (a file path or file: URI), its priority,
 * retry policy, listener and a context object handed back to the listener.
 */
public class DownloadRequest implements Comparable<DownloadRequest> {

    /**
     * The declaration order matters, because compareTo uses the ordinals: LOW is 0, MEDIUM 1 and
     * HIGH 2.
     */
    public enum Priority {
        LOW,
        MEDIUM,
        HIGH
    }

    private final Uri uri;
    private Uri destinationURI;
    private Priority priority = Priority.MEDIUM;
    /**
     * Each request gets its own policy by default, since retry() changes the policy's timeout and
     * retry count as it runs.
     */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private DownloadStatusListenerV1 statusListener;
    private Object downloadContext;
    private int downloadId;
    private long sequence;
    /**
     * volatile so that a cancel made on one thread is seen by another thread calling isCancelled.
     */
    private volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Object getDownloadContext() {
        return downloadContext;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationURI;
    }

    public Priority getPriority() {
        return priority;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Package-private; the id and sequence are set together, and the sequence decides the order of
     * requests with equal priority.
     */
    void setDownloadId(int downloadId, long sequence) {
        this.downloadId = downloadId;
        this.sequence = sequence;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Higher priority first, then in the order added.
     */
    @Override
    public int compareTo(DownloadRequest other) {
        if (priority != other.priority) {
            // HIGH against LOW gives 0 - 2 = -2, so the HIGH request sorts first.
            return other.priority.ordinal() - priority.ordinal();
        }
        // With equal priority, sequence 3 sorts before sequence 7; before setDownloadId runs, both
        // sequences are 0 and the two requests compare as equal.
        return Long.compare(sequence, other.sequence);
    }
}
