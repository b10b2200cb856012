/*
 * Keeps one shared instance that stops all downloads by logging the caller's label, resetting the
 * shared download state held on POPTVApplication, and pausing FileDownloader before unbinding its
 * service. It also builds DownloadManager requests whose allowed networks follow the user's
 * mobile-download preference.
 */
package com.seldedor.poptv.Interface;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.liulishuo.filedownloader.FileDownloader;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import java.util.ConcurrentModificationException;

public class RxDownloader {

    private Context mContext;
    private static RxDownloader mRxDownloader;

    /**
     * The instance is created lazily from the application context on the first call, so later
     * calls ignore their context argument.
     */
    public static RxDownloader getInstance(Context context) {
        if (mRxDownloader == null) {
            mRxDownloader = new RxDownloader(context.getApplicationContext());
        }

        return mRxDownloader;
    }

    private RxDownloader(Context context) {

        this.mContext = context.getApplicationContext();
    }

    /**
     * To cencel all downloads
     */
    public void cencelAllService(String CANCLEFROM) {
        // Any exception is printed and swallowed, so a failure in one step skips the steps after
        // it; for example, if clearing the peer collection throws, isDownloading stays unchanged.
        try {

            POPTVApplication.writeToFile(GlobalMethod.App_Log, "***CANCLEFROM**@***" + CANCLEFROM);
            POPTVApplication.CURRENTFILE_TODOWLOAD = "";
            POPTVApplication.currentlydownloadingfrompeers.clear();
            POPTVApplication.isDownloading = false;
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().unBindService();

        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private DownloadManager.Request getDefaultRequest(String fileServerPath, String filename, String description, String Destination) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileServerPath));
        // Mobile data is allowed together with Wi-Fi only when the user preference is set;
        // otherwise the request is limited to Wi-Fi, and roaming is always refused.
        if (UserPreferences.getIsDownloadMobile(mContext))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
        else
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        request.setAllowedOverRoaming(false);

        request.setTitle(filename);
        request.setDescription(description);
        request.setDestinationUri(Uri.parse("file://" + Destination));
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_HIDDEN);

        return request;
    }

}
