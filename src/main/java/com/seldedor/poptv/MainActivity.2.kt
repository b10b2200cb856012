package com.seldedor.poptv

import android.Manifest.permission
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.ViewModel.BadgeStatus
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.SubscriptionFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.AcceptWatchParty

import java.io.File
import java.io.FileOutputStream
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.android.ext.android.inject

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    NetworkInterface {


    val mUserInfoViewModel: UserInfoViewModel by inject()
    private val mPlaybackViewModel: PlaybackViewModel by inject()
    var myPopzFragment: MyPopzFragment? = null


    var currentTab: Int? = 0
    private var mAppUpdateManager: AppUpdateManager? = null
    var mConnectionHandler: Handler? = null
    var isGettingLogout = false
    /**
     * Shows the disconnect toast on the current activity, if there is one, and on the UI thread.
     */
    private var mToast = Runnable {
        POPTVApplication.actviity?.let {
            runOnUiThread {
                GlobalMethod.showCustomToastInCenter(
                    it, (it).resources.getString(R.string.success),
                    "Server is disconnected", it.resources.getDrawable(R.drawable.tickicon)
                )
            }
        }
    }


    private val REQUEST_RECEIVER = 2223
    /**
     * If the host is still mid-transfer and a socket is waiting, this asks the receiver to retry
     * the read with that socket and returns early. Only otherwise does it drop all transfer flags,
     * clear the peer list and tear the connection down.
     */
    var mConnectionBreakOrTimeout = Runnable {
        if (hostStillInProgress) {
            POPTVApplication.isReceiving_from_onePeer = false
            mConnectionHandler?.removeCallbacks(this@MainActivity.mConnectionBreakOrTimeout)
            waiting_for_connection_SocketInfo?.let {
                readRetryInfo = it
                val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                intent.putExtra("action", "readretry")
                intent.putExtra(
                    "name",
                    (waiting_for_connection_SocketInfo?.getmGSONparseClass() as GSONparseClass?)?.peer_name
                )
                sendBroadcast(intent)
                GlobalMethod.write("$TAG CONNECTION IS STILL ALIVE")
                return@Runnable
            }
        }
        // server disconnected
        GlobalMethod.write("$TAG mConnectionBreakOrTimeout connection timeout")
        POPTVApplication.isReceiving_from_onePeer = false
        POPTVApplication.isDownloading = false
        POPTVApplication.isSending_to_FriendPeer = false
        POPTVApplication.currentlydownloadingfrompeers.clear()
        clearConnection()
        GlobalMethod.write("$TAG MESH SHARING: READ TIMEOUT")
        POPTVApplication.actviity?.let {
            (it).runOnUiThread {
                GlobalMethod.showCustomToastInCenter(
                    POPTVApplication.application,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.s_conn_timeout),
                    null
                )
            }
        }
    }
    private var mLibraryHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // All handling runs on the main looper. Each case first cancels the pending timeout, so a
        // message that shows progress keeps the connection alive.
        @Synchronized
        override fun handleMessage(msg: Message) {
            GlobalMethod.write("$TAG: ACKNOWLeDGE: " + msg.what)
            when (msg.what) {
                // read timeout: store the received progress and arm the connection-break check
                400, 405, 406 -> try {
                    if (POPTVApplication.uiState == popTVp2pView.UiState.CLIENT_MODE) {
                        POPTVApplication.isReceiving_from_onePeer = false
                        if (msg.obj is GSONparseClass) {
                            val tvpGSONparseClass = msg.obj as GSONparseClass
                            val reqObjectNew = JSONObject(tvpGSONparseClass.requestData)
                            val method = if (reqObjectNew.has("method")) reqObjectNew.getString("method") else "old"
                            if (method == "new") {
                                val totalCOUNT = java.lang.Long.parseLong(tvpGSONparseClass.total_count)
                                val currentcount =
                                    java.lang.Long.parseLong(tvpGSONparseClass.current_count)
                                // The division is on Long values before toFloat, so the result is
                                // already truncated. For example, 3 of 8 gives 300 / 8 = 37, which
                                // becomes 37.0. A total_count of "0" throws ArithmeticException,
                                // and the catch below absorbs it.
                                val percentage = (100 * currentcount / totalCOUNT).toFloat()

                                ControlDBHelper.updateOnSuccesfullDownloads(
                                    tvpGSONparseClass.catalog_id,
                                    Math.round(percentage),
                                    tvpGSONparseClass.current_count
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    GlobalMethod.write("${TAG}READTIMEOUT")
                    POPTVApplication.isReceiving_from_onePeer = false
                    mConnectionHandler = Handler(mainLooper)
                    mConnectionHandler?.postDelayed(
                        this@MainActivity.mConnectionBreakOrTimeout,
                        30000L
                    )
                }
                206 -> {
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    GlobalMethod.write("$TAG: code: MARKED_TITLE_FOR_DOWNLOAD")
                    if (msg.obj is DeviceSocketInfo) {
                        waiting_for_confirmation_SocketInfo =
                            msg.obj as DeviceSocketInfo
                        // The pending socket is recorded by its inet address, so a second request
                        // from the same address replaces the earlier entry.
                        mClientConnectedDeviceParty!![waiting_for_confirmation_SocketInfo!!.inetAddress] =
                            waiting_for_confirmation_SocketInfo!!
                        val gsonc =
                            waiting_for_confirmation_SocketInfo!!.getmGSONparseClass() as GSONparseClass
                        GlobalMethod.write(
                            "$TAG: code: MARKED_TITLE_FOR_DOWNLOAD: " + gsonc
                        )
                        val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                        intent.putExtra("action", "p2p_peersinfo")
                        intent.putExtra("name", gsonc.peer_name)
                        sendBroadcast(intent)
                    }
                }
                207 -> try {
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    GlobalMethod.write("$TAG: code TITLE_INSERT_FOR_DOWNLOAD")
                    if (waiting_for_confirmation_SocketInfo != null) {
                        val tvpGSONparseClass =
                            waiting_for_confirmation_SocketInfo!!.getmGSONparseClass() as GSONparseClass
                        val requestObject = JSONObject(tvpGSONparseClass.requestData)
                        val appointmentArray = requestObject.getJSONArray("marked_title")
                        // Titles are inserted only when the database has no parts for that
                        // catalog_publish_id yet; an existing entry is left as is.
                        if (appointmentArray.length() > 0) {
                            try {
                                for (i in 0 until appointmentArray.length()) {
                                    val jsonObject = appointmentArray.getJSONObject(i)
                                    GlobalMethod.write("$TAG: code: TITLE_INSERT_FOR_DOWNLOAD: $jsonObject")
                                    val list = ControlDBHelper.getDownloadedFilmPartList(
                                        this@MainActivity, jsonObject.getString(
                                            "catalog_publish_id"
                                        )
                                    )
                                    if (list!!.size == 0) {
                                        var imagepath: String? = null
                                        if (!jsonObject.isNull("thumbfiledata") && !TextUtils.isEmpty(
                                                jsonObject.getString(
                                                    "thumbfiledata"
                                                )
                                            )
                                        ) {
                                            // The Base64 thumbnail is taken out of the object
                                            // before it is serialised for ServerReponseThread, so
                                            // the inserted record carries no image payload; the
                                            // image is written to disk separately below.
                                            imagepath = jsonObject.getString("thumbfiledata")
                                            jsonObject.remove("thumbfiledata")
                                        }
                                        jsonObject.put("is_watch_party", "0")
                                        ServerReponseThread(
                                            this@MainActivity,
                                            jsonObject.toString(), null, null, 112
                                        ).start()
                                        if (imagepath != null && !TextUtils.isEmpty(imagepath)) {
                                            val catalogfolderName = jsonObject.getString("catalog_id")
                                            val storagePath = UserPreferences.getUserKeyValuePreferences(
                                                this@MainActivity,
                                                POPTVApplication.SDCARD_INTERNALPATH_KEY
                                            )
                                            // The catalog id comes from the peer's JSON, so the
                                            // thumbnail is written only when the folder it names
                                            // stays under ".poptv" in the configured storage path.
                                            if (isInsidePoptvFolder(storagePath, catalogfolderName)) {
                                                val directory = InsertDownloadService.createDirIfNotExists(
                                                    storagePath, ".poptv/$catalogfolderName"
                                                )
                                                // Only the last name segment of the "images" value
                                                // is used as the file name, so the decoded thumbnail
                                                // is always written directly into the catalog
                                                // directory.
                                                val d_path = directory + jsonObject.getString("images")
                                                val f = File(d_path)
                                                val out = FileOutputStream(
                                                    File(directory, f.name)
                                                )
                                                val decodedString: ByteArray =
                                                    Base64.decode(imagepath, Base64.NO_WRAP)
                                                out.write(decodedString)
                                                out.close()
                                            }
                                        }
                                    } else {
                                        list[0].percentage_download.equals("100", ignoreCase = true)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                myPopzFragment?.update("")
                                GlobalMethod.write("$TAG: code: TITLE_INSERT_FOR_DOWNLOAD 2" + insTancep2pInfo.getString("name"))
                                var gsonc_reply = GSONparseClass()
                                gsonc_reply.peer_name = insTancep2pInfo.getString("name")
                                gsonc_reply.type = "1"
                                sendFileForReceiving(
                                    gsonc_reply,
                                    waiting_for_confirmation_SocketInfo!!
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                201 -> {
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
                        GlobalMethod.write("$TAG" + "DATA DOWNLOADED_SUCCESSUL % : " + gsonc.directory)
                        // For 201, current_count is read as a percentage; 203 passes -1 to
                        // updateStatus instead.
                        val currentPrcentage = gsonc.current_count.toInt()
                        updateStatus(deviceSocketInfo, currentPrcentage)
                    }
                }
                203 -> {
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        updateStatus(deviceSocketInfo, -1)
                    }
                }
                202 -> {
                    GlobalMethod.write("$TAG" + "SEINDING NEXT CHUNK")
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        sendNextFragment(msg.obj as DeviceSocketInfo)
                    }
                }
                200, 204 -> try {
                    if (msg.what == 200) hostStillInProgress = true
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    if (msg.what == 200) GlobalMethod.write(
                        "$TAG" + msg.what + ": READY_TO_SEND: "
                    ) else GlobalMethod.write(
                        TAG + msg.what + ": READY_SERVER_RECEIVING_READY_TO_SEND: " + (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE)
                    )
                    if (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE) {
                        if (null != mSelectedTitleToBeSend && mSelectedTitleToBeSend!!.size > 0 && msg.obj is DeviceSocketInfo) {
                            val deviceSocketInfo = msg.obj as DeviceSocketInfo
                            val gsonc = mSelectedTitleToBeSend!!["share"]

                            if (gsonc == null) {
                                val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                                intent.putExtra("action", "connect_to_another_peer")
                                intent.putExtra("name", "")
                                sendBroadcast(intent)
                            }
                            // total_count is the number of entries in the selection map, and
                            // current_count starts at "0" for each new send.
                            gsonc!!.total_count = mSelectedTitleToBeSend!!.size.toString()
                            gsonc.current_count = "0"
                            gsonc.peer_name = insTancep2pInfo.getString("name")
                            GlobalMethod.write("$TAG" + "handleMessage value: " + gsonc.title)
                            sendFileForReceiving(gsonc, deviceSocketInfo)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                208 -> try {
                    hostStillInProgress = true
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    GlobalMethod.write("$TAG: code: READY_TO_SEND_FRAGMENT")
                    if (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
                        // Types "1" and "6" also tell the receiver screen which peer is involved.
                        // The host then always answers with type "6".
                        if (gsonc.type.equals("1", ignoreCase = true)||gsonc.type.equals("6",ignoreCase = true)) {
                            val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                            intent.putExtra("action", "p2p_peersinfo")
                            intent.putExtra("name", gsonc.peer_name)
                            sendBroadcast(intent)
                        }
                        GlobalMethod.write("$TAG: code: READY_TO_SEND_FRAGMENT client 5")
                        var gsonc_reply = GSONparseClass()
                        gsonc_reply.peer_name = insTancep2pInfo.getString("name")
                        gsonc_reply.type = "6"
                        sendFileForReceiving(gsonc_reply, deviceSocketInfo)
                    } else if (msg.obj is DeviceSocketInfo) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = ControlDBHelper.downloadCatalogList

                        GlobalMethod.write("$TAG: code: READY_TO_SEND_FRAGMENT:" + insTancep2pInfo.getString("name") + " , requestAcknowledge: " + (gsonc == null))
                        if (gsonc != null) {
                            GlobalMethod.write(
                                "$TAG: code: READY_TO_SEND_FRAGMENT: " +
                                        gsonc.directory + " , " + gsonc.requestData
                            )
                            // The client answers with type "3" using its pending download entry
                            // and resets the shown progress to 0. When there is no pending entry,
                            // no reply is sent.
                            gsonc.peer_name = insTancep2pInfo.getString("name")
                            gsonc.type = "3"
                            POPTVApplication.isReceiving_from_onePeer = true
                            doanload_show_progress = 0
                            sendFileForReceiving(gsonc, deviceSocketInfo)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                404 -> {
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo && POPTVApplication.uiState == popTVp2pView.UiState.CLIENT_MODE) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
                        GlobalMethod.write("${TAG}FILENOT: " + gsonc.requestData)
                        GlobalMethod.write("${TAG}FILENOT_EXIST: " + gsonc.current_count)
                        // Catalog ids are stored wrapped in single quotes, and the contains check
                        // keeps each one in the list only once.
                        if (!POPTVApplication.currentlydownloadingfrompeers.contains(
                                "'" + gsonc.catalog_id + "'"
                            )
                        ) POPTVApplication.currentlydownloadingfrompeers.add(
                            "'" + gsonc.catalog_id + "'"
                        )
                        val dObj = ControlDBHelper.downloadCatalogList
                        if (dObj != null) {
                            sendFileForReceiving(dObj, deviceSocketInfo)
                        } else {
                            // With nothing left to request, the connection is torn down only if no
                            // other peer transfer has set the receiving flag again.
                            if (!POPTVApplication.isReceiving_from_onePeer) {
                                POPTVApplication.currentlydownloadingfrompeers.clear()
                                POPTVApplication.isReceiving_from_onePeer = false
                                POPTVApplication.isDownloading = false
                                clearConnection()
                            }
                        }
                    }
                }
                505 -> try {
                    POPTVApplication.getInstance()!!.showAlert(
                        this@MainActivity,
                        resources.getString(R.string.alert), resources.getString(R.string.no_peers),
                        R.drawable.warning
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                500 -> try {
                    if (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE) {
                        val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                        intent.putExtra("action", "failed_to_receive")
                        intent.putExtra("name", "")
                        sendBroadcast(intent)
                    }
                    GlobalMethod.showCustomToastInCenter(
                        POPTVApplication.actviity,
                        resources.getString(R.string.alert),
                        resources.getString(R.string.s_conn_timeout),
                        null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                501 -> try {
                    if (msg.obj is DeviceSocketInfo) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        // Here the payload is expected to be a String. Any other type throws
                        // ClassCastException, which the catch absorbs, so no toast is shown.
                        if (!TextUtils.isEmpty(deviceSocketInfo.getmGSONparseClass() as String)) {
                            GlobalMethod.showCustomToastInCenter(
                                POPTVApplication.actviity,
                                resources.getString(R.string.success),
                                deviceSocketInfo.getmGSONparseClass() as String,
                                null
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private val REQUEST_SENDER = 2224
    var dialog: ProgressDialog? = null
    var mSelectedTitleToBeSend: HashMap<String?, GSONparseClass?>? = HashMap()

    var waiting_for_confirmation_SocketInfo: DeviceSocketInfo? = null
    /**
     * Holds the peers waiting for confirmation, keyed by address. It is set to null in onDestroy,
     * so later lookups with !! would throw.
     */
    var mClientConnectedDeviceParty: HashMap<String?, DeviceSocketInfo>? = HashMap()
    /**
     * Resolves both paths canonically, so ".." segments and symlinks are applied before the prefix
     * check. A folder name like "../x" lands outside ".poptv" and returns false. Appending the
     * separator means an empty name, which resolves to the root itself, also returns false, and so
     * does a sibling such as ".poptv2".
     */
    private fun isInsidePoptvFolder(storagePath: String?, folderName: String): Boolean {
        val root = File(storagePath, ".poptv").canonicalFile
        val target = File(root, folderName).canonicalFile
        return target.path.startsWith(root.path + File.separator)
    }

    /**
     * The service is restarted only when the flag actually changes, so repeated calls with the
     * same value do nothing.
     */
    private fun updateDownloadProgressAnimation(info: Boolean) {
        if (POPTVApplication.isDownoaloadInProgressAnimationShow !=
            info
        ) {
            POPTVApplication.isDownoaloadInProgressAnimationShow = info
            startDownloadProgressService()
        }
    }


    override fun onDestroy() {
        // Global transfer flags are reset before the services are stopped, so anything still
        // checking them sees the stopped state. super.onDestroy runs last, even if a step above
        // throws.
        try {
            POPTVApplication.clearDownloadsingFile()
            POPTVApplication.currentDownloadingCatalog_id = ""
            POPTVApplication.isDownloading = false
            POPTVApplication.isSending_to_FriendPeer = false
            POPTVApplication.isReceiving_from_onePeer = false
            POPTVApplication.setReceiverReceving(false)
            POPTVApplication.isDownoaloadInProgressAnimationShow = false
            POPTVApplication.isStop = true
            stopService(Intent(this, RxDownloader::class.java))
            stopService(Intent(this, InsertDownloadService::class.java))
            // unregisterReceiver throws if the receiver was never registered; that case is caught
            // here so the rest of the cleanup still runs.
            if (receiver != null) try {
                unregisterReceiver(receiver)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


            mClientConnectedDeviceParty?.clear()
            mClientConnectedDeviceParty = null
            mSelectedTitleToBeSend?.clear()
            clearProviderData(
                application, this.packageName
            )
            if (mAppUpdateManager != null) {
                mAppUpdateManager?.unregisterListener(installStateUpdatedListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val deepLink: String
            val action = intent.action ?: return
            if (action.equals("com.poptv.updateitems", ignoreCase = true)) {
                // The stored deep link is cleared as soon as it is read, so each link is handled
                // by at most one broadcast.
                deepLink = UserPreferences.getDeepLink(this@MainActivity)
                UserPreferences.setDeepLink(
                    this@MainActivity,
                    ""
                )
                Log.d("DeepkLink", deepLink)
                // This uses !!, so a broadcast without an "action" extra throws here.
                Log.d("action", intent.getStringExtra("action")!!)
                Log.e(
                    "MyApp",
                    "Deeplink url in BroadcastReceiver Home" + deepLink
                )
                if (intent.getStringExtra("action").equals(
                        "notification_clicked",
                        ignoreCase = true
                    )
                ) {
                    getNavigation(null, intent.getStringExtra("catalog_publish_id"))
                } else if (intent.getStringExtra("action").equals(
                        "deeplinking",
                        ignoreCase = true
                    ) && !TextUtils.isEmpty(deepLink)
                ) {
                    // Watch-party links need a non-empty p_id. Subscription links are recognised
                    // by their utm query pair. Anything else goes to a live movie id or, failing
                    // that, a catalog id.
                    if (deepLink.length > 0 && Uri.parse(deepLink) != null) {
                        val CatalogId =
                            Uri.parse(deepLink).getQueryParameter("catalog_publish_id")
                        val section = Uri.parse(deepLink).getQueryParameter("section")
                        if (!TextUtils.isEmpty(section)
                            && section.equals("watch_party", ignoreCase = true)
                        ) {
                            val partyID = Uri.parse(deepLink).getQueryParameter("p_id")
                            if (!TextUtils.isEmpty(partyID)) {
                                val acceptWatchParty =
                                    Intent(this@MainActivity, AcceptWatchParty::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                acceptWatchParty.putExtra("watch_party_id", partyID)
                                acceptWatchParty.putExtra(
                                    "catalog_publish_id",
                                    CatalogId
                                )
                                startActivity(acceptWatchParty)
                                UserPreferences.setDeepLink(
                                    this@MainActivity,
                                    ""
                                )
                                return
                            }
                        } else if (deepLink.length > 0 && Uri.parse(deepLink) != null) {
                            if (deepLink.toLowerCase().contains("utm_medium=subscription&utm_source=tapow") ||
                                deepLink.toLowerCase().contains("utm_medium=subscription&utm_source=poptv")
                            ) {
                                TitleFragmentActivity.launchForResult(
                                    this@MainActivity,
                                    "Subscriptions",
                                    SubscriptionFragment.getFragment(),
                                    1002
                                )
                                return
                            } else {
                                val LOVINGId =
                                    Uri.parse(deepLink).getQueryParameter("live_movie_id")
                                Log.e("MyApp", " live movie id " + LOVINGId)
                                if (!TextUtils.isEmpty(section)
                                    && section!!.contains("digital_premiere")
                                ) {
                                    getNavigation(LOVINGId, null)
                                    return
                                } else {
                                    if (TextUtils.isEmpty(LOVINGId)) {
                                        if (CatalogId != null) getNavigation(
                                            null,
                                            CatalogId
                                        )
                                        return
                                    } else {
                                        getNavigation(LOVINGId, null)
                                        return
                                    }
                                }
                            }
                        }
                    }
                } else if (intent.getStringExtra("action").equals(
                        "logout",
                        ignoreCase = true
                    )
                ) {
                    try {
                        // This guard stops repeated logout broadcasts from sending more than one
                        // request. It is reset only when building the request throws.
                        if (!isGettingLogout) {
                            isGettingLogout = true
                            trackEvent()
                            val param = HashMap<String, String>()
                            val versionTxt = GlobalMethod.appp_name_version(this@MainActivity)
                            param["version"] = versionTxt
                            param["project_id"] = POPTVApplication.PROJECT_ID
                            // isNotify is sent only when its value is "1"; any other value leaves
                            // it out.
                            if (intent.hasExtra(
                                    "isNotify"
                                )
                            ) if (intent.getStringExtra("isNotify")
                                    .equals("1", ignoreCase = true)
                            ) param["isNotify"] = intent.getStringExtra(
                                "isNotify"
                            )!!
                            mUserInfoViewModel.getUserLogout(param)
                        }
                    } catch (e: Exception) {
                        isGettingLogout = false
                        e.printStackTrace()
                    }
                } else if (intent.getStringExtra("action").equals(
                        "init_p2p",
                        ignoreCase = true
                    )
                ) {
                    if (userRepository.userLoginAccessType.equals("guest", ignoreCase = true)) {
                        appDialog =
                            CustomeDialouge.showSinginPopUp(
                                this@MainActivity,
                                resources.getString(R.string.msg_signin_popup),
                                resources.getString(R.string.already_subscriber)
                            )
                    } else {
                        // The dialog is created once and cancelled right away, so it stays hidden
                        // until one of the branches below calls show.
                        if (dialog == null) {
                            dialog = GlobalMethod.createProgressDialogue(this@MainActivity, false)
                            dialog?.cancel()
                        }
                        if (intent.getStringExtra("mode").equals("1", ignoreCase = true)) {
                            // In send mode, nothing starts while the fragment is attached but has
                            // no files selected.
                            if (myPopzFragment != null && myPopzFragment!!.isAdded) {
                                if (myPopzFragment!!.selecteFile.size < 1) return
                            }
                            if (dialog != null) dialog!!.show()
                            POPTVApplication.currentlydownloadingfrompeers.clear()
                            CoroutineScope(Dispatchers.IO).launch {
                                receiverOnReceiveCoroutine(this@MainActivity)
                            }
                        } else {
                            dialog?.show()
                            POPTVApplication.currentlydownloadingfrompeers.clear()
                            inithostWifiP2pdirectClientMode()
                        }
                    }
                } else if (intent.getStringExtra("action").equals(
                        "clearp2p",
                        ignoreCase = true
                    )
                ) {
                    try {
                        POPTVApplication.currentlydownloadingfrompeers.clear()
                        if (POPTVApplication.network != null) {
                            POPTVApplication.network!!.disconnectFromDevice()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        clearConnection()
                    }
                } else if (intent.getStringExtra("action").equals(
                        "show_custom_toast",
                        ignoreCase = true
                    )
                ) {
                    try {
                        if (intent.hasExtra("message_json")) {
                            val message = JSONObject(intent.getStringExtra("message_json"))
                            if (null != POPTVApplication.actviity) {
                                showCustomToastInCenterClickable(
                                    POPTVApplication.actviity,
                                    intent.getStringExtra("title"),
                                    message,
                                    this@MainActivity.getString(R.string.icon_view)
                                )
                            }
                        } else {
                            GlobalMethod.showCustomToastInCenter(
                                POPTVApplication.actviity, intent.getStringExtra("title"),
                                intent.getStringExtra("message"),
                                this@MainActivity.getString(R.string.icon_view)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (intent.getStringExtra("action").equals(
                        "cellular_remind_connected",
                        ignoreCase = true
                    )
                ) {
                    GlobalMethod.showAlertMobileDataUsage(
                        POPTVApplication.actviity,
                        R.drawable.no_wifi_icon,
                        "",
                        application.resources.getString(R.string.wifi_mobile_data)
                    )
                } else if (intent.getStringExtra("action").equals(
                        "proxy_remind_connected",
                        ignoreCase = true
                    )
                ) {
                    if (NetworkState.isCellularDataActivated()) {
                        GlobalMethod.showAlertMobileDataUsage(
                            POPTVApplication.actviity,
                            R.drawable.ic_disable_mobiledata_vpn_proxy,
                            "",
                            application.resources.getString(R.string.proxy_popup_mobiledata)
                        )
                    } else {
                        GlobalMethod.showAlertMobileDataUsage(
                            POPTVApplication.actviity,
                            R.drawable.ic_vpn_proxy,
                            "",
                            application.resources.getString(R.string.proxy_popup)
                        )
                    }
                } else if (intent.getStringExtra("action").equals(
                        "remind_watch_party",
                        ignoreCase = true
                    )
                ) {
                    appDialog = CustomeDialouge.showAlertWatchPartyUsage(
                        this@MainActivity,
                        -1,
                        "",
                        application.resources.getString(R.string.watch_party_generic_msg)
                    )
                    mUserInfoViewModel.badgeStatus.value =
                        BadgeStatus.notifications_on

                } else if (intent.getStringExtra("action").equals(
                        "notification",
                        ignoreCase = true
                    )
                ) {
                    DownloadsFragmentWorker.showAllertforAddtoCollection(
                        context, "POP TV",
                        intent.getStringExtra("message"), null
                    )
                } else if (intent.getStringExtra("action").equals(
                        "write_permission",
                        ignoreCase = true
                    )
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        GlobalMethod.isStoragePermissionGranted(this@MainActivity)
                    }
                } else if (intent.getStringExtra("action").equals(
                        "change_tab",
                        ignoreCase = true
                    )
                ) {
                    // A broadcast without a "page" extra selects tab 0.
                    POPTVApplication.currentpage =
                        if (intent.hasExtra("page")) intent.getIntExtra(
                            "page",
                            0
                        ) else 0
                    setSelectionOfTab(POPTVApplication.currentpage, false)
                } else if (intent.getStringExtra("action").equals(
                        "battery",
                        ignoreCase = true
                    )
                ) {
                    try {
                        RxDownloader.getInstance(this@MainActivity).cencelAllService("battery")
                        POPTVApplication.isThresholdBatteryLimit = false
                        DownloadsFragmentWorker.showAllertforAddtoCollection(
                            context, resources.getString(R.string.alert),
                            this@MainActivity.resources.getString(R.string.download_paused), null
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (intent.getStringExtra("action").equals(
                        "low_storage",
                        ignoreCase = true
                    )
                ) {
                    try {
                        RxDownloader.getInstance(this@MainActivity).cencelAllService("low_storage")
                        DownloadsFragmentWorker.showAllertforAddtoCollection(
                            context, resources.getString(R.string.alert),
                            resources.getString(R.string.device_configue_error), null
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (intent.getStringExtra("action").equals(
                        "add_calendar",
                        ignoreCase = true
                    )
                ) {
                    bundleAddCalendar = intent.extras
                    // The bundle is kept so the calendar entry can be added once the permission
                    // result for request 1409 arrives.
                    ActivityCompat.requestPermissions(
                        this@MainActivity
                        , arrayOf(permission.WRITE_CALENDAR, permission.READ_CALENDAR),
                        1409
                    )
                }
            }
        }
    }
    private var mClientServerConnectionHandler: Handler = Handler(Looper.getMainLooper())

    fun syncContact(){
        mUserInfoViewModel.contctStatus.observe(this@MainActivity,{
            when (it){
                is NetworkState.Failed -> {
                    GlobalMethod.showCustomToastInCenter(
                        POPTVApplication.actviity,
                        resources.getString(R.string.alert), it.error, null
                    )
                }
                is NetworkState.TrueParse ->{
                    GlobalMethod.showCustomToastInCenter(
                        POPTVApplication.actviity,
                        resources.getString(R.string.success), it.data, getDrawable(R.drawable.tickicon)
                    )
                }
                else -> {
                    GlobalMethod.showCustomToastInCenter(
                        POPTVApplication.actviity,
                        resources.getString(R.string.success), "Contact successfully synced", getDrawable(R.drawable.tickicon)
                    )
                }
            }

        })
    }

    /**
     * Clears every transfer flag whatever the receiver role, then closes the connection and shows
     * the timeout toast.
     */
    private var cancelClientConnection = Runnable {
        if (isReceiver) {
            POPTVApplication.isReceiving_from_onePeer = false
        }
        POPTVApplication.isDownloading = false
        POPTVApplication.isSending_to_FriendPeer = false
        POPTVApplication.currentlydownloadingfrompeers.clear()
        POPTVApplication.isReceiving_from_onePeer = false
        clearConnection()
        runOnUiThread {
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.s_conn_timeout),
                Toast.LENGTH_LONG
            ).show()
        }
    }
    private var installStateUpdatedListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                try {
                    // DOWNLOADED prompts the user to finish the update. INSTALLED removes this
                    // listener so it does not fire again.
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        val instance = POPTVUtils.getInstance(this@MainActivity)
                        POPTVUtils.popupSnackbarForCompleteUpdate(
                            instance, this@MainActivity,
                            findViewById<View>(R.id.main_fragment_container)
                        )
                    } else if (state.installStatus() == InstallStatus.INSTALLED) {
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager!!.unregisterListener(this)
                        }
                    } else {
                        Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    var initiatontime: Int = 200

    companion object {
        @JvmField
        var insTancep2pInfo = JSONObject()

        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val authorities = "com.poptv_centralized_services.data.provider"
                val ss = arrayOf(authorities)
                val uri = Uri.parse("content://" + providers)
                if (ctx.contentResolver.acquireContentProviderClient(
                        Uri.parse(
                            "content://" +
                                    providers
                        )
                    ) != null
                ) ctx.contentResolver.delete(uri, null, ss)
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
