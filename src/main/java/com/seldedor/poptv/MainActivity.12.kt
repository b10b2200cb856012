package com.seldedor.poptv

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {
    private var TAG = "MAIN_ACTIVITY"
    private var mLibraryHandler: Handler? = null
    var mClientServerConnectionHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper after the idle delay set in updateStatus. It resets the receive
     * flags and then closes sockets and the peer service.
     */
    var cancelClientConnection: Runnable = Runnable {
        try {
            GlobalMethod.write(TAG + "Transfer Finished" + (POPTVApplication.uiState == popTVp2pView.UiState.CLIENT_MODE))
            POPTVApplication.currentlydownloadingfrompeers.clear()
            POPTVApplication.isReceiving_from_onePeer = false
            POPTVApplication.isDownloading = false
            clearConnection()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    private var myPopzFragment: MyPopzFragment? = null
    var mClientConnectedDeviceParty: HashMap<String?, DeviceSocketInfo?>? = null

    private var doanload_show_progress = (0
            ).toLong()

    /**
     * Does nothing when mRequest is null. Without a transfer object on the socket, every connected
     * socket is dropped instead.
     */
    @Synchronized
    fun sendFileForReceiving(mRequest: GSONparseClass?, socketInfo: DeviceSocketInfo) {
        if ((mRequest != null)) {
            try {
                if (socketInfo.getmSendReceiveFile() != null) {
                    // Received files go under ".poptv/" below the storage path saved in
                    // preferences.
                    socketInfo.savingFileDirectory = InsertDownloadService.createDirIfNotExists(
                            UserPreferences.getUserKeyValuePreferences(
                                    this, POPTVApplication.SDCARD_INTERNALPATH_KEY
                            ), ".poptv/"
                    )
                    socketInfo.getmSendReceiveFile().OnOutPutStreamSendiongMessage(socketInfo, mRequest, mLibraryHandler)
                } else {
                    clearConnectedSocket()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @Synchronized
    fun clearConnectedSocket() {
        try {
            if (mClientConnectedDeviceParty != null && mClientConnectedDeviceParty!!.size > 0) {
                // Sockets are cancelled on an IO coroutine, so the flag resets in finally happen
                // before they actually close.
                CoroutineScope(Dispatchers.IO).launch {
                    mClientConnectedDeviceParty!!.forEach { (_, mSocketInfo) ->
                        if (mSocketInfo != null) {
                            val mSendReceiveFile = mSocketInfo.getmSendReceiveFile()
                            if (mSendReceiveFile != null) {
                                // cancel comes before interrupt so the transfer is told to stop
                                // before its thread is interrupted.
                                mSendReceiveFile.cancel(mSocketInfo)
                                mSendReceiveFile.interrupt()
                            }
                        }
                    }
                    mClientConnectedDeviceParty?.clear()

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            POPTVApplication.isReceiving_from_onePeer = false
            POPTVApplication.currentlydownloadingfrompeers.clear()
        }
    }

    @Synchronized
    fun destroyPeerService() {
        try {
            if (POPTVApplication.network != null) {
                POPTVApplication.network!!.unregisterClient(false)
                POPTVApplication.network!!.stopNetworkService(false)
            }
            // stopServiceDiscovery is in its own check so it still runs if unregister and stop
            // succeed. forceDisconnect is in finally so it is attempted even when the earlier
            // calls throw.
            if (POPTVApplication.network != null) POPTVApplication.network!!.stopServiceDiscovery(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                if (POPTVApplication.network != null) POPTVApplication.network!!.forceDisconnect()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Records receive progress for one catalogue entry and, once it reaches 100%, starts the next
     * queued download on the same socket or schedules the connection to close. A non-negative
     * fragment index means fragmented content; -1 means a single file whose progress comes from
     * current_count and total_count.
     */
    @Synchronized
    fun updateStatus(mRequest_send_anotherd: DeviceSocketInfo, isFragmentIndexDownloading: Int) {
        // Replaced by the number of files already on disk when fragments are being received
        var isFragmentIndexDownloading = isFragmentIndexDownloading
        try {
            val mGSONparseClass = mRequest_send_anotherd.getmGSONparseClass() as GSONparseClass
            POPTVApplication.catalogue_is_downloading = mGSONparseClass.catalog_id
            // The FileDownloader engine is paused and unbound while a peer transfer runs, so that
            // it does not download alongside the peer at the same time.
            FileDownloader.getImpl().pauseAll()
            FileDownloader.getImpl().clearAllTaskData()
            FileDownloader.getImpl().unBindService()
            POPTVApplication.isReceiving_from_onePeer = true
            var percentage_download = 0
            var mSingletonMethod: SingletonMethod? = null
            if (isFragmentIndexDownloading > -1) {
                // For fragmented content the percentage is recomputed from the number of files
                // already in the directory, so a late or repeated index cannot lower it. With
                // total_count "20" and 5 files on disk: round(5 * 100 / 20.0) = 25.
                val total_file = mGSONparseClass.total_count.trim { it <= ' ' }.toFloat()
                if (total_file > 0.0f) {
                    percentage_download = Math.round(isFragmentIndexDownloading * 100 / total_file)
                    val listOfFiles = File(mGSONparseClass.directory).listFiles()
                    if (listOfFiles != null) {
                        isFragmentIndexDownloading = listOfFiles.size
                        percentage_download = Math.round(isFragmentIndexDownloading * 100 / total_file)
                    }
                }
            } else {
                // Uses integer division before rounding, so 7 of 9 gives 700 / 9 = 77, not 78. A
                // total_count of "0" throws here and the catch skips the whole update.
                percentage_download =
                        Math.round((mGSONparseClass.current_count.toLong() * 100 / mGSONparseClass.total_count.toLong()).toFloat())
                GlobalMethod.write(TAG + "DATA DOWNLOADED_SUCCESSUL % : " + percentage_download)
            }
            val json_manage_Download_Percentage = JSONObject()
            json_manage_Download_Percentage.put("totalfile", mGSONparseClass.total_count)
            json_manage_Download_Percentage.put("catalog_id", mGSONparseClass.catalog_id)
            json_manage_Download_Percentage.put("season_id", mGSONparseClass.season_id)
            json_manage_Download_Percentage.put(
                    "catalog_publish_id", mGSONparseClass.catalog_publish_id
            )
            json_manage_Download_Percentage.put("title", mGSONparseClass.title)
            json_manage_Download_Percentage.put("downloaded", "1")
            json_manage_Download_Percentage.put("owner_id", mGSONparseClass.owner_id)
            json_manage_Download_Percentage.put("OwnerID", mGSONparseClass.owner_id)
            json_manage_Download_Percentage.put(
                    "no_of_fragments", if (isFragmentIndexDownloading > -1) mGSONparseClass.total_count else "0"
            )
            json_manage_Download_Percentage.put(
                    "downloadstatus", if (percentage_download >= 100) "1" else "0"
            )
            // The value can exceed 100 when more files exist on disk than total_count. It is
            // capped here, and the later put with >= 100 overwrites this key with the same capped
            // value.
            json_manage_Download_Percentage.put(
                    "percentage_download", if (percentage_download > 100) "100" else percentage_download.toString()
            )
            // The resume point: total_count once complete, the count of files on disk while
            // fragments arrive, otherwise the peer's current_count.
            val last_fragment_download_path =
                    if (isFragmentIndexDownloading > -1) if (percentage_download >= 100) mGSONparseClass.total_count.trim { it <= ' ' } else isFragmentIndexDownloading.toString() else mGSONparseClass.current_count
            json_manage_Download_Percentage.put("startfile", last_fragment_download_path)
            json_manage_Download_Percentage.put(
                    "percentage_download", if (percentage_download >= 100) "100" else percentage_download.toString()
            )
            //For showing Epsiodoe showing toast, only once
            if (percentage_download <= 1 && doanload_show_progress == 0L) {
                doanload_show_progress = System.currentTimeMillis()
                val added_statement = mGSONparseClass.title
                json_manage_Download_Percentage.put("toast_type", "3")
                json_manage_Download_Percentage.put(
                        "local_msg", resources.getString(R.string.started_downloads)
                )
                DownloadsFragmentWorker.showClickableToastAddtoCollection(
                        this, added_statement, json_manage_Download_Percentage, percentage_download
                )
            }
            // Episodes and series are looked up by season_id, everything else by catalog_id. The
            // result is always stored back under catalog_id.
            if (!mGSONparseClass.file_type.equals("episode", ignoreCase = true)
                    && !mGSONparseClass.file_type.equals("series", ignoreCase = true)
            ) {
                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.catalog_id)) mSingletonMethod =
                        POPTVApplication.mSingletonMethod.get(mGSONparseClass.catalog_id)
            } else {
                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.season_id)) mSingletonMethod =
                        POPTVApplication.mSingletonMethod.get(mGSONparseClass.season_id)
            }
            if (mSingletonMethod == null) {
                if(myPopzFragment!=null) {
                   myPopzFragment!!.getLibrayrAdapter()?.notifyDataSetChanged()
                }

                // Falls back to the catalog_id key, since an episode's entry may have been stored
                // under catalog_id by an earlier update.
                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.catalog_id)) {
                    mSingletonMethod = POPTVApplication.mSingletonMethod.get(mGSONparseClass.catalog_id)
                }
                if (mSingletonMethod == null) {
                    val newSingletonMethod = SingletonMethod()
                    newSingletonMethod.handler = null
                    newSingletonMethod.viewHandler = null
                    newSingletonMethod.position = 0
                }
            }
            if (mSingletonMethod != null) {
                mSingletonMethod.successFillNumber = isFragmentIndexDownloading
                mSingletonMethod.fileType = mGSONparseClass.file_type
                mSingletonMethod.titleOwnerId = mGSONparseClass.owner_id
                mSingletonMethod.setJSONObject(json_manage_Download_Percentage)
                POPTVApplication.mSingletonMethod.put(mGSONparseClass.catalog_id, mSingletonMethod)
            }

            GlobalMethod.write("Direcotry_1:" + POPTVApplication.manage_percentage_download)
            GlobalMethod.write("Direcotry_2:" + POPTVApplication.mSingletonMethod)
            POPTVApplication.manage_percentage_download.put(mGSONparseClass.catalog_id, json_manage_Download_Percentage)
            ControlDBHelper.updateOnSuccesfullDownloads(
                    mGSONparseClass.catalog_id, if (percentage_download >= 100) 100 else percentage_download, last_fragment_download_path
            )
            // Entries in currentlydownloadingfrompeers are wrapped in single quotes. The
            // membership check makes this completion branch run only once per catalogue, even if
            // 100% is reported again.
            if (percentage_download >= 100 && !POPTVApplication.currentlydownloadingfrompeers.contains("'" + mGSONparseClass.catalog_id + "'")) {
                POPTVApplication.currentlydownloadingfrompeers.add("'" + mGSONparseClass.catalog_id + "'")
                // Removes any pending close before chaining the next file, so an earlier timer
                // does not tear down the socket in the middle of a transfer.
                mClientServerConnectionHandler.removeCallbacks(cancelClientConnection)
                val mGSONparseClas = ControlDBHelper.getDownloadCatalogList()
                GlobalMethod.write("Direcotry nextfile:$mGSONparseClas")
                if (mGSONparseClas != null && !TextUtils.isEmpty(mGSONparseClas.catalog_id)) {
                    doanload_show_progress = 0L
                    sendFileForReceiving(mGSONparseClas, mRequest_send_anotherd)
                } else {
                    POPTVApplication.isReceiving_from_onePeer = false
                    // When nothing is left in the queue, the peer connection is closed after 30 *
                    // 1000 = 30000 ms unless another completion cancels it first.
                    mClientServerConnectionHandler.postDelayed(cancelClientConnection, (30 * 1000).toLong())
                }
            }
            // Marks the catalogue as in progress so later checks and the completion guard see it.
            // This runs after the completion branch, so the first 100% still takes that branch.
            if (!POPTVApplication.currentlydownloadingfrompeers.contains("'" + mGSONparseClass.catalog_id + "'")) POPTVApplication.currentlydownloadingfrompeers.add("'" + mGSONparseClass.catalog_id + "'")
            DownloadsFragmentWorker.resetPercentageforEpisode(
                    this,
                    percentage_download,
                    POPTVApplication.mSingletonMethod.get(mGSONparseClass.catalog_id)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Synchronized
    fun clearConnection() {
        try {
            clearConnectedSocket()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs in finally so the peer service is shut down even if socket cleanup throws.
            destroyPeerService()
        }
    }

    companion object {
        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val WHERE_CONDITIONS = arrayOf("com.poptv_centralized_services.data.provider")
                val uri = Uri.parse("content://$providers")
                val provider = ctx.contentResolver.acquireContentProviderClient(
                        Uri.parse("content://$providers"))
                // Deletes only when a provider client can be acquired for the authority, so a
                // missing provider is skipped without an error.
                if (provider != null) {
                    ctx.contentResolver.delete(uri, null, WHERE_CONDITIONS)
                }
                Log.d("LOG", "clearProviderData")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


}
