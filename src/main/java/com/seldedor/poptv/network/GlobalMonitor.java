/*
 * Keeps three running totals of FileDownloader events and writes one log line per event through
 * GlobalMethod.write. A batch request adds its task count, a single request adds one, and each
 * started or finished task adds one. The line for a finished task prints all three totals. Every
 * total lives in the one instance returned by getImpl.
 */
package com.seldedor.poptv.network;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * Process-wide FileDownloader monitor (set by MainActivity): counts the download requests, starts
 * and ends and logs each task.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    private static final GlobalMonitor monitor = new GlobalMonitor();

    /**
     * Nothing here resets these totals, so they cover the instance's whole life; a batch of 3
     * followed by one single request gives requestCount 4.
     */
    private int requestCount, startedCount, overCount;

    public static GlobalMonitor getImpl() {
        return monitor;
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        requestCount += count;
        GlobalMethod.write("DOWNLOAD_MONITOR: request " + count + " tasks, serial " + serial);
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
        requestCount++;
        GlobalMethod.write("DOWNLOAD_MONITOR: request " + task.getUrl());
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        GlobalMethod.write("DOWNLOAD_MONITOR: begin " + task.getUrl());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        startedCount++;
        GlobalMethod.write("DOWNLOAD_MONITOR: started " + task.getUrl());
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        overCount++;
        GlobalMethod.write("DOWNLOAD_MONITOR: over " + task.getUrl() + " status " + task.getStatus()
                + " (" + overCount + " of " + requestCount + " requested, " + startedCount + " started)");
    }
}
