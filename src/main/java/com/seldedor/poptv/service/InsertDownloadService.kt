/*
 * A service that reads download details from its start intent and, for a DOWNLOAD action, queues a
 * fresh DownloadsFragmentWorker. onStartCommand copies the title, season, type and catalog extras
 * into companion fields that outlive the instance. It queues the work only when the internal user
 * flag is set and neither a download nor a peer receive is in progress. It then completes the
 * wakeful intent, and teardown calls RxDownloader's cencelAllService. A static helper builds a
 * directory path and retries creation once if the first attempt fails.
 */
package com.seldedor.poptv.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker
import com.seldedor.poptv.network.UserPreferences
import java.io.File
import kotlin.jvm.JvmStatic

class InsertDownloadService : Service(), Handler.Callback {

    var wifiManager: WifiManager? = null
    var counter: Long = 0L
    var activity: Context? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown passes an empty string to cencelAllService on the app-wide RxDownloader
        // instance.
        RxDownloader.getInstance(POPTVApplication.appContext!!).cencelAllService("")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int
    {
        activity = applicationContext
        wifiManager = POPTVApplication.appContext!!.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (activity!=null)
        {

            val internalLoggedIn =
                UserPreferences.getUserInternal(activity)

            // If the internal flag is false, no extras are read and nothing is queued, but the
            // wakeful intent is still completed below.
            if (internalLoggedIn) {
                try {
                    // ***************** Intent filter ***************
                    if (intent.hasExtra(ACTION)) {
                        if (intent.hasExtra(TITLEID)) TITLE_ID_INTENT = intent.getStringExtra(TITLEID)
                        if (intent.hasExtra("season_id")) SEASONS_ID =
                            intent.getStringExtra("season_id")
                        if (intent.hasExtra("type")) TITLE_TYPE = intent.getStringExtra("type")
                        if (intent.hasExtra("catalog_id")) CATALOG_ID =
                            intent.getStringExtra("catalog_id")
                        val ACTION_STR = intent.getStringExtra(ACTION)
                        // Example: the action "download" matches DOWNLOAD because case is ignored.
                        // Even so, if POPTVApplication.isDownloading is true, no worker is queued.
                        if (DOWNLOAD.equals(
                                ACTION_STR,
                                ignoreCase = true
                            ) && !POPTVApplication.isDownloading && !POPTVApplication.isReceiving_from_onePeer
                        ) {
                            val mWorkManager =
                                WorkManager.getInstance(POPTVApplication.appContext!!)
                            // Cancelling by tag first means the new request replaces earlier
                            // tagged requests instead of running beside them.
                            mWorkManager.cancelAllWorkByTag(DownloadsFragmentWorker.TAG_NAME)
                            // These constraints are empty, so the worker has no network or
                            // charging conditions.
                            val constraints =
                                Constraints.Builder()
                                    .build()
                            val requests: WorkRequest =
                                OneTimeWorkRequest.Builder(DownloadsFragmentWorker::class.java)
                                    .setConstraints(constraints)
                                    .addTag(DownloadsFragmentWorker.TAG_NAME)
                                    .build()
                            mWorkManager.enqueue(requests)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are only logged, and execution continues to
                    // completeWakefulIntent.
                    e.printStackTrace()
                }
            }
        }

        // The wakeful intent is completed whether or not a worker was queued.
        AlarmBootReceiver.completeWakefulIntent(intent)
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new intents are pending.
        return Service.START_NOT_STICKY
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false reports every message as not handled.
        return false
    }


    @Synchronized
    fun requestNewFile(isOkayToInitiate: Boolean) {

    }

    companion object {
        const val TITLEID = "TITLEID"
        /**
         * These fields are set by onStartCommand and are shared by all instances of the service.
         */
        var TITLE_ID_INTENT: String? = null
        var SEASONS_ID: String? = null
        var TITLE_TYPE: String? = null
        var CATALOG_ID: String? = null

        // constant action for sent to the service
        const val ACTION = "action"
        const val DOWNLOAD = "DOWNLOAD"
        const val TYPE = "type"

        @JvmStatic
        fun createDirIfNotExists(root_path: String?, path: String?): String {
            var file: File? = null
            // Example: root "/data/x" with path "movies" gives "/data/x/movies". A null or empty
            // path gives "/data/x".
            file = if (path != null && !TextUtils.isEmpty(path)) {
                File(root_path, path)
            } else {
                File(root_path)
            }
            if (!file.exists()) {
                // When mkdirs fails, the entry is renamed to a sibling with a timestamp suffix,
                // that sibling is deleted, and creation is tried once more.
                if (!file.mkdirs()) {

                    // Temporary path the existing entry is moved to before recreating it
                    val newTemp = File(file.absolutePath + System.currentTimeMillis())

                    // Rename the 'file' directory to the 'newTemp' directory
                    file.renameTo(newTemp)

                    // delete newTemp file
                    newTemp.delete()

                    // delete file
                    file.delete()

                    // create file
                    file.mkdirs()
                }
            }
            // The absolute path is returned whether or not the directory now exists.
            return file.absolutePath
        }
    }
}
