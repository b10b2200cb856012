/*
 * Resumes pending title downloads one after another, reading the next row from the local download
 * table and handing its files to FileDownloader. doWork clears the receiving map and calls
 * mResumeDownload, which checks memory, network and a stream-zone preference before requestNewFile
 * picks the next title. Numbered-fragment titles ("old" method) are queued in batches of LIMIT by
 * iniTiateDownload, while other titles are walked as HLS playlists by getHLSPArserRecurring into
 * dynamic_list_for_receiving and started together by getHLSPArser. Every task shares
 * downloadListener, whose callbacks report progress through setProgressStatus and updateStatus. At
 * 100 percent updateStatus clears the title's global state and calls mResumeDownload again, so
 * each finished title starts the next one; shared state lives in POPTVApplication globals and the
 * companion's downloadingID.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import org.json.JSONObject

/**
 * The fields below are per-instance state shared by the listener callbacks and the download
 * methods. Chained batches and titles are driven from this same instance's callbacks, so they see
 * the counters and maps this instance set earlier.
 */
class DownloadsFragmentWorker(val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {
    /**
     * Base download URL returned by GlobalMethod.getUrlToDownload in requestNewFile. It is joined
     * with "parent/catalog" ids to form the remote folder of a title.
     */
    var package_location: String? = null
    /**
     * Same object as appContext. It is used for resources, preferences, system services and
     * WorkManager.
     */
    var activity: Context = appContext
    /**
     * Fetched lazily on the first mResumeDownload call and reused by later calls on this instance.
     */
    var wifiManager: WifiManager? = null
    var connectionManager: ConnectivityManager? = null
    /**
     * Count of errors since the last reset. progress, blockComplete, completed and requestNewFile
     * set it back to 0, and error acts only while it is 0. Example: ten tasks of one batch fail in
     * a row, so only the first failure pauses downloads and the other nine only raise the count.
     */
    var counter: Long = 0
    /**
     * Zero until the first "started downloads" notification is shown, then set to the current
     * time. No code in this class sets it back to zero, so that notification appears at most once
     * per worker instance.
     */
    var waitingtime: Long = 0
    /**
     * Descriptor of the numbered-fragment title being fetched in batches. setProgressStatus passes
     * it back to iniTiateDownload for the next batch, or calls requestNewFile while it is still
     * null.
     */
    var requireCatalogetoDownloaded: JSONObject? = null
    /**
     * Maps a local file path to its remote URL while playlists are walked. Because the keys are
     * unique, a segment is never recorded twice. doWork clears the map, and getHLSPArser clears it
     * after turning its entries into tasks.
     */
    var dynamic_list_for_receiving: HashMap<String, String>? = HashMap<String, String>()
    /**
     * Batch size for numbered fragments. It is also the fragment count at which setProgressStatus
     * switches from sparse status updates to requesting the next batch.
     */
    var LIMIT = 10
    /**
     * One listener for every task and queue set. Each task's tag is its title's JSONObject, which
     * is how the callbacks find catalog_id, method, no_of_fragments and title. onErrorReceived
     * also pauses tasks by this listener.
     */
    private val downloadListener = object : FileDownloadLargeFileListener() {
        // Raised once for each completed task of a title whose method is not "new".
        var number_off_success: Int = 0
        override fun connected(
                task: BaseDownloadTask,
                etag: String,
                isContinue: Boolean,
                soFarBytes: Long,
                totalBytes: Long
        ) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes)
        }

        // Appends the failing task's file name to the app log on each retry. A failed log write is
        // caught so the retry still goes ahead.
        override fun retry(
                task: BaseDownloadTask,
                ex: Throwable,
                retryingTimes: Int,
                soFarBytes: Long
        ) {
            super.retry(task, ex, retryingTimes, soFarBytes)
            try {
                POPTVApplication.writeToFile(
                        WifiConnectionConfiguration.App_Log,
                        "Downloads: retry : ${task.filename}"
                )
            } catch (eb: OutOfMemoryError) {
                eb.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun warn(task: BaseDownloadTask) {}
        // Receiving a whole block counts as success, so the next error is handled as the first one
        // again.
        override fun blockComplete(task: BaseDownloadTask) {
            counter = 0
        }

        // Clears the global downloading flags first, then reacts only to the first error since the
        // last reset. A 403 or 404 message means the file is not available: the title is added to
        // the exclusion list, downloads are paused and the next title is started. Other errors
        // pause downloads unless the message is about several tasks writing one file, or the task
        // reused an old file or is a large file.
        override fun error(task: BaseDownloadTask, ex: Throwable) {
            try {
                POPTVApplication.isDownloading = false
                POPTVApplication.isReceiving_from_onePeer = false
                if (counter == 0L) {
                    val errorMessage: String? = ex.message
                    Log.d("errorMessage", "${errorMessage}")
                    if (errorMessage != null && (errorMessage.contains("404") || errorMessage.contains(
                                    "403"
                            ))
                    ) {
                        if (task.tag != null) {
                            val item: JSONObject = task.tag as JSONObject
                            val catalogue_id = item.getString("catalog_id")
                            // CURRENTFILE_TODOWLOAD is a comma-separated list of quoted ids that
                            // requestNewFile passes to getLastFileStartToDownload. Example: "'a1'"
                            // becomes "'a1','b2'" when b2 fails, and the contains check keeps an
                            // id from being added twice.
                            if (!POPTVApplication.CURRENTFILE_TODOWLOAD.contains(catalogue_id))
                                if (POPTVApplication.CURRENTFILE_TODOWLOAD.length > 0)
                                    POPTVApplication.CURRENTFILE_TODOWLOAD =
                                            POPTVApplication.CURRENTFILE_TODOWLOAD + "," + "'${catalogue_id}'"
                                else
                                    POPTVApplication.CURRENTFILE_TODOWLOAD = "'${catalogue_id}'"

                            // no_of_fragments may hold text such as "12.0", so it is parsed
                            // through Float. A missing or zero count becomes 1; for example "12.0"
                            // gives 12, and onErrorReceived(12) then stops every task.
                            var totalFileTemp =
                                    if (item.has("no_of_fragments")) item.getString("no_of_fragments").trim() else "1"
                            totalFileTemp = if (totalFileTemp.toFloat().toInt() == 0) "1" else totalFileTemp
                            val totalFIle = totalFileTemp.toFloat().toInt()
                            onErrorReceived(totalFIle)
                            // Called only after the pause, so the next title's tasks do not start
                            // while the failed title is still being stopped.
                            mResumeDownload()
                        }
                    } else {
                        if (!errorMessage!!.contains("written by multiple tasks") && !task.isReusedOldFile && !task.isLargeFile
                        ) {
                            // 2 is passed only because it is above 1, which makes onErrorReceived
                            // take the pause-everything path.
                            onErrorReceived(2)
                        }
                    }
                }
                // Raised whether or not the error was handled, so the errors that follow are
                // ignored until a success resets the count.
                counter += 1
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                ex.printStackTrace()
            }
        }

        // For "new" titles, saves a byte-based percentage and the byte count so a later start
        // knows how far the title got. Example: 30,000,000 of 120,000,000 bytes stores 25 percent
        // and startfile "30000000". Calls that report no received bytes return without writing.
        override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
            if (soFarBytes < 1) {
                return
            }
            try {
                val item: JSONObject = task.tag as JSONObject
                if (item.has("method") && item.getString("method").equals("new", true) && soFarBytes > 0) {
                    val percentageCompleted =
                            soFarBytes.toFloat() / totalBytes * 100
                    val catalogue_id = item.getString("catalog_id")
                    ControlDBHelper.updateOnSuccesfullDownloads(
                            catalogue_id,
                            Math.round(percentageCompleted),
                            "$soFarBytes"
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}
        // Any progress resets the error counter. Progress is measured in bytes and only .ts tasks
        // of "new" titles are reported; these always use file counts 1 and 0.
        override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
            counter = 0
            val percentage = soFarBytes.toFloat() / totalBytes * 100
            if (soFarBytes < 1) {
                return
            }
            try {
                // a late progress of a title already whole (its files can land before their callbacks) doesn't hold the queue
                if (POPTVApplication.mSingletonMethod.containsKey((task.tag as JSONObject).getString("catalog_id"))) POPTVApplication.isDownloading = true

                val task_name = task.filename
                if (task_name.endsWith(".ts")) {
                    val item: JSONObject = task.tag as JSONObject
                    if (item.has("method") && item.getString("method").equals(
                                    "new"
                            )
                    ) {
                        // The first report below 5 percent shows the one-time "started downloads"
                        // notification. local_msg is put into the JSON first because
                        // showClickableToastAddtoCollection reads it.
                        if (percentage < 5 && waitingtime == 0L) {
                            waitingtime = System.currentTimeMillis()
                            val title = item.getString("title")
                            item.put("toast_type", "3")
                            item.put(
                                    "local_msg",
                                    activity.getResources().getString(R.string.started_downloads)
                            )
                            showClickableToastAddtoCollection(
                                    activity,
                                    title,
                                    item,
                                    percentage
                            )
                        }
                        if (percentage < 100) {
                            val catalogue_id = item.getString("catalog_id")
                            // For byte-based titles the fragment count stays 0, so
                            // setProgressStatus takes its below-LIMIT branch. Example: 42.6
                            // percent rounds to 43, which matches none of 1, a multiple of 3 or
                            // 100, so no update is made; 45 does trigger updateStatus.
                            downloadingID[catalogue_id] = 0

                            // For "new" titles startfile holds the byte count. updateStatus saves
                            // it to the database.
                            item.put("startfile", soFarBytes.toString())
                            setProgressStatus(
                                    1,
                                    0,
                                    Math.round(percentage),
                                    catalogue_id,
                                    item
                            )
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Synchronized on the listener object, so completions update downloadingID and progress
        // one at a time.
        @Synchronized
        override fun completed(task: BaseDownloadTask) {
            try {
                counter = 0
                if (task.tag != null) {
                    val item: JSONObject = task.tag as JSONObject
                    if (item.has("method")) {
                        val catalogue_id = item.getString("catalog_id")
                        if (item.getString("method").equals(
                                        "new"
                                )
                        ) {

                            val task_name = task.filename
                            // For "new" titles only a finished .ts file counts. It reports 100
                            // percent with startfile set to the file's total byte size.
                            if (task_name.endsWith(".ts")) {
                                downloadingID[catalogue_id] = 0
                                item.put("startfile", task.largeFileTotalBytes.toString())
                                setProgressStatus(
                                        1,
                                        0,
                                        Math.round(100f),
                                        catalogue_id,
                                        item
                                )
                            }
                        } else {
                            // For titles of any other method, progress is measured by counting the
                            // finished files in the title's folder instead of bytes.
                            number_off_success += 1
                            val path = task.path
                            // the playlist and the key file are small by nature; only a fragment under 950 bytes is broken
                            if (!(path.contains(".m3u8") || task.path.contains(".key"))) {
                                val target = File(task.path)
                                if (target.exists() && target.canRead() && target.length() < 950) {
                                    return
                                }
                            }

                            val file = File(task.path)
                            // a file still being written (FileDownloader's .temp) is not yet downloaded
                            val folder_list = File(file.parent).listFiles { part -> !part.name.endsWith(".temp") }
                            if (folder_list != null)
                                // Progress is the number of finished entries in the folder minus
                                // one. Example: 7 non-temp entries give 6.
                                downloadingID[catalogue_id] = folder_list!!.size - 1

                            // no_of_fragments is parsed through Float, and 0 is treated as 1 so it
                            // can be used as a divisor.
                            val totalFile = item.getString("no_of_fragments").trim().toFloat().toInt()
                                    .let { if (it == 0) 1 else it }
                            val currentFile =
                                    if (downloadingID.containsKey(catalogue_id)) downloadingID[catalogue_id]
                                            ?: 1 else 1
                            // The integer division happens before the conversion to Float.
                            // Example: 7 of 40 gives 700 / 40 = 17, then 17.0.
                            var percentage = ((currentFile * 100) / totalFile).toFloat()
                            if (percentage < 5 && waitingtime == 0L) {
                                waitingtime = System.currentTimeMillis()
                                val title = item.getString("title")
                                item.put("toast_type", "3")
                                item.put(
                                        "local_msg",
                                        activity.getResources().getString(R.string.started_downloads)
                                )
                                showClickableToastAddtoCollection(
                                        activity,
                                        title,
                                        item,
                                        0f
                                )
                            }
                            // Exactly 100 is reported only when the counted files equal the total.
                            // Example: 40 of 40 gives 100, while 39 of 40 gives 97.
                            percentage = if (currentFile != totalFile) {
                                Math.ceil(percentage.toDouble()).toFloat()
                            } else {
                                100f
                            }

                            // Passes the real counts, so once currentFile reaches LIMIT each
                            // completion also requests the next batch.
                            setProgressStatus(
                                    totalFile,
                                    currentFile,
                                    percentage.toInt(),
                                    catalogue_id,
                                    item
                            )
                        }
                    }
                }
            } catch (jE: java.lang.Exception) {
                jE.printStackTrace()
            }
        }

    }

    /**
     * Helpers and shared state, exposed as static members so they can be used without a worker
     * instance.
     */
    companion object {
        /**
         * When the app is in the foreground with an activity, broadcasts an in-app toast request
         * on "com.poptv.updateitems". In every case it also posts a notification that opens the
         * given intent.
         */
        @JvmStatic
        fun showAllertforAddtoCollection(
                ctx: Context?,
                filename: String?,
                message: String?,
                mIntent: Intent?
        ) {
            try {
                if (!POPTVApplication.isInBackground
                        && POPTVApplication.actviity != null
                ) {
                    val iintent = Intent("com.poptv.updateitems")
                    iintent.putExtra("action", "show_custom_toast")
                    iintent.putExtra("title", filename)
                    iintent.putExtra("message", message)
                    ctx!!.sendBroadcast(iintent)
                }
                GlobalMethod.showNotification(ctx, filename, message, mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }



        /**
         * Works the same way, but sends the whole title JSON as message_json. The notification
         * opens the title's detail screen and uses the JSON's local_msg as its text, so callers
         * must put local_msg before calling.
         */
        fun showClickableToastAddtoCollection(
                ctx: Context?,
                title: String?,
                message: JSONObject,
                iPercentage: Float
        ) {
            try {
                if (!POPTVApplication.isInBackground
                        && POPTVApplication.actviity != null
                ) {
                    val iintent = Intent("com.poptv.updateitems")
                    iintent.putExtra("action", "show_custom_toast")
                    iintent.putExtra("title", title)
                    iintent.putExtra("message_json", message.toString())
                    ctx!!.sendBroadcast(iintent)
                }

                val itemClicked = ParceableIntentClass(message.toString(), "0")
                // DetailsFragment returns the fragment name and its arguments.
                // TitleFragmentActivity receives them as extras, and CLEAR_TOP with SINGLE_TOP
                // reuses an instance already on the back stack instead of stacking another.
                val mDetail: Pair<String, Bundle> = DetailsFragment.getFragment(itemClicked)
                val mIntent = Intent(ctx, TitleFragmentActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(
                                "ex_fragment_name",
                                mDetail.first
                        )
                        .putExtra("ex_bundle", mDetail.second)
                        .putExtra("ex_screen", "titledetailscreen")

                GlobalMethod.showNotification(ctx, title, message.getString("local_msg"), mIntent)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmField
        var TAG_NAME = "DownloadsFragmentWorker"
        /**
         * Maps a catalog id to the number of fragments counted as finished. It is companion state,
         * so it is shared by all worker instances. updateStatus clears it at 100 percent unless
         * data is being received from a peer.
         */
        @JvmField
        var downloadingID = HashMap<String, Int>()

        /**
         * Acts only when a SingletonMethod reaches exactly 100 percent for the first time.
         * successNotify makes later 100 percent reports do nothing. It logs an analytics event
         * when an owner id is known and shows the completion notification unless the title belongs
         * to a watch party.
         */
        @Synchronized
        fun resetPercentageforEpisode(
                activity: Context,
                percentages: Float,
                mSingleMethod: SingletonMethod?
        ) {
            try {
                val jsonObject: JSONObject = mSingleMethod!!.getJSONObject()
                if (percentages == 100f && !mSingleMethod.successNotify) {
                    mSingleMethod.successNotify = true
                    // The flagged object is stored back under its catalog id, so a later report
                    // for this id is ignored.
                    POPTVApplication.mSingletonMethod[jsonObject.getString("catalog_id")] =
                            mSingleMethod
                    val title = jsonObject.getString("title")
                    val eventName: String = "select_content"
                    // owner_id must be present in the JSON. getString throws when it is missing,
                    // and the catch below then skips the completion notification as well.
                    if ((!TextUtils.isEmpty(jsonObject.getString("owner_id"))) || mSingleMethod.titleOwnerId != null) {
                        val params = Bundle()
                        params.putString(
                                "section",
                                activity.getString(R.string.download_success)
                        )
                        params.putString(
                                "event_date_time",
                                GlobalMethod.getAPIDate()
                        )

                        // item_id prefers catalog_publish_id and falls back to catalog_id.
                        if (jsonObject.has("catalog_publish_id")) {
                            params.putString(
                                    "item_id",
                                    jsonObject.getString("catalog_publish_id")
                            )
                        } else {
                            params.putString(
                                    "item_id",
                                    jsonObject.getString("catalog_id")
                            )
                        }
                        // A "series" type is reported as "episode"; every other type is passed
                        // through unchanged.
                        params.putString(
                                "content_type",
                                if (mSingleMethod.fileType.equals(
                                                "series",
                                                true
                                        )
                                ) "episode" else mSingleMethod.fileType
                        )
                        params.putString("content", title)
                        params.putString(
                                "OwnerID",
                                mSingleMethod.titleOwnerId
                                        ?: jsonObject.getString("owner_id")
                        )
                        if (jsonObject.has("category_name")) {
                            params.putString(
                                    "genre",
                                    jsonObject.getString("category_name")
                            )
                        }
                        if (jsonObject.has("actor_name")) {
                            params.putString("actor", jsonObject.getString("actor_name"))
                        }
                        if (jsonObject.has("director_name")) {
                            params.putString(
                                    "director",
                                    jsonObject.getString("director_name")
                            )
                        }
                        if (jsonObject.has("tags")) {
                            params.putString("tags", jsonObject.getString("tags"))
                        }
                        AnalyticsHelper.logEvent(eventName, params)
                    }


                    jsonObject.put("toast_type", "3")
                    // local_msg is set before the notification helper is called, because that
                    // helper reads it for the notification text.
                    jsonObject.put(
                            "local_msg",
                            String.format(
                                    activity.resources.getString(R.string.completed_downloads),
                                    title
                            )
                    )
                    // The notification is skipped only when is_watch_party is present, non-empty
                    // and not "0". Example: "1" skips it, while "0" or "" still shows it.
                    if(!(jsonObject.has("is_watch_party")
                                    &&!TextUtils.isEmpty(jsonObject.getString("is_watch_party")) &&
                                    !jsonObject.getString("is_watch_party")
                                            .equals("0", true))){
                        showClickableToastAddtoCollection(
                                activity,
                                title,
                                jsonObject,
                                100f
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Returns success as soon as tasks are queued. The downloads continue through FileDownloader
     * and downloadListener after doWork has returned.
     */
    override fun doWork(): Result {

        dynamic_list_for_receiving?.clear()
        mResumeDownload()

        return Result.success()
    }

    /**
     * Entry point reached from doWork, from a 403 or 404 error and from updateStatus at 100
     * percent. It checks memory, network and the stream-zone preference, then asks requestNewFile
     * for the next title. Synchronized on the worker, so only one thread at a time runs it on this
     * instance.
     */
    @Synchronized
    fun mResumeDownload() {
        try {

            val inUsePix =
                    GlobalMethod.isMemmoryAvailableBelow_Threshold(
                            appContext
                    )

            // When memory is below the threshold it returns without queueing anything. A later
            // call through doWork, error or updateStatus is needed to start again.
            if (inUsePix) {
                return
            }

            if (connectionManager == null) {
                connectionManager =
                        activity.getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            if (wifiManager == null) {
                wifiManager =
                        activity.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            }

            // Wi-Fi counts as connected only if Wi-Fi is enabled and the Wi-Fi network info
            // reports connected or connecting, or, failing that, the radio holds a network id and
            // a non-empty SSID.
            var isConnected: Boolean = false
            if (wifiManager!!.isWifiEnabled) {
                val networkInfo =
                        connectionManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                isConnected =
                        if (networkInfo != null) networkInfo!!.isConnectedOrConnecting else false
                if (!isConnected) {
                    // Wi-Fi may still be associated even if the network info reports no connection
                    if (wifiManager!!.connectionInfo.networkId != -1 && !TextUtils.isEmpty(
                                    wifiManager!!.connectionInfo.ssid
                            )
                    ) {
                        isConnected = true

                    }
                }
            }

            // Nothing starts while the IS_STREAM_ZONE preference equals "2".
            val isOkayInit =
                    UserPreferences.getUserKeyValuePreferences(
                            activity,
                            "IS_STREAM_ZONE"
                    ) != "2"
            val isMobileData = connectionManager!!.isActiveNetworkMetered
            Log.d(
                    "DD-isOkayInit",
                    "${isOkayInit}"
            )
            Log.d(
                    "DD-isConnected",
                    "${isConnected}"
            )
            Log.d(
                    "DD-isMobileData",
                    "${isMobileData}"
            )

            if (isOkayInit) {
                // Downloads run on Wi-Fi, or on a metered network only when the user allows mobile
                // downloads.
                if (isConnected || (UserPreferences.getIsDownloadMobile(activity) && isMobileData)) {
                    if (!isConnected) {
                        // Off Wi-Fi, the parent video URL is switched to the value from
                        // UserPreferences.getCloudFrnt, which is also saved as the connected
                        // download server.
                        POPTVApplication.GET_VIDEO_PARENTURL =
                                UserPreferences.getCloudFrnt(activity)
                        UserPreferences.setConnectedServerDownloadURL(
                                activity,
                                POPTVApplication.GET_VIDEO_PARENTURL
                        )

                    }
                    requestNewFile(isOkayInit)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Takes the first row that getLastFileStartToDownload returns for the current exclusion list
     * and serializes it to JSON with Gson. It builds download_infor from the row's videotype plus
     * a few row fields, then branches: the "old" method goes to iniTiateDownload, and any other
     * method goes to the HLS playlist walk.
     */
    @Synchronized
    fun requestNewFile(isOkayToInitiate: Boolean) {
        if (isOkayToInitiate) {
            try {
                // A new title starts with a clean error count, so its first error is handled.
                this.counter = 0
                val last_information =
                        ControlDBHelper.getLastFileStartToDownload(
                                activity,
                                POPTVApplication.CURRENTFILE_TODOWLOAD
                        )
                if (last_information.size > 0) {
                    val stored_last_information =
                            Gson().toJson(last_information.get(0), MarkToDownload::class.java)
                    val item = JSONObject(stored_last_information)
                    val season_id = item.getString("season_id").trim()
                    // videotype may be stored either as JSON text or as a nested object; both give
                    // a mutable JSONObject.
                    val download_infor =
                            if (item.get("videotype") is String) JSONObject(item.getString("videotype")) else item.getJSONObject(
                                    "videotype"
                            )
                    if (item.has("catalog_publish_id"))
                        download_infor.put("catalog_publish_id", item.getString("catalog_publish_id"))
                    if (item.has("is_watch_party")) {
                        download_infor.put(
                                "is_watch_party",
                                item.getString("is_watch_party")
                        )
                    }
                    download_infor.put("season_id", season_id)

                    val parent_catatlogue_id = download_infor.getString("parent_catalog_id").trim()
                    val catalog_id = download_infor.getString("catalog_id").trim()

                    // Looks up the title's state by catalog id, then by season id. If neither
                    // exists, a new state is built with no handlers and the row as its JSON.
                    // Without a filetype field, the type comes from the id, for example "S102"
                    // becomes "episode".
                    var mSingleMethod: SingletonMethod? =
                            if (POPTVApplication.mSingletonMethod.containsKey(catalog_id)) POPTVApplication.mSingletonMethod[catalog_id] else POPTVApplication.mSingletonMethod[season_id]
                    if (mSingleMethod == null) {
                        mSingleMethod = SingletonMethod()
                        mSingleMethod.setHandler(null)
                        mSingleMethod.viewHandler = null
                        mSingleMethod.setJSONObject(item)
                        if (item.has("filetype")) {
                            mSingleMethod.fileType = item.getString("filetype")
                        } else {
                            mSingleMethod.fileType =
                                    if (catalog_id.lowercase().startsWith("s")) "episode" else "movie"
                        }
                        mSingleMethod.position = 0
                    }

                    // These globals mark the title as the active download for the rest of the app.
                    POPTVApplication.isDownloading = true
                    POPTVApplication.catalogue_is_downloading = catalog_id

                    // Builds the title's "parent/catalog" folder, for example "P1/S102". This
                    // folder is used both under the remote base URL and under the local ".poptv"
                    // directory.
                    val catatlogue_id = "${parent_catatlogue_id}/${catalog_id}"
                    package_location = GlobalMethod.getUrlToDownload()
                    val download_folder =
                            "${package_location}/${catatlogue_id}"
                    val name_of_fragment = download_infor.getString("name_of_fragment")
                    GlobalMethod.write(
                            "download_infor: ${download_infor}"
                    )
                    // name_of_fragment must contain a comma. Its second entry is the first
                    // numbered fragment. Example: "a.m3u8,clip1.ts" gives first_file_name
                    // "clip1.ts" and suffixPart "clip1".
                    if (download_infor.getString("method") == "old") {
                        var totalFile = download_infor.getString("no_of_fragments").trim()

                        val fragmentsparts = name_of_fragment.split(",")
                        val first_file_name = fragmentsparts[1]
                        val suffixPart = first_file_name.split(".")[0].trim()
                        if (!totalFile.equals("1", true)) {

                            val startFile = item.getString("startfile").trim()
                            // For a multi-fragment title, startfile must be integer text. It is
                            // the fragment number the next batch starts from.
                            mSingleMethod.successFillNumber = startFile.toInt()
                            // Drops only the last character, so "clip1" becomes "clip"; fragment
                            // names are later rebuilt as "clip" + number + ".ts".
                            val suffix = suffixPart.substring(0, suffixPart.length - 1)

                            download_infor.put(
                                    "n_fragment_suffix",
                                    suffix.trim()
                            )

                            download_infor.put("startfile", startFile)
                        } else {
                            // A single-fragment title starts at 0 with an empty suffix and is
                            // fetched as one file by iniTiateDownload.
                            download_infor.put("startfile", "0")
                            download_infor.put("n_fragment_suffix", "")
                        }

                        download_infor.put("n_first_file_name", first_file_name)
                        download_infor.put("n_totalFIle", totalFile)
                        download_infor.put("n_fullPath", download_folder)
                        // The state is registered before the download starts, because
                        // setProgressStatus ignores titles missing from mSingletonMethod.
                        POPTVApplication.mSingletonMethod[catalog_id] = mSingleMethod
                        iniTiateDownload(download_infor)
                        return
                    } else {
                        val startFile = item.getString("startfile").trim()
                        download_infor.put("startfile", startFile)
                        // Creates ".poptv/parent/catalog" under the storage root saved in
                        // preferences. The non-null assertion requires the call to return a path.
                        val parentSDCardDirectory =
                                InsertDownloadService.createDirIfNotExists(
                                        UserPreferences.getUserKeyValuePreferences(
                                                activity,
                                                POPTVApplication.SDCARD_INTERNALPATH_KEY
                                        ), ".poptv/$catatlogue_id"
                                )!!

                        // Remote URL of the title's playlist, taken from the first comma-separated
                        // entry of name_of_fragment.
                        val file_true_path = "$download_folder/${
                            if (name_of_fragment.contains(
                                            ","
                                    )
                            ) name_of_fragment.split(",")[0] else name_of_fragment
                        }"
                        val comingurl: String
                        if (download_infor.has("name_of_key")
                                && !TextUtils.isEmpty(download_infor.getString("name_of_key"))
                        ) {
                            val name_of_key =
                                    download_infor.getString("name_of_key").trim()
                            val key_file = "${parentSDCardDirectory}/${name_of_key}"
                            val file = File(key_file)
                            // A readable local key file is kept and no task is started for it. A
                            // missing or unreadable one is deleted and fetched again with force
                            // re-download.
                            var keyUrl =
                                    if (file.exists() && file.canRead()) "" else "$download_folder/${name_of_key}"
                            if (file.exists() && file.canRead()) {
                            } else {
                                file.delete()
                            }
                            if (!TextUtils.isEmpty(keyUrl) && keyUrl.length > 0) {
                                getBaseDownloadTask(keyUrl)
                                        .setPath(key_file, false).setAutoRetryTimes(0)
                                        .setTag(download_infor)
                                        .setForceReDownload(true)
                                        .setListener(downloadListener)
                                        .start()
                            }

                        }
                        comingurl =
                                "${parentSDCardDirectory}/${name_of_fragment}"
                        val file = File(comingurl)
                        // The local playlist copy follows the same rule: it is kept when readable,
                        // otherwise deleted and downloaded again.
                        var vedioUrl =
                                if (file.exists() && file.canRead()) "" else "$file_true_path"
                        if (file.exists() && file.canRead()) {
                        } else {
                            file.delete()
                        }
                        if (!TextUtils.isEmpty(vedioUrl) && vedioUrl
                                        .length > 0
                        ) {
                            getBaseDownloadTask(
                                    file_true_path
                            )
                                    .setPath(comingurl, false).setAutoRetryTimes(0)
                                    .setTag(download_infor)
                                    .setForceReDownload(true)
                                    .setListener(downloadListener)
                                    .start()
                        }

                        mSingleMethod.currentDownloadingTitle = catalog_id
                        // Player parameters plus file_directory are passed to the playlist parser
                        // as its JSON argument.
                        val futureStudios = CredentialUtils.getPlayerParams(activity)
                        futureStudios.put("file_directory", parentSDCardDirectory)
                        // The walk starts from the remote playlist path file_true_path,
                        // independent of the playlist download task started just above.
                        getHLSPArser(
                                parentSDCardDirectory,
                                file_true_path,
                                futureStudios,
                                download_infor
                        )
                        return
                    }
                } else {
                    if (!POPTVApplication.isReceiving_from_onePeer) {
                        POPTVApplication.currentlydownloadingfrompeers.clear()
                        POPTVApplication.isDownloading = false
                    }
                }
            } catch (jE: java.lang.IllegalStateException) {
                jE.printStackTrace()
            } catch (j: java.lang.IllegalArgumentException) {
                j.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Every task sends the platform's http.agent system property as its User-Agent header.
     */
    private fun getBaseDownloadTask(downloadLink: String): BaseDownloadTask {
        return FileDownloader.getImpl().create(downloadLink)
                .addHeader("User-Agent", System.getProperty("http.agent"))
    }

    /**
     * Batch list shared by iniTiateDownload and getHLSPArser. It is started as one queue set, then
     * cleared after the start or at the beginning of the next walk.
     */
    var tasks_serial: MutableList<BaseDownloadTask> = ArrayList<BaseDownloadTask>()

    /**
     * Reads the playlist from disk when comingurl is an existing file, otherwise fetches it over
     * HTTP. For a master playlist, each variant, audio and subtitle URL is recorded as local path
     * to remote path and walked recursively. For a media playlist, each segment, plus its key file
     * if it has one, is recorded. Relative URLs are resolved against the parent folder of
     * comingurl.
     */
    @Throws(IOException::class)
    fun getHLSPArserRecurring(
            localSdPath: String?,
            comingurl: String?,
            jsonObject: JSONObject?
    ) {

        var url: URL?
        var inputStream: InputStream? = null
        var playlist: HlsPlaylist? = null
        try {
            if (File(comingurl).exists()) {
                inputStream = FileInputStream(File(comingurl))
                playlist =
                        HlsPlaylistParser().parse(
                                Uri.fromFile(File(comingurl)),
                                inputStream,
                                jsonObject
                        )
            } else {
                url = URL(comingurl)
                inputStream = FirebasePerfUrlConnection.getContent(url) as InputStream
                playlist = HlsPlaylistParser().parse(Uri.parse(comingurl), inputStream, jsonObject)
            }
            GlobalMethod.write("Media_line: ${playlist}.")

            val parent_folder_url =
                    File(comingurl).getParent()

            if (playlist is HlsMasterPlaylist) {
                val lineCheck = playlist.variants
                if (lineCheck!!.size > 0) {
                    // Example: localSdPath "root" and variant "v1/index.m3u8" give the local path
                    // "root/v1/index.m3u8" and the remote path as the parent folder of comingurl
                    // plus "/v1/index.m3u8".
                    for (NEXTlIST in lineCheck) {
                        dynamic_list_for_receiving?.put(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url
                        )
                        getHLSPArserRecurring(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url,
                                jsonObject
                        )
                    }
                }
                val languageCheck = playlist.audios
                if (languageCheck!!.size > 0) {
                    for (NEXTlIST in languageCheck) {
                        dynamic_list_for_receiving?.put(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url
                        )
                        getHLSPArserRecurring(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url,
                                jsonObject
                        )
                    }
                }
                val subtitles = playlist.subtitles
                if (subtitles!!.size > 0) {
                    for (NEXTlIST in subtitles) {
                        dynamic_list_for_receiving?.put(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url
                        )
                        getHLSPArserRecurring(
                                localSdPath + "/" + NEXTlIST.url,
                                parent_folder_url + "/" + NEXTlIST.url,
                                jsonObject
                        )
                    }
                }
            }
            if (playlist is HlsMediaPlaylist) {
                val segments: List<HlsMediaPlaylist.Segment>? = playlist.segments
                if (segments != null)
                    for (segment in segments) {

                        val file = File(localSdPath)
                        // Segments are stored beside their playlist. Example: localSdPath
                        // "root/v1/index.m3u8" and segment "seg0.ts" give "root/v1/seg0.ts".
                        val fileTrue = "${file.parent}/${segment.url}"
                        // Stop at the first segment that is already queued
                        if (!dynamic_list_for_receiving?.containsKey(fileTrue)!!) {
                            dynamic_list_for_receiving?.put(
                                    fileTrue,
                                    parent_folder_url + "/" + segment.url
                            )
                            if (segment.encryptionKeyUri != null) {
                                // The key is saved locally under the last segment of its URI, and
                                // its remote entry is the key URI as given in the playlist.
                                val keyFile =
                                        "${file.parent}/${Uri.parse(segment.encryptionKeyUri).lastPathSegment}"
                                dynamic_list_for_receiving?.put(
                                        keyFile,
                                        segment.encryptionKeyUri.toString()
                                )
                            }
                        } else {
                            break
                        }

                    }
            }


        } catch (e: Exception) {
            // A parse or network failure is only logged, so the map keeps whatever was recorded
            // before the failure.
            e.printStackTrace()
        } finally {
            // The stream is closed even on failure. An IOException from close is thrown to the
            // caller, as the @Throws annotation declares.
            inputStream?.close()
        }
    }

    /**
     * Walks the playlist tree, then turns each recorded entry into a task tagged with the title's
     * metadata. The walk fills dynamic_list_for_receiving, which this method clears after the
     * loop. All tasks are started together as one queue set that uses downloadListener.
     */
    fun getHLSPArser(
            parentSDCardDirectory: String,
            comingurl: String?,
            jsonObject: JSONObject?,
            metadataDetails: JSONObject
    ) {
        try {
            tasks_serial.clear()
            getHLSPArserRecurring(parentSDCardDirectory, comingurl, jsonObject)
            val receivingList = dynamic_list_for_receiving
            if (receivingList != null && receivingList.size > 0) {
                requireCatalogetoDownloaded = metadataDetails
                val valueList: List<String> = ArrayList(receivingList.values)
                val keyList: List<String> = ArrayList(receivingList.keys)
                for ((i, no_of_first_file) in valueList.withIndex()) {
                    val localSdPath = keyList[i]
                    // Entries whose canonical path falls outside the title's local directory are
                    // skipped, so a playlist URL containing "../" cannot create a file elsewhere.
                    if (!isInsideFolder(parentSDCardDirectory, localSdPath)) {
                        continue
                    }
                    val targetFile = File(localSdPath)
                    // a segment already downloaded whole is kept; playlists and keys are fetched again
                    if (!(localSdPath.contains(".m3u8") || localSdPath.contains(".key"))
                            && targetFile.exists() && targetFile.canRead() && targetFile.length() >= 950
                    ) {
                        continue
                    }
                    // The parent folder is created and any short or stale file is deleted, so the
                    // task writes a fresh file.
                    InsertDownloadService.createDirIfNotExists(targetFile.parent, null)
                    targetFile.delete()
                    val task = getBaseDownloadTask(no_of_first_file)
                            .setPath(localSdPath, false)
                            .setTag(metadataDetails)
                    tasks_serial.add(task)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dynamic_list_for_receiving?.clear()
        }

        dynamic_list_for_receiving?.clear()
        val queueSet = FileDownloadQueueSet(downloadListener)

        // Uses the same progress-callback setting as single-fragment titles, with no automatic
        // retries.
        queueSet.setCallbackProgressTimes((4 * 1000)).setAutoRetryTimes(0)

        queueSet.downloadTogether(tasks_serial)
        queueSet.start()

    }

    /**
     * Compares canonical paths, which resolve "..", ".", and symbolic links. The separator is
     * appended so "/a/bc" does not count as inside "/a/b", and the base folder itself is not
     * inside. An IOException answers false.
     */
    private fun isInsideFolder(baseFolder: String, path: String): Boolean {
        return try {
            val base = File(baseFolder).canonicalPath
            val target = File(path).canonicalPath
            target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Works only for titles registered in mSingletonMethod. It marks the title as in progress and
     * stores its JSON in manage_percentage_download. For non-"new" methods it writes the finished
     * count into startfile; because the task tag and requireCatalogetoDownloaded are the same
     * object, that count becomes where the next batch begins.
     */
    private fun setProgressStatus(
            totalFIle: Int,
            currentFile: Int,
            percentage: Int,
            catalogue_id: String,
            item: JSONObject?
    ) {
        try {

            if (POPTVApplication.mSingletonMethod.containsKey(catalogue_id)) {
                val mSingleMethod: SingletonMethod? = POPTVApplication.mSingletonMethod[catalogue_id]
                // Ids are stored quoted, for example "'S102'", in the same form as the exclusion
                // list, and are never added twice.
                if (!POPTVApplication.currentlydownloadingfrompeers
                                .contains("'$catalogue_id'")
                ) POPTVApplication.currentlydownloadingfrompeers.add(
                        "'$catalogue_id'"
                )
                POPTVApplication.catalogue_is_downloading = catalogue_id
                if (!item!!.has("method") || (!item!!.getString("method").equals(
                                "new",
                                true
                        ))
                ) {
                    item!!.put("startfile", currentFile.toString())
                }
                POPTVApplication.manage_percentage_download[catalogue_id] = item
                // Once at least LIMIT fragments are done, status is written at 2, at multiples of
                // 5 or at 100 or more. Every call below 100 also queues the next batch. Example:
                // 12 done at 30 percent writes status, then iniTiateDownload runs again from
                // startfile 12 and skips files already on disk.
                if (currentFile >= LIMIT) {
                    if (percentage == 2 || percentage >= 100 || percentage % 5 == 0)
                        updateStatus(item, mSingleMethod, percentage, currentFile)
                    if (percentage < 100) {
                        if (requireCatalogetoDownloaded == null) requestNewFile(
                                true
                        ) else iniTiateDownload(
                                requireCatalogetoDownloaded!!
                        )
                    }
                } else {
                    // Below LIMIT, status is written at 1, at multiples of 3 or at 100 or more.
                    // The reported file number stays 0 until completion, when the total is
                    // reported.
                    if (percentage == 1 || percentage % 3 == 0 || percentage >= 100) {
                        updateStatus(
                                item, mSingleMethod, percentage,
                                if (percentage < 100) 0 else totalFIle
                        )
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fetches a numbered-fragment title. It ensures the local folder exists and gets the key and
     * the named first file if they are missing. It then queues fragments from startfile up to
     * n_totalFIle in batches of up to LIMIT and starts them together. If every fragment in the
     * range is already on disk it reports 100 percent directly; a single-fragment title is fetched
     * as one task.
     */
    @Synchronized
    fun iniTiateDownload(download_infor: JSONObject?) {
        try {
            FileDownloader.disableAvoidDropFrame()
            val parent_catatlogue_id = download_infor!!.getString("parent_catalog_id").trim()
            val catalog_id = download_infor.getString("catalog_id").trim()
            val catatlogue_id =
                    "${parent_catatlogue_id}/${catalog_id}"
            val parentSDCardDirectory: String? = InsertDownloadService.createDirIfNotExists(
                    UserPreferences.getUserKeyValuePreferences(
                            activity,
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                    ), ".poptv/$catatlogue_id"
            )

            var name_of_fragment = download_infor.getString("name_of_fragment").trim()
            if (name_of_fragment.contains(",")) name_of_fragment = name_of_fragment.split(",")[0]

            // n_fullPath is the remote title folder built in requestNewFile.
            val file_true_path = "${download_infor.getString("n_fullPath").trim()}/${name_of_fragment}"
            val comingurl: String
            if (download_infor.has("name_of_key")
            ) {
                val name_of_key = download_infor.getString("name_of_key").trim()
                val key_file = "${parentSDCardDirectory}/${name_of_key}"
                val file = File(key_file)
                var keyUrl =
                        if (file.exists() && file.canRead()) "" else "${download_infor.getString("n_fullPath").trim()}/${name_of_key}"
                if (file.exists() && file.canRead()) {
                } else {
                    file.delete()
                }
                if (!TextUtils.isEmpty(keyUrl) && keyUrl.length > 0) {
                    getBaseDownloadTask(keyUrl)
                            .setPath(key_file, false).setAutoRetryTimes(0)
                            .setTag(download_infor)
                            .setForceReDownload(true)
                            .setListener(downloadListener)
                            .start()
                }

            }
            comingurl =
                    "${parentSDCardDirectory}/${name_of_fragment}"
            val file = File(comingurl)
            var vedioUrl =
                    if (file.exists() && file.canRead()) "" else "$file_true_path"
            if (file.exists() && file.canRead()) {
            } else {
                file.delete()
            }
            if (!TextUtils.isEmpty(vedioUrl) && vedioUrl
                            .length > 0
            ) {
                getBaseDownloadTask(
                        file_true_path
                )
                        .setPath(comingurl, false).setAutoRetryTimes(0)
                        .setTag(download_infor)
                        .setForceReDownload(true)
                        .setListener(downloadListener)
                        .start()
            }
            val queueSet = FileDownloadQueueSet(downloadListener)


            // n_totalFIle must be integer text here, unlike the Float parsing used in the
            // listener.
            val totalFile = download_infor.getString("n_totalFIle").toInt()
            val parentURL = download_infor.getString("n_fullPath")
            var isAlreadyDownloadingCompleted = false
            if (totalFile > 1) {
                var startFile = download_infor.getString("startfile").toInt()
                val suffix = download_infor.getString("n_fragment_suffix")
                val firstFile = download_infor.getString("n_first_file_name")
                // Kept so setProgressStatus can call this method again for the next batch with the
                // same descriptor.
                requireCatalogetoDownloaded = download_infor
                // The range includes both ends. Example: startfile 12 and total 40 go through 12
                // to 40 until a batch is full.
                for (no_of_file: Int in startFile..totalFile) {
                    val no_of_first_file =
                            "${parentURL.trim()}/${suffix}${no_of_file}.${firstFile.split(".")[1]}".trim()
                    val parentDownloadPath = no_of_first_file.substring(
                            no_of_first_file.lastIndexOf("/") + 1
                    )
                    val localSdPath = "${parentSDCardDirectory}/${parentDownloadPath.trim()}"
                    val targetFile = File(localSdPath)
                    var isJumpToNext = false
                    if (targetFile.exists()) {
                        // A readable fragment of 950 bytes or more counts as finished and is
                        // skipped. A smaller or unreadable file is deleted and queued again.
                        if (targetFile.length() < 950 || !targetFile.canRead()) {
                            targetFile.delete()
                            isJumpToNext = false
                        } else {
                            isJumpToNext = true
                            isAlreadyDownloadingCompleted = true
                        }
                    }
                    if (!isJumpToNext) {
                        val task = getBaseDownloadTask(no_of_first_file)
                                .setPath(localSdPath, false)
                                .setTag(download_infor)
                        tasks_serial.add(task)
                        // Any fragment that still needs fetching means the range is not already
                        // complete.
                        isAlreadyDownloadingCompleted = false
                        // A batch is complete once LIMIT tasks are queued or the last fragments are reached
                        if (((tasks_serial.size % LIMIT) == 0) || (no_of_file == (totalFile - 1)) || (no_of_file == totalFile)) {
                            break;
                        }
                    }
                }

                // The queued tasks start as one batch, also when the loop ends before a batch is complete
                if (tasks_serial.isNotEmpty()) {
                    // Batches send no progress callbacks. Their progress comes from completed,
                    // which counts the files in the folder.
                    queueSet.disableCallbackProgressTimes()
                    queueSet.setAutoRetryTimes(0)
                    queueSet.downloadTogether(tasks_serial)
                    queueSet.start()
                    tasks_serial.clear()
                    isAlreadyDownloadingCompleted = false
                }

                // Every fragment in the range was found on disk. Reporting 100 with the total
                // finishes the title and lets updateStatus start the next one.
                if (isAlreadyDownloadingCompleted) {
                    val catalog_id = download_infor.getString("catalog_id")
                    if (POPTVApplication.mSingletonMethod.containsKey(catalog_id)) {
                        val mSingleMethod: SingletonMethod? =
                                POPTVApplication.mSingletonMethod[catalog_id]
                        updateStatus(
                                download_infor,
                                mSingleMethod,
                                100,
                                totalFile
                        )
                    }
                }
            } else {
                // A title with one fragment or fewer: its n_first_file_name is downloaded into the
                // local folder as a single task.
                val no_of_first_file = "${
                    download_infor.getString("n_first_file_name")
                            .trim()
                }"
                val first_file_url = "${parentURL.trim()}/${no_of_first_file}"
                val localSdPath = "${parentSDCardDirectory}/${no_of_first_file}"
                val task = getBaseDownloadTask(first_file_url)
                        .setPath(localSdPath, false)
                        .setTag(download_infor)
                tasks_serial.add(task)
                queueSet.setCallbackProgressTimes((4 * 1000)).setAutoRetryTimes(0)
                queueSet.downloadTogether(tasks_serial)
                queueSet.start()
                tasks_serial.clear()

            }

        } catch (jE: java.lang.IllegalStateException) {
            jE.printStackTrace()
        } catch (j: java.lang.IllegalArgumentException) {
            j.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes progress to the database when the fragment count has changed since the last write, or
     * when the title has at most one fragment. It then records the count and lets
     * resetPercentageforEpisode handle the completion notice. At 100 percent it schedules recovery
     * work for multi-fragment titles, removes the title's state and calls mResumeDownload to start
     * the next title.
     */
    @Synchronized
    fun updateStatus(
            stored_last_information: JSONObject?,
            mSingleMethod: SingletonMethod?,
            percentage: Int,
            currentFile: Int
    ) {
        try {
            // no_of_fragments must be integer text. Text such as "12.0" throws, and the catch
            // below skips the whole update.
            val startActualFile = stored_last_information!!.getString("no_of_fragments").toInt()
            if ((mSingleMethod!!.lastSuccessFillNumber != currentFile || startActualFile <= 1) && (percentage < 100 || percentage >= 100)) {
                // When the type is empty it falls back to the id: "S102" gives "episode", anything
                // else gives "movie".
                if (mSingleMethod!!.fileType == null || TextUtils.isEmpty(mSingleMethod!!.fileType)) {
                    val contentname: String =
                            stored_last_information!!.getString("catalog_id")
                    mSingleMethod!!.fileType =
                            if (contentname.startsWith("S")) "episode" else "movie"
                }
                val catalogue_id = stored_last_information!!.getString("catalog_id")
                // Saves the rounded percentage and startfile, which is a fragment number or a byte
                // count depending on the method.
                ControlDBHelper.updateOnSuccesfullDownloads(
                        catalogue_id,
                        Math.round(percentage.toFloat()),
                        stored_last_information!!.getString("startfile")
                )
                mSingleMethod.setLastSuccessFillNumber(currentFile)
                mSingleMethod.setJSONObject(stored_last_information)
                resetPercentageforEpisode(activity, percentage.toFloat(), mSingleMethod)

            }
            if (percentage == 100) {
                if (startActualFile > 1) {
                    val name_of_fragment = stored_last_information!!.getString("name_of_fragment")
                    // rec_start is "0" when the fragment names contain "_0.ts", otherwise "1".
                    // Together with rec_no_of_fragments it tells RecoveryDownloadsManage which
                    // fragment range to check.
                    stored_last_information.put(
                            "rec_start",
                            if (name_of_fragment.contains(
                                            "_0.ts"
                                    )
                            ) "0" else "1"
                    )
                    stored_last_information.put(
                            "rec_no_of_fragments",
                            stored_last_information.getString("no_of_fragments")
                    )
                    val workManager: WorkManager = WorkManager.getInstance(activity)
                    // Earlier recovery requests are cancelled by tag first, so only the latest
                    // finished title's recovery remains queued.
                    workManager.cancelAllWorkByTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY)
                    // No constraints are set, so the recovery work can run on any network state.
                    val constraints: Constraints =
                            Constraints.Builder()
                                    .build()
                    val data: Data = Data.Builder()
                            .putString(
                                    RecoveryDownloadsManage.RECOVERY_DATA_KEY,
                                    stored_last_information.toString()
                            )
                            .build()
                    val fetchDashboard: OneTimeWorkRequest =
                            OneTimeWorkRequest.Builder(
                                    RecoveryDownloadsManage::class.java
                            )
                                    .setConstraints(constraints)
                                    .addTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY)
                                    .setInputData(data)
                                    .build()
                    workManager.enqueue(fetchDashboard)
                }
                if (POPTVApplication.mSingletonMethod.containsKey(
                                stored_last_information!!.getString("catalog_id")
                        )
                ) {
                    POPTVApplication.mSingletonMethod.remove(
                            stored_last_information!!.getString(
                                    "catalog_id"
                            )
                    )
                }
                if (POPTVApplication.manage_percentage_download.containsKey(
                                stored_last_information!!.getString("catalog_id")
                        )
                ) {
                    POPTVApplication.manage_percentage_download.remove(
                            stored_last_information!!.getString(
                                    "catalog_id"
                            )
                    )
                }
                // The fragment counts are kept while data is still being received from a peer.
                if (!POPTVApplication.isReceiving_from_onePeer) {
                    downloadingID.clear()
                }

                POPTVApplication.catalogue_is_downloading =
                        stored_last_information!!.getString("catalog_id")

                // Finishing a title immediately starts the next one, which chains the whole
                // download queue.
                mResumeDownload()


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * For titles with several fragments, pauses every FileDownloader task, clears the library's
     * stored task data and unbinds its service. For a single file it pauses only the tasks
     * attached to downloadListener.
     */
    fun onErrorReceived(totalFIle: Int) {
        try {
            if (totalFIle > 1) {
                FileDownloader.getImpl().pauseAll()
                FileDownloader.getImpl().clearAllTaskData()
                FileDownloader.getImpl().unBindService()
            } else {
                FileDownloader.getImpl().pause(downloadListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
