package com.seldedor.poptv.thindownloadmanager;

/**
 * Told on the main thread how a DownloadRequest goes.
 */
public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    /**
     * progress is a whole percent of totalBytes. Calls come only when that percent changes.
     */
    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
