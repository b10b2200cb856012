package com.seldedor.poptv

import android.Manifest.permission
import android.app.Activity
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.liulishuo.filedownloader.FileDownloadMonitor
import com.liulishuo.filedownloader.FileDownloader
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.ViewModel.BadgeStatus
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.model.YMLGlobalData
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.MoreSettingFragment
import com.seldedor.poptv.fragements.MoreSigninFragment
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.PremiumFragment
import com.seldedor.poptv.fragements.SearchedFragment
import com.seldedor.poptv.fragements.SubscriptionFragment
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.fragements.kids.KidsDownloadFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.GlobalMonitor
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.BootUpReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.AcceptWatchParty
import com.seldedor.poptv.uiactivity.PremiumShowsActivity
import com.seldedor.poptv.uiactivity.ReceiverPeersConnection
import com.seldedor.poptv.uiactivity.SenderPeersConnection
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.Lazy
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

/**
 * Implements NetworkInterface through onResponse, which acts on request codes 1106 and 5011 and
 * only logs any other code. The binding inflater is handed to BaseActivity, and the views are
 * reached below through viewBinding.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    NetworkInterface {

    companion object {

        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val providerClient: ContentProviderClient?
                val PROVIDERS = arrayOf("com.poptv_centralized_services.data.provider")
                val uri = Uri.parse("content://" + providers)
                providerClient =
                    ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://" + providers))
                if (providerClient != null) {
                    ctx.contentResolver.delete(uri, null, PROVIDERS)
                }
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Request code passed to showAlertToEnablePermissionFinishActivity when the storage
         * permission answer for request 1408 is a denial.
         */
        const val FILE_WRITE_PERMISSION = 1214
        @JvmField
        var insTancep2pInfo: JSONObject = JSONObject()
        @JvmField
        var comunicationinstance: Handler? = null
        @JvmField
        var connectedDevices: java.util.HashMap<String, Any> = LinkedHashMap()

        init {
            // Loads the native library once per process when the companion is initialised; if the
            // library cannot be loaded, the class fails to initialise.
            System.loadLibrary("native-lib")
        }
    }

    private var moreSettingFragment: Fragment? = null
    private var section_view_date: String? = null
    private var fm: FragmentManager? = null
    private var ft: FragmentTransaction? = null
    private var layout: View? = null
    /**
     * True while a "catalogdeeplinking" request from getNavigation is outstanding; its response,
     * request code 5011 and onStop set it back to false.
     */
    private var isDeeplinkingGotRequest: Boolean = false
    private var isHostStillInProgress: Boolean = false
    /**
     * Socket info stored by message 206 and reused by message 207 and by a successful
     * REQUEST_RECEIVER result, which reposts 207 with it; 207 does nothing while it is null.
     */
    private var waiting_for_confirmation_SocketInfo: com.mirarex.poptv.DeviceSocketInfo? = null
    private var snackbar: Snackbar? = null
    var appDialog: AppDialog? = null
    private var dialog: ProgressDialog? = null
    private var mConnectionReceiver: ConnectionReceiver? = null
    private var mSnackBar_Listner: Handler? = null
    private var layout_snackbar: Snackbar.SnackbarLayout? = null
    private var mConnectionHandler: Handler? = null
    private var mIntentFilter_wifi: IntentFilter? = null
    private var mIntentFilter_home: IntentFilter? = null
    private var mIntentFilter_bootup: IntentFilter? = null
    /**
     * Read by mConnectionBreakOrTimeout in client mode: when true,
     * GlobalMethod.getForceReDownloads is called, and every client-mode run sets it to false
     * afterwards.
     */
    private var isWereFileSharing = false
    /**
     * Keeps a second "logout" broadcast from sending another request while one is pending; the
     * logoutMessage observer and the catch in the receiver clear it again.
     */
    private var isGettingLogout = false
    private var bootReciever: BootUpReceiver? = null
    /**
     * Zero means the "downloads started" toast in updateStatus may still be shown. The time of
     * showing is stored so the toast appears once per title, and the value returns to zero
     * whenever the next title is requested.
     */
    private var doanload_show_progress: Long = 0
    /**
     * Request codes for ReceiverPeersConnection and SenderPeersConnection, matched in
     * onActivityResult to finish or undo client and host setup.
     */
    private val REQUEST_RECEIVER = 2223
    private val REQUEST_SENDER = 2224
    /**
     * Extras of the last "add_calendar" broadcast, kept until the calendar permission answer for
     * request 1409 lets updateCalendar use them.
     */
    private var bundleAddCalendar: Bundle? = null
    var mAppUpdateManager: AppUpdateManager? = null
    /**
     * Resolved eagerly through Koin's Java API when the activity object is constructed, unlike the
     * lazy delegates further down.
     */
    private val userRepository: UserRepository =
        KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
    var mSearchedFragment: SearchedFragment? = null

    /**
     * Sockets of peers that asked for titles, keyed by inetAddress and filled by message 206;
     * clearConnectedSocket cancels each transfer and empties the map.
     */
    private var mClientConnectedDeviceParty: HashMap<String, DeviceSocketInfo?>? = HashMap()
    /**
     * The host sends only the "share" entry in messages 200 and 204, and the map's size becomes
     * that request's total_count.
     */
    var mSelectedTitleToBeSend: HashMap<String, GSONparseClass>? = HashMap()

    private var mLibraryHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @Synchronized
        override fun handleMessage(msg: Message) {
            // Every message is logged with its code before the switch.
            GlobalMethod.write("$TAG: ACKNOWLeDGE: " + msg.what)
            when (msg.what) {
                // read timeout: store the received progress and arm the connection-break check
                400, 405, 406 -> try {
                    // Only a client updates stored progress here. The request's "method" decides
                    // whether counts are used: a missing key counts as "old" and skips the
                    // database update.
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
                                // Long arithmetic divides before toFloat, so the fraction is
                                // dropped: current 7 of 40 gives 700 / 40 = 17, stored as 17. A
                                // total of 0 throws ArithmeticException, which the catch prints
                                // before the finally still runs.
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
                    // Runs for each of these codes, even after a failure: the pending break check
                    // is removed, a fresh main-looper handler replaces mConnectionHandler, and the
                    // check is armed 30 s ahead. A later message that removes the callbacks
                    // cancels it, so the check fires only after 30 s with no such message.
                    mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    mConnectionHandler = Handler(mainLooper)
                    mConnectionHandler?.postDelayed(
                        this@MainActivity.mConnectionBreakOrTimeout,
                        30000L
                    )
                }
                206 -> {
                    // Keeps the asking peer's socket both as the pending confirmation and in
                    // mClientConnectedDeviceParty, then broadcasts "p2p_peersinfo" with the peer's
                    // name on the INTENT_P2P_WIFI_RECEIVER action. A payload that is not
                    // DeviceSocketInfo is ignored.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    GlobalMethod.write("$TAG: code: MARKED_TITLE_FOR_DOWNLOAD")
                    if (msg.obj is DeviceSocketInfo) {
                        waiting_for_confirmation_SocketInfo =
                            msg.obj as DeviceSocketInfo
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
                    // Inserts each title listed in the stored request's "marked_title" array that
                    // has no stored parts yet, then replies. The reply sits in the finally of the
                    // inner try, so it is sent even when one title fails; an empty array skips
                    // both the loop and the reply.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    GlobalMethod.write("$TAG: code TITLE_INSERT_FOR_DOWNLOAD")
                    if (waiting_for_confirmation_SocketInfo != null) {
                        val tvpGSONparseClass =
                            waiting_for_confirmation_SocketInfo!!.getmGSONparseClass() as GSONparseClass
                        val requestObject = JSONObject(tvpGSONparseClass.requestData)
                        val appointmentArray = requestObject.getJSONArray("marked_title")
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
                                    // An empty part list means the title is new on this device. An
                                    // exception on any entry ends the loop, so later titles in the
                                    // array are not inserted in that round.
                                    if (list!!.size == 0) {
                                        var imagepath: String? = null
                                        if (!jsonObject.isNull("thumbfiledata") && !TextUtils.isEmpty(
                                                jsonObject.getString(
                                                    "thumbfiledata"
                                                )
                                            )
                                        ) {
                                            imagepath = jsonObject.getString("thumbfiledata")
                                            // The base64 thumbnail is removed from the JSON before
                                            // it goes to ServerReponseThread with code 112, so the
                                            // inserted record carries no image data;
                                            // is_watch_party is forced to "0".
                                            jsonObject.remove("thumbfiledata")
                                        }
                                        jsonObject.put("is_watch_party", "0")
                                        ServerReponseThread(
                                            this@MainActivity,
                                            jsonObject.toString(), null, null, 112
                                        ).start()
                                        if (imagepath != null && !TextUtils.isEmpty(imagepath)) {
                                            val catalogfolderName = jsonObject.getString("catalog_id")
                                            // The storage root comes from SDCARD_INTERNALPATH_KEY,
                                            // which onPostCreate fills on first run.
                                            val storagePath = UserPreferences.getUserKeyValuePreferences(
                                                this@MainActivity,
                                                POPTVApplication.SDCARD_INTERNALPATH_KEY
                                            )
                                            // catalog_id comes from the peer, so the thumbnail is
                                            // written only when <storage>/.poptv/<catalog_id>
                                            // resolves inside .poptv: "123" passes, while "../x"
                                            // fails and the image is dropped.
                                            if (isInsidePoptvFolder(storagePath, catalogfolderName)) {
                                                val directory = InsertDownloadService.createDirIfNotExists(
                                                    storagePath, ".poptv/$catalogfolderName"
                                                )
                                                // Only the last segment of the "images" path is
                                                // kept, through File.name: "/thumbs/a.jpg" is
                                                // written as the directory plus "a.jpg".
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
                                // Calls update on the library fragment if it exists, then answers
                                // the peer with a type "1" request carrying this device's name.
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
                    // Progress for one received part: current_count is parsed as the fragment
                    // index passed to updateStatus, which may replace it with the number of files
                    // already on disk.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
                        GlobalMethod.write("$TAG" + "DATA DOWNLOADED_SUCCESSUL % : " + gsonc.directory)
                        val currentPrcentage = gsonc.current_count.toInt()
                        updateStatus(deviceSocketInfo, currentPrcentage)
                    }
                }
                203 -> {
                    // Passes -1, so updateStatus takes the percentage from current_count over
                    // total_count instead of counting files on disk.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        updateStatus(deviceSocketInfo, -1)
                    }
                }
                202 -> {
                    GlobalMethod.write("$TAG" + "SEINDING NEXT CHUNK")
                    // sendNextFragment asks for the part after the request's current_count.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    if (msg.obj is DeviceSocketInfo) {
                        POPTVApplication.isReceiving_from_onePeer = true
                        sendNextFragment(msg.obj as DeviceSocketInfo)
                    }
                }
                200, 204 -> try {
                    // Only code 200 sets isHostStillInProgress; both codes then act only in host
                    // mode.
                    if (msg.what == 200) isHostStillInProgress = true
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    if (msg.what == 200) GlobalMethod.write(
                        "$TAG" + msg.what + ": READY_TO_SEND: "
                    ) else GlobalMethod.write(
                        TAG + msg.what + ": READY_SERVER_RECEIVING_READY_TO_SEND: " + (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE)
                    )
                    if (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE) {
                        // Ignored unless a selection exists to send and the payload is a socket.
                        if (null != mSelectedTitleToBeSend && mSelectedTitleToBeSend!!.size > 0 && msg.obj is DeviceSocketInfo) {
                            val deviceSocketInfo = msg.obj as DeviceSocketInfo
                            // The request sent is the "share" entry, with total_count set to the
                            // number of map entries, current_count reset to "0" and this device's
                            // name as peer_name; a map holding only "share" gives total_count "1".
                            val gsonc = mSelectedTitleToBeSend!!["share"]

                            if (gsonc == null) {
                                val intent = Intent("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER")
                                intent.putExtra("action", "connect_to_another_peer")
                                intent.putExtra("name", "")
                                sendBroadcast(intent)
                            }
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
                    // Host and client answer differently. The host replies with type "6", first
                    // broadcasting "p2p_peersinfo" when the peer sent type "1" or "6"; the client
                    // requests the title from ControlDBHelper.getDownloadCatalogList with type "3"
                    // and resets the started-toast marker.
                    isHostStillInProgress = true
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(
                        mConnectionBreakOrTimeout
                    )
                    GlobalMethod.write("$TAG: code: READY_TO_SEND_FRAGMENT")
                    if (POPTVApplication.uiState == popTVp2pView.UiState.HOST_MODE) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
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
                        // A null result sends nothing, and the marker and receiving flag stay as
                        // they were.
                        val gsonc = ControlDBHelper.getDownloadCatalogList()

                        GlobalMethod.write("$TAG: code: READY_TO_SEND_FRAGMENT:" + insTancep2pInfo.getString("name") + " , requestAcknowledge: " + (gsonc == null))
                        if (gsonc != null) {
                            GlobalMethod.write(
                                "$TAG: code: READY_TO_SEND_FRAGMENT: " +
                                        gsonc.directory + " , " + gsonc.requestData
                            )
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
                    // Client only. The title is recorded in currentlydownloadingfrompeers in the
                    // same single-quoted form updateStatus uses, then the title from
                    // getDownloadCatalogList is requested; when that returns null and no transfer
                    // is running, all peer state is cleared and the connection closed.
                    if (mConnectionHandler != null) mConnectionHandler?.removeCallbacks(mConnectionBreakOrTimeout)
                    if (msg.obj is DeviceSocketInfo && POPTVApplication.uiState == popTVp2pView.UiState.CLIENT_MODE) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
                        val gsonc = deviceSocketInfo.getmGSONparseClass() as GSONparseClass
                        GlobalMethod.write("${TAG}FILENOT: " + gsonc.requestData)
                        GlobalMethod.write("${TAG}FILENOT_EXIST: " + gsonc.current_count)
                        if (!POPTVApplication.currentlydownloadingfrompeers.contains(
                                "'" + gsonc.catalog_id + "'"
                            )
                        ) POPTVApplication.currentlydownloadingfrompeers.add(
                            "'" + gsonc.catalog_id + "'"
                        )
                        val dObj = ControlDBHelper.getDownloadCatalogList()
                        if (dObj != null) {
                            sendFileForReceiving(dObj, deviceSocketInfo)
                        } else {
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
                    // Alerts that no peers were found, using R.string.no_peers.
                    POPTVApplication.instance!!.showAlert(
                        this@MainActivity,
                        resources.getString(R.string.alert), resources.getString(R.string.no_peers),
                        R.drawable.warning
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                500 -> try {
                    // A host also broadcasts "failed_to_receive"; the timeout toast is shown in
                    // both modes.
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
                    // Here getmGSONparseClass() holds a plain message String; a payload of any
                    // other type makes the cast throw, and the catch drops it.
                    if (msg.obj is DeviceSocketInfo) {
                        val deviceSocketInfo = msg.obj as DeviceSocketInfo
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

    // Tears down the peer connection in client mode; as host, releases the hotspot and reconnects Wi-Fi
    var mConnectionBreakOrTimeout: Runnable = Runnable {
        try {
            GlobalMethod.write(TAG + "Clearing" + (POPTVApplication.uiState === popTVp2pView.UiState.CLIENT_MODE))
            // Client order: the peer service stops first, then clearConnectedSocket cancels
            // transfers and clears the downloading list. A host without a wifiReservation skips
            // the Wi-Fi steps entirely.
            if (POPTVApplication.uiState === popTVp2pView.UiState.CLIENT_MODE) {//client mode
                destroyPeerService()
                clearConnectedSocket()

                POPTVApplication.isReceiving_from_onePeer = false
                if (isWereFileSharing) {
                    GlobalMethod.getForceReDownloads(this)
                }
                isWereFileSharing = false
            } else {//when host is performing

                if (POPTVApplication.instance!!.wifiReservation != null) {

                    POPTVApplication.instance!!.wifiReservation!!.close()
                    POPTVApplication.instance!!.wifiReservation = null
                    // Handler() binds to the calling thread's looper, which is the main looper
                    // here because this runnable is only posted through mainLooper handlers; Wi-Fi
                    // is re-enabled and reconnected 2 s after the reservation is closed.
                    Handler().postDelayed({
                        if (!wifiManager!!.isWifiEnabled) {
                            wifiManager!!.isWifiEnabled = true
                        }
                        wifiManager!!.reconnect()
                    }, 2000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One receiver handles every "com.poptv.updateitems" broadcast and dispatches on its "action"
     * extra; an action matching none of the branches falls through without effect.
     */
    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val deepLink: String
            val action = intent.action ?: return
            if (action.equals("com.poptv.updateitems", ignoreCase = true)) {
                // The stored deep link is read and cleared on every broadcast, whatever its
                // action, so only the first broadcast after the link was stored can use it, and
                // only if that action is "deeplinking".
                deepLink = UserPreferences.getDeepLink(this@MainActivity)
                UserPreferences.setDeepLink(
                    this@MainActivity,
                    ""
                )
                Log.d("DeepkLink", deepLink)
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
                    // Push taps carry the catalog id directly and open the title through
                    // getNavigation.
                    getNavigation(null, intent.getStringExtra("catalog_publish_id"))
                } else if (intent.getStringExtra("action").equals(
                        "deeplinking",
                        ignoreCase = true
                    ) && !TextUtils.isEmpty(deepLink)
                ) {
                    // Routing by query parameter: section=watch_party with a non-empty p_id opens
                    // AcceptWatchParty; a subscription utm pair opens the subscription screen; a
                    // section containing digital_premiere, or any live_movie_id, opens the live
                    // screen; otherwise a catalog_publish_id opens the title. A watch_party link
                    // without p_id does nothing.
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
                            // Compared in lower case, so the link's letter case does not matter,
                            // but the two parameters must appear adjacent and in this order.
                            if (deepLink.lowercase().contains("utm_medium=subscription&utm_source=tapow") ||
                                deepLink.lowercase().contains("utm_medium=subscription&utm_source=poptv")
                            ) {
                                TitleFragmentActivity.launchForResult(
                                    this@MainActivity,
                                    "Subscriptions",
                                    SubscriptionFragment.getFragment(),
                                    1002
                                )
                                return
                            } else {
                                // live_movie_id is read only once the link is known not to be a
                                // subscription link; its value is logged.
                                val LOVINGId =
                                    Uri.parse(deepLink).getQueryParameter("live_movie_id")
                                Log.e("MyApp", " live movie id " + LOVINGId)
                                if (!TextUtils.isEmpty(section)
                                    && section!!.contains("digital_premiere")
                                ) {
                                    getNavigation(LOVINGId, null)
                                    return
                                } else {
                                    // Example: "?catalog_publish_id=5" has no live id and calls
                                    // getNavigation(null, "5"); "?live_movie_id=9" calls
                                    // getNavigation("9", null).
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
                        // The usage period is reported before the logout request. Version and
                        // project id are always sent, isNotify only when the broadcast carries
                        // "1".
                        if (!isGettingLogout) {
                            isGettingLogout = true
                            trackEvent()
                            val param = HashMap<String, String>()
                            val versionTxt = GlobalMethod.appp_name_version(this@MainActivity)
                            param["version"] = versionTxt
                            param["project_id"] = POPTVApplication.PROJECT_ID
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
                    // Guests only see the sign-in popup. For everyone else the progress dialog is
                    // created on first use and kept for later runs, and the peer list is emptied
                    // before either mode starts.
                    if (userRepository.getUserLoginAccessType().equals("guest", ignoreCase = true)) {
                        appDialog =
                            CustomeDialouge.showSinginPopUp(
                                this@MainActivity,
                                resources.getString(R.string.msg_signin_popup),
                                resources.getString(R.string.already_subscriber)
                            )
                    } else {
                        if (dialog == null) {
                            dialog = GlobalMethod.createProgressDialogue(this@MainActivity, false)
                            dialog?.cancel()
                        }
                        // In mode "1", while the library fragment is attached with no file
                        // selected, the broadcast is dropped before the dialog shows; otherwise
                        // the work continues on an IO coroutine.
                        if (intent.getStringExtra("mode").equals("1", ignoreCase = true)) {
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
                            // Any other mode makes this device a client, set up on the main thread
                            // the receiver runs on.
                            inithostWifiP2pdirectClientMode()
                        }
                    }
                } else if (intent.getStringExtra("action").equals(
                        "clearp2p",
                        ignoreCase = true
                    )
                ) {
                    try {
                        // The network's disconnect may fail; clearConnection in the finally still
                        // cancels sockets and stops the peer service.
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
                        // With "message_json" the clickable toast is used, which reads "local_msg"
                        // and "toast_type" from that JSON; without it a plain centered toast shows
                        // "title" and "message". The JSON variant shows nothing while
                        // POPTVApplication.actviity is null.
                        if (intent.hasExtra("message_json")) {
                            val message = JSONObject(intent.getStringExtra("message_json"))
                            if (null != POPTVApplication.actviity) {
                                showCustomToastInCenterClickable(
                                    POPTVApplication.actviity!!,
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
                    // The same alert with a different icon and text, chosen by whether cellular
                    // data is active.
                    if (NetworkState.isCellularDataActivated) {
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
                    // Also sets the badge state, so the badgeStatus observer shows the counter on
                    // the tab bar.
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
                    // Runtime permission checks exist only from API 23; earlier versions skip the
                    // call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        GlobalMethod.isStoragePermissionGranted(this@MainActivity)
                    }
                } else if (intent.getStringExtra("action").equals(
                        "change_tab",
                        ignoreCase = true
                    )
                ) {
                    // A missing "page" extra means tab 0; onBackPressed sends this action to
                    // return to the first tab.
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
                        // Cancels every running download with the reason "battery", clears the
                        // threshold flag and tells the user that downloads are paused.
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
                        // Same steps as the battery case with the reason "low_storage", leaving
                        // the battery flag untouched.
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
                    // The extras wait in bundleAddCalendar; onRequestPermissionsResult runs
                    // updateCalendar for request 1409 only when the first permission is granted.
                    bundleAddCalendar = intent.extras
                    ActivityCompat.requestPermissions(
                        this@MainActivity
                        , arrayOf(permission.WRITE_CALENDAR, permission.READ_CALENDAR),
                        1409
                    )
                }
            }
        }
    }

    /**
     * Posted 4 s after a clickable toast shows, and removed when a newer toast replaces it.
     */
    var mToast: Runnable = Runnable { snackbar!!.dismiss() }

    /**
     * UserInfoViewModel comes lazily from Koin's inject, not from the activity's ViewModel store;
     * PlaybackViewModel below is scoped to this activity through viewModel().
     */
    private val mUserInfoViewModel: UserInfoViewModel by inject()

    private val mPlaybackViewModel: PlaybackViewModel by viewModel()

    /**
     * Tab position last shown outside kids mode; the promotion observer shows the settings popup
     * at 3 and the home popup at 0, nothing on other tabs.
     */
    private var currentTab: Int? = null

    private var homeFragment: HomeFragment? = null
    private var premiumFragment: PremiumFragment? = null
    var myPopzFragment: MyPopzFragment? = null
    /**
     * DOWNLOADED prompts the user through a snackbar to finish the update, INSTALLED unregisters
     * this listener, and other states are logged. onPostResume registers it through
     * POPTVUtils.appUpdateManager, and onStop unregisters it.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                try {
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
    private var homeKidsFragment: KidsHomeFragment? = null
    var dbHelper: Lazy<DataBaseHelper> = KoinJavaComponent.inject(DataBaseHelper::class.java)
    var wifiManager: WifiManager? = null
    /**
     * All three lists are filled in onCreate in the same order (browse, library, search, more), so
     * index i in each belongs to tab position i.
     */
    var icon_tab: ArrayList<TextView> = ArrayList()
    var icon_text: ArrayList<TextView> = ArrayList()

    var linear_clicks: ArrayList<LinearLayout> = ArrayList()

    /**
     * Holds home, premium, library, search and settings in that order; displayFragment hides each
     * added entry before showing another. These indexes are not tab positions: premium sits at 1,
     * and setSelectionOfTab never displays it.
     */
    var Fragments: ArrayList<Fragment> = ArrayList()
    var screenname = ""

    /**
     * Milliseconds setNetworkInIt waits before startP2pNetwork: 0 at first, 2000 once Wi-Fi had to
     * be switched on. It is not set back, so later starts also wait 2 s.
     */
    private var initiatontime: Int = 0
    var TAG: String = "MAIN_ACTIVITY"
    /**
     * Closes all peer state after the last title finished; updateStatus posts it 30 s after a
     * completion with nothing left to request, and removes it when another title completes first.
     */
    var mClientServerConnectionHandler: Handler = Handler(Looper.getMainLooper())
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

    /**
     * Resolves both paths with canonicalFile, which removes "." and ".." and follows symbolic
     * links, then requires the target to begin with root plus a separator. With storage "/sd" and
     * folder "12", "/sd/.poptv/12" begins with "/sd/.poptv/" and passes; the separator keeps
     * "/sd/.poptvx" from matching, and a folder that resolves to root itself fails.
     */
    private fun isInsidePoptvFolder(storagePath: String?, folderName: String): Boolean {
        val root = File(storagePath, ".poptv").canonicalFile
        val target = File(root, folderName).canonicalFile
        return target.path.startsWith(root.path + File.separator)
    }

    /**
     * Restarts the download service only when the requested animation state differs from the
     * stored one; repeated calls with the same value do nothing.
     */
    private fun updateDownloadProgressAnimation(info: Boolean) {
        if (POPTVApplication.isDownoaloadInProgressAnimationShow !=
            info
        ) {
            POPTVApplication.isDownoaloadInProgressAnimationShow = info
            startDownloadProgressService()
        }
    }

    /**
     * Failed shows its error and TrueParse its data; any other state shows a fixed success text
     * with the tick icon.
     */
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
     * Does nothing until an "add_calendar" broadcast has stored its extras. addToCalendar defaults
     * to true and adds the event; false instead queries events with the same title and date. A
     * missing strtDate or movieId reads as 0, since getLong and getInt fall back to 0.
     */
    fun updateCalendar() {
        if (bundleAddCalendar != null) {
            val e = CalendarHelper()
            val calendar = bundleAddCalendar?.getBoolean("addToCalendar", true)
            val title = bundleAddCalendar?.getString("title")
            val movieId = bundleAddCalendar?.getInt("movieId")
            val date = bundleAddCalendar?.getLong("strtDate")
            if (calendar == true) {
                val movieId = bundleAddCalendar?.getInt("movieId")
                e.addEventToCalendar(this, date ?: 0L, title ?: "", movieId)
            } else {
                e.queryEvents(this, title ?: "", date ?: 0L, movieId)
            }
        }

    }

    /**
     * Builds the alerttoast view and shows it as the content of a Snackbar on the activity's decor
     * view, hidden again by mToast. message fills the title line; jsonObject supplies the second
     * line ("local_msg") and the tap target ("toast_type"). Any earlier toast, snackbar and
     * pending hide are removed first, so only the newest stays on screen.
     */
    fun showCustomToastInCenterClickable(
        mActivity: Activity,
        message: String?,
        jsonObject: JSONObject,
        action_img: String?
    ) {

        val inflater =
            mActivity.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The previous custom view is detached from the old snackbar layout before the field is
        // cleared and reused.
        if (layout_snackbar != null) {
            layout_snackbar!!.removeView(layout)
            layout_snackbar = null
        }

        layout = inflater.inflate(R.layout.alerttoast, null)



        val img_view = layout?.findViewById<View>(R.id.image) as TextView


        img_view.typeface = GlobalMethod.fontawesome(mActivity)
        // The icon is action_img when given; otherwise it is the icon_view glyph, or empty when no
        // current activity is set.
        if (action_img == null || action_img.length < 1) {
            if (POPTVApplication.actviity == null) {
                img_view.text = null
            } else {
                img_view.text = POPTVApplication.actviity!!.getString(R.string.icon_view)
            }
        } else {
            img_view.text = action_img
        }
        val bottomgap = layout?.findViewById<View>(R.id.bottomgap) as LinearLayout
        val bottomgap_ = layout?.findViewById<View>(R.id.bottomgap_) as LinearLayout
        val lin_ = layout?.findViewById<View>(R.id.lin_) as LinearLayout
        val next_arrow = layout?.findViewById<View>(R.id.root) as TextView
        next_arrow.visibility = View.VISIBLE
        next_arrow.typeface = GlobalMethod.fontawesome(mActivity)
        lin_.isClickable = true
        // The bottom gap shows only when the host is MainActivity; kids mode hides both gaps.
        if (mActivity is MainActivity) {
            bottomgap.visibility = View.VISIBLE
        } else {
            bottomgap.visibility = View.GONE
        }
        try {
            if (UserPreferences.getCurrentSelectedMode(mActivity)
                    .equals(PoptvModeSelection.kids.name)
            ) {
                bottomgap.visibility = View.GONE
                bottomgap_.visibility = View.GONE
            } else {
                bottomgap_.visibility = View.VISIBLE
            }

            val text = layout?.findViewById<View>(R.id.title) as TextView?
            val locmsg = layout?.findViewById<View>(R.id.text) as TextView?
            text!!.text = message
            locmsg!!.visibility = View.VISIBLE
            // An empty "local_msg" hides the second line; a missing key throws before the snackbar
            // is built, so nothing is shown.
            if (jsonObject.getString("local_msg").length > 0) {
                locmsg.text = jsonObject.getString("local_msg")
            } else {
                locmsg.visibility = View.GONE
            }


            // The plain toast from GlobalMethod is cancelled too, so the two kinds never overlap.
            if (GlobalMethod.toast != null) {
                GlobalMethod.toast.cancel()
                GlobalMethod.toast = null
            }
            val view = mActivity.window.decorView as ViewGroup
            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }
            if (mSnackBar_Listner != null) {
                mSnackBar_Listner!!.removeCallbacks(mToast)
                mSnackBar_Listner = null
            }
            // A new handler on the calling thread's looper carries the 4 s hide.
            mSnackBar_Listner = Handler()
            snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)
            layout_snackbar = snackbar!!.view as Snackbar.SnackbarLayout

            // The snackbar's own frame is non-clickable and transparent; taps are handled by lin_
            // inside the inflated layout.
            layout_snackbar!!.isClickable = false
            val paramsnack = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                80f
            )
            layout_snackbar!!.layoutParams = paramsnack
            layout_snackbar!!.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity,
                    android.R.color.transparent
                )
            )
            // If the inflated layout has a snackbar_text view, it is hidden and made
            // non-clickable.
            if (layout?.findViewById<View>(R.id.snackbar_text) != null) {
                val textview = layout?.findViewById<View>(R.id.snackbar_text) as TextView
                textview.isClickable = false
                textview.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Attach the toast view to the snackbar and hide it again after four seconds
            if (layout_snackbar != null) {
                layout_snackbar?.setPadding(0, 0, 0, 0)
                // Toast type "1" opens downloads: the kids download screen in kids mode, else
                // library tab 1. Types "2" and "3" open title details when catalog_id is longer
                // than 5 characters and stored details exist for catalog_publish_id. A
                // TitleFragmentActivity host is finished as well. lin_ is disabled while handling
                // and re-enabled 1 s later, so taps within that second are ignored.
                lin_.setOnClickListener {
                    try {

                        lin_.isEnabled = false
                        when (jsonObject.getString("toast_type")) {
                            "1" -> {
                                if (mActivity is TitleFragmentActivity) {
                                    (mActivity as TitleFragmentActivity?)!!.finish()
                                }
                                if (UserPreferences.getCurrentSelectedMode(this@MainActivity)
                                        .equals(PoptvModeSelection.kids.name)
                                ) {
                                    SingleFragmentActivity.launch(
                                        this@MainActivity,
                                        "kidsdownload",
                                        KidsDownloadFragment.getFragment(),
                                        arrayOf(Pair<View, String>(lin_, "kidsdownload.selected.view"))
                                    )
                                } else {
                                    setSelectionOfTab(1, false)
                                }
                            }
                            "2", "3" -> {
                                if (jsonObject.has("catalog_id") && !jsonObject.isNull("catalog_id") && jsonObject.getString(
                                        "catalog_id"
                                    ).length > 5
                                ) {
                                    val videoDetails =
                                        ControlDBHelper.getVideoDetails(
                                            POPTVApplication.actviity,
                                            jsonObject.getString("catalog_publish_id")
                                        )
                                    if (videoDetails != null) {
                                        val parceableIntentClass =
                                            ParceableIntentClass(videoDetails.toString(), "0")
                                        TitleFragmentActivity.launchForResult(
                                            this@MainActivity,
                                            "titledetailscreen",
                                            DetailsFragment.getFragment(parceableIntentClass),
                                            111
                                        )

                                        if (mActivity is TitleFragmentActivity) {
                                            (mActivity as TitleFragmentActivity?)!!.finish()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        lin_.postDelayed(java.lang.Runnable { lin_.isEnabled = true }, 1000)
                    }
                }
                // Inserted as the first child of the snackbar layout.
                layout_snackbar?.addView(layout, 0)
                snackbar!!.show()
                mSnackBar_Listner!!.postDelayed(mToast, 4000)
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Sets up the tab bar, receivers and download monitor, and stores LAS_USED_TIME and
     * event_date_time for onPostResume and trackEvent. The finally block runs even if setup
     * failed: it handles referral data, clears notifications and the badge, and navigates from
     * push extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            POPTVApplication.start_App_time = GlobalMethod.getAPIDate()
            POPTVApplication.creatingView = true
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity, GlobalMethod.getAPIDate(),
                "LAS_USED_TIME"
            )
            // -1 matches no tab, so the first SelectTab is never taken as a tap on the tab already
            // shown.
            POPTVApplication.currentpage = -1
            GlobalMethod.setOrientation(this@MainActivity)
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity, GlobalMethod.getAPIDate(),
                "event_date_time"
            )
            // Tab views come from the tab bar included in the activity binding.
            val mTabBar = viewBinding!!.include2.mTabBar

            icon_tab.add(mTabBar.iconBrowse)
            icon_tab.add(mTabBar.iconLibrary)
            icon_tab.add(mTabBar.iconSearch)
            icon_tab.add(mTabBar.iconMore)
            icon_text.add(mTabBar.browseText)
            icon_text.add(mTabBar.libraryText)
            icon_text.add(mTabBar.searchText)
            icon_text.add(mTabBar.moreText)
            linear_clicks.add(mTabBar.linBrowse)
            linear_clicks.add(mTabBar.linLibrary)
            linear_clicks.add(mTabBar.linSearch)
            linear_clicks.add(mTabBar.linMore)

            mTabBar.bageNCounter.visibility = View.GONE
            // Created with true here and cancelled at once; the receiver later shows it for p2p
            // setup.
            dialog = GlobalMethod.createProgressDialogue(this@MainActivity, true)
            dialog?.cancel()
            // Only "com.poptv.updateitems" reaches receiver; the Wi-Fi filter feeds
            // ConnectionReceiver, and the boot filter feeds BootUpReceiver with location-provider,
            // battery and storage events.
            mIntentFilter_home = IntentFilter()
            mIntentFilter_home!!.addAction("com.poptv.updateitems")
            mConnectionReceiver = ConnectionReceiver()
            mIntentFilter_wifi = IntentFilter().apply {
                addAction("android.poptv.action.SCAN_WIFIVIEW")
            }
            mIntentFilter_wifi?.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            mIntentFilter_wifi?.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            mIntentFilter_wifi?.addAction("android.net.wifi.SCAN_RESULTS")
            mIntentFilter_wifi?.addAction("android.net.wifi.action.WIFI_NETWORK_SUGGESTION_POST_CONNECTION")
            mIntentFilter_wifi?.addAction("android.net.wifi.extra.NETWORK_SUGGESTION")

            bootReciever = BootUpReceiver()
            mIntentFilter_bootup = IntentFilter()
            mIntentFilter_bootup!!.addAction("android.location.PROVIDERS_CHANGED")
            mIntentFilter_bootup!!.addAction(Intent.ACTION_BATTERY_CHANGED)
            mIntentFilter_bootup!!.addAction(Intent.ACTION_BATTERY_LOW)
            mIntentFilter_bootup!!.addAction(Intent.ACTION_DEVICE_STORAGE_LOW)

            // The application context is used, so the WifiManager is not tied to this activity
            // instance.
            wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Paired with updateNetwork(true, wifiManager) at the end of onDestroy.
            POPTVApplication.updateNetwork(false, wifiManager)
            // The global download monitor installed here is released in onDestroy.
            FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl() as FileDownloadMonitor.IMonitor)
            FileDownloader.disableAvoidDropFrame()
            // Switches the stored mode to kids; setSelectionOfTab then hides the tab options and
            // replaces the frame with the kids home.
            viewBinding!!.include2.mTabBar.linKids.setOnDebounceClickListener {

                UserPreferences.setCurrentSelectedMode(
                    this@MainActivity,
                    PoptvModeSelection.kids.name
                )
                setSelectionOfTab(0, true)
            }

            (0 until linear_clicks.size).forEach { i ->
                icon_tab[i].typeface =
                    GlobalMethod.fontawesomeRegular(this@MainActivity)
                // The tab index is kept as text "0" to "3" in the view's tag; icon_tab must be at
                // least as long as linear_clicks for this loop.
                linear_clicks[i].tag = "" + i
                linear_clicks[i].setOnClickListener { v ->
                    // The tab index is stored in the view's tag
                    val pos = v?.tag!!.toString().toInt()
                    SelectTab(pos)
                }
            }

            viewBinding!!.include2.fab.typeface =
                GlobalMethod.fontawesomeRegular(this@MainActivity)
            // Asks for the current badge state; the badgeStatus observer applies it.
            mUserInfoViewModel.getBadgeStatus_2()

            // The device size is measured again only when the stored height string equals
            // "450##450".
            if (UserPreferences.getDeviceHeight(this@MainActivity)
                    .equals("450##450", ignoreCase = true)
            ) {
                GlobalMethod.getHeightWidthofDevice(this@MainActivity)
            }

            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // each receiver is (re)registered afterwards either way
            try {
                unregisterReceiver(mConnectionReceiver)
            } catch (e: IllegalArgumentException) {
            } finally {
                try {
                    Log.d("ConnectionReceiver", "1. mConnectionReceiver")
                    registerReceiver(mConnectionReceiver, mIntentFilter_wifi)
                    unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                } finally {
                    try {
                        Log.d("ConnectionReceiver", "2. receiver")
                        // Only this app's own broadcasts reach it: from API 33 it is not exported.
                        // An IllegalArgumentException from the unregister after it is swallowed,
                        // and the boot receiver is still registered.
                        if (Build.VERSION.SDK_INT >= 33) {
                            registerReceiver(receiver, mIntentFilter_home, Context.RECEIVER_NOT_EXPORTED)
                        } else {
                            registerReceiver(receiver, mIntentFilter_home)
                        }
                        unregisterReceiver(bootReciever)
                    } catch (e: IllegalArgumentException) {
                    } finally {
                        Log.d("ConnectionReceiver", "3. bootReciever")
                        registerReceiver(bootReciever, mIntentFilter_bootup)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            val intent = intent
            getIntentData(false, intent)
            val `in` = getSystemService(NOTIFICATION_SERVICE)
            // requireNonNull throws with this message if the notification service is missing,
            // ending the finally block early.
            Objects.requireNonNull(`in`, "null cannot be cast to non-null type android.app.NotificationManager")
            (`in` as NotificationManager).cancelAll()
            UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
            GlobalMethod.setBadge(this@MainActivity, 0)
            // catalog_publish_id is checked before live_movie_id, so a push carrying both opens
            // the title details.
            if (intent.hasExtra("catalog_publish_id")
                && !TextUtils.isEmpty(
                    intent.getStringExtra(
                        "catalog_publish_id"
                    )
                )
            ) {
                UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
                getNavigation(null, intent.getStringExtra("catalog_publish_id"))

            } else if (intent.hasExtra("live_movie_id") && !TextUtils.isEmpty(
                    intent.getStringExtra(
                        "live_movie_id"
                    )
                )
            ) {
                UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
                getNavigation(intent.getStringExtra("live_movie_id"), null)
            }
        }

    }

    /**
     * Shows the tab at the given position, refreshing it if it is already shown
     *
     * @param position
     */
    private fun SelectTab(position: Int) {
        // Tapping the tab already on screen posts a refresh through setSelectionOfTab. Any other
        // tap switches to that tab; the tabs are fragments in framelayout, not pager pages.
        if (POPTVApplication.currentpage == position) setSelectionOfTab(
            position,
            true
        ) else setSelectionOfTab(position, false)
    }

    //region lifecycle
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Runs after onCreate. The storage path preference is filled before any transfer code
        // reads SDCARD_INTERNALPATH_KEY, the profile load starts, and a "deeplinking" broadcast
        // lets the receiver registered in onCreate act on a stored link. The finally block builds
        // fresh tab fragments on every call, shows tab 0 and starts observing.
        super.onPostCreate(savedInstanceState)
        try {
            try {
                if (TextUtils.isEmpty(
                        UserPreferences.getUserKeyValuePreferences(
                            this,
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        )
                    )
                ) {
                    UserPreferences.setUserKeyValuePreferences(
                        this, POPTVApplication.instance!!
                            .getExternalSdCardPath(this),
                        POPTVApplication.SDCARD_INTERNALPATH_KEY
                    )
                }
                // Published before setSideValues and the broadcast, whose handlers show alerts on
                // POPTVApplication.actviity.
                POPTVApplication.actviity = this
                setSideValues()
                val getupdateintent = Intent("com.poptv.updateitems")
                getupdateintent.putExtra("action", "deeplinking")
                getupdateintent.putExtra("message", "Deeplinking")
                this.sendBroadcast(getupdateintent)
                // Glide.get builds Glide's shared instance if it does not exist yet.
                Glide.get(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            homeKidsFragment = KidsHomeFragment()
            homeFragment = HomeFragment()
            premiumFragment = PremiumFragment()
            myPopzFragment = MyPopzFragment()
            mSearchedFragment = SearchedFragment()
            // Guests get MoreSigninFragment at tab 3 and signed-in users MoreSettingFragment; the
            // choice holds until onPostCreate runs again.
            moreSettingFragment = if (userRepository.getUserLoginAccessType()
                    .equals("guest", ignoreCase = true)
            ) MoreSigninFragment() else MoreSettingFragment()
            Fragments.clear()
            Fragments.add(homeFragment!!)
            Fragments.add(premiumFragment!!)
            Fragments.add(myPopzFragment!!)
            Fragments.add(mSearchedFragment!!)
            Fragments.add(moreSettingFragment!!)
            // Fragments must be filled before this call, since displayFragment hides entries of
            // that list.
            setSelectionOfTab(0, true)
            observData()
        }
    }

    private fun observData() {
        // Shows or hides the kids entry in the tab bar.
        mUserInfoViewModel.isKidsEnabled().observe(this) { aBoolean: Boolean ->
            if (aBoolean) {
                viewBinding!!.include2.mTabBar.linKids.visibility = View.VISIBLE
            } else {
                viewBinding!!.include2.mTabBar.linKids.visibility = View.GONE
            }
        }


        // A non-null ReviewInfo launches the in-app review flow; its completion is only logged.
        mPlaybackViewModel.reviewInfoLiveData.observe(this){ info ->
            if (info != null){
                val flow = mPlaybackViewModel.manager.launchReviewFlow(this, info)
                flow.addOnCompleteListener { task ->
                    Log.d("TASK", task.toString())
                }
            }
        }

        mUserInfoViewModel.ssoProfileInformations.observe(this, Observer { jsonObject: JSONObject -> this.userProfileSSOInformations(jsonObject) })

        // Only the first promotion is used, and only on tab 3 (promo_url_more, type "2") or tab 0
        // (promo_url_home, type "1"); an empty URL shows nothing.
        mUserInfoViewModel.updatePromotionDialogue.observe(this, Observer { promotionalInfo: PromotionInfo? ->
            if (promotionalInfo == null) return@Observer
            val promotionals = promotionalInfo.promotion
            if (promotionals != null) {
                if (promotionals.size > 0 && currentTab == 3) {
                    if (!TextUtils.isEmpty(promotionals[0]?.promo_url_more)) {
                        appDialog = CustomeDialouge.showPromotionalPopUp(
                            this,
                            promotionals[0]?.promo_url_more,
                            "2"
                        )
                    }
                    return@Observer
                }
                if (promotionals.size > 0 && currentTab == 0) {
                    if (!TextUtils.isEmpty(promotionals[0]?.promo_url_home)) {
                        appDialog = CustomeDialouge.showPromotionalPopUp(
                            this,
                            promotionals[0]?.promo_url_home,
                            "1"
                        )
                    }
                }
            }
        })

        mUserInfoViewModel.badgeStatus.observe(this) { tabBadgeCounters ->
            try {
                // The badge shows while WATCH_PARTY_ONGOING is set and not "0", for example "2";
                // otherwise it follows whether the state is notifications_on.
                var bol: Boolean =
                    (UserPreferences.getUserKeyValuePreferences(
                        POPTVApplication.appContext,
                        "WATCH_PARTY_ONGOING"
                    ) != null) && !UserPreferences.getUserKeyValuePreferences(
                        POPTVApplication.appContext,
                        "WATCH_PARTY_ONGOING"
                    )
                        .equals("0", true)
                bol =
                    if (!bol && tabBadgeCounters != null) tabBadgeCounters.name.equals(BadgeStatus.notifications_on.name, ignoreCase = true)
                    else bol
                if (bol) {
                    viewBinding!!.include2.mTabBar.bageNCounter.visibility = View.VISIBLE
                } else {
                    viewBinding!!.include2.mTabBar.bageNCounter.visibility = View.GONE
                }
                // Each badge update also refreshes keep-screen-on: set while a download or peer
                // receive runs, cleared otherwise.
                if (POPTVApplication.isDownloading || POPTVApplication.isReceiving_from_onePeer) {
                    this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        // Logout tears down in order: observers removed, dialogs dismissed, view model cleared and
        // Koin stopped; then the splash screen opens with FROM=logout and every tracked activity
        // is dropped. Nothing after stopKoin can resolve a new Koin dependency.
        mUserInfoViewModel.logoutMessage.observe(this) { map ->
            try {

                mPlaybackViewModel.reviewInfoLiveData.removeObservers(this)
                mUserInfoViewModel.ssoProfileInformations.removeObservers(this)
                mUserInfoViewModel.updatePromotionDialogue.removeObservers(this)
                mUserInfoViewModel.badgeStatus.removeObservers(this)
                mUserInfoViewModel.logoutMessage.removeObservers(this)

                if(POPTVApplication.instance!!.dialogueInstace != null){
                    POPTVApplication.instance!!.dialogueInstace!!.dismiss()
                }

                POPTVApplication.instance!!.dialogueInstace = null
                mUserInfoViewModel.onGetCleared()
                stopKoin()

                GlobalMethod.write("SERVER_logoutMessage$map")
                isGettingLogout = false
                if (dialog != null) dialog!!.cancel()
                map["FROM"] = "logout"
                GlobalMethod.DisplayActivity(

                        this as Activity,
                        SplashScreen::class.java,
                        map,
                        true
                )
                // Constants.activity is the list onStart adds each activity to.
                Constants.activity.clear()
                finish()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Guests see the sign-in bar, whose button opens tab 3; others have it hidden.
        mUserInfoViewModel.userLoggedAccessType.observe(this) { s ->
            if (s.equals("guest")) {
                viewBinding!!.include2.mTabBar.signInBar.visibility = View.VISIBLE
                viewBinding!!.include2.mTabBar.signupBtn.setOnDebounceClickListener {
                    setSelectionOfTab(3, false)
                }
            } else {
                viewBinding!!.include2.mTabBar.signInBar.visibility = View.GONE
            }
        }
        mUserInfoViewModel.getUserLoginStatus()
    }

    private fun getIntentData(isReInt: Boolean, getintents: Intent) {
        GlobalMethod.processReferralIntent(this as Activity, getintents)
    }

    override fun onStart() {
        super.onStart()
        POPTVApplication.actviity = this
        POPTVApplication.setActivity(this)
        try {
            // The contains check keeps the activity from being listed twice across stop and start.
            if (!Constants.activity.contains(this)) {
                Constants.activity.add(this)
            }
            // Marks the start of the screen view that trackEvents reports later.
            section_view_date = GlobalMethod.getAPIDate()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            isDeeplinkingGotRequest = false
            // Reports the current page's screen with the start time taken in onStart; a page of -1
            // reports an empty name.
            screenname = getScreenName(POPTVApplication.currentpage)
            this.trackEvents()
            // The update listener registered in onPostResume is removed here when Play services
            // are available.
            if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                if(mAppUpdateManager != null){
                    mAppUpdateManager!!.unregisterListener(installStateUpdatedListener)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The locale is reapplied each time the window regains focus.
        if (hasFocus) LocaleHelper.setLocale(
            this,
            UserPreferences.getSelectedLanguage(this)
        )
    }

    //endregion
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GlobalMethod.setAppLocale(UserPreferences.getSelectedLanguage(this))
        val isLargeLayout = GlobalMethod.getisLarge(this)
        // The activity's own dialog is reconfigured only on large layouts; the dialog held by
        // CustomeDialouge is always told.
        if (isLargeLayout && appDialog != null) appDialog!!.onConfigurationChange()
        val appDialog: AppDialog? = CustomeDialouge.appDialog
        appDialog?.onConfigurationChange()
    }

    /**
     * get and update the SSO profile information and save credential
     */
    fun setSideValues() {
        // Work runs on an IO coroutine. The stored centralized record supplies the email, and the
        // name and user_id for insTancep2pInfo. Offline, the saved login details are applied on
        // the UI thread; online, the SSO profile is fetched and comes back through the
        // ssoProfileInformations observer. Without a stored record the request map stays empty and
        // is still sent.
        CoroutineScope(Dispatchers.IO).launch {
            val userInfoRequest: HashMap<String, String> = HashMap()
            try {
                val dbObjs = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")
                if (dbObjs != null && dbObjs.isNotEmpty()) {
                    val jsonObject: JSONObject = JSONObject(dbObjs.toString())
                    GlobalMethod.write("${TAG}jsonObject_c: $jsonObject")
                    userInfoRequest["version"] = GlobalMethod.appp_name_version(this@MainActivity).toString() + ""
                    if (jsonObject.has("email") && !TextUtils.isEmpty(jsonObject.getString("email"))) {
                        userInfoRequest["email"] = jsonObject.getString("email")
                    }
                    userInfoRequest["project_id"] = POPTVApplication.PROJECT_ID
                    if (jsonObject.has("first_name")) {
                        insTancep2pInfo.put("name", jsonObject.getString("first_name"))
                    }
                    // getString throws when user_id is missing, after email and name were already
                    // taken; the catch keeps what was set.
                    insTancep2pInfo.put("user_id", jsonObject.getString("user_id"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (!GlobalMethod.checkNetwork()) {
                    val loginDetails = UserPreferences.getUserLoginDetails(this@MainActivity)
                    if (!TextUtils.isEmpty(loginDetails)) {
                        runOnUiThread {
                            applyLoginDetails(loginDetails)
                        }
                    }
                } else {
                    mUserInfoViewModel.fetchSSOUserProfileInfo(userInfoRequest)
                }
            }
        }

    }

    /**
     * Easy common method for user login or signin registration details
     * set at top side user profile
     **/
    private fun applyLoginDetails(dats: String) {
        try {
            // Malformed JSON is printed and ignored.
            setProfileNImage(JSONObject(dats))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * new intent trigger event
     */
    override fun onNewIntent(intent1: Intent) {
        // setIntent makes getIntent return the new intent, which onPause and onDestroy read. The
        // screen returns to tab 0, notifications and badge are cleared, and the extras are handled
        // as in onCreate; a data URI goes to referral processing only when neither id is present.
        try {
            super.onNewIntent(intent1)
            this.setIntent(intent1)
            /*set default tab */
            setSelectionOfTab(0, false)
            if (intent1 != null) {
                val intenturl = intent1.data
                val manager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.cancelAll()
                GlobalMethod.setBadge(this, 0)
                if (intent1.hasExtra("catalog_publish_id") &&
                    !TextUtils.isEmpty(intent1.getStringExtra("catalog_publish_id"))
                ) {
                    UserPreferences.setPUSH_COUNT_NUMBER(this, "0")
                    getNavigation(null, intent1.getStringExtra("catalog_publish_id"))
                } else if (intent1.hasExtra("live_movie_id") && !TextUtils.isEmpty(intent1.getStringExtra("live_movie_id"))) {
                    UserPreferences.setPUSH_COUNT_NUMBER(this, "0")
                    getNavigation(intent1.getStringExtra("live_movie_id"),null)
                } else {
                    if (intenturl != null) {
                        GlobalMethod.processReferralIntent(this, intent1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handling Deeplinking Navigation for send push data or Deep linking is specifically
     */
    private fun getNavigation(live_movie_id: String?, stringExtra: String?) {
        // A non-empty live id wins: the live screen opens with {"catalog_live_feed_id": id} and
        // nothing is requested. Otherwise a catalog id is fetched through "catalogdeeplinking";
        // with neither id the method returns without effect. The response opens the first
        // "publish_content" entry in the details screen, while null or "Unsatisfiable Request"
        // shows the network alert.
        try {
            var url = ""
            // Created directly for each call, not taken from a ViewModel store.
            val premiereviewModel = PremiereViewModel(POPTVApplication.instance!!)
            if (!TextUtils.isEmpty(live_movie_id)) {
                val object1 = JSONObject()
                object1.put("catalog_live_feed_id", live_movie_id)
                val pic = ParceableIntentClass(object1.toString(), "0")

                var i = Intent(this, PremiumShowsActivity::class.java)
                i.putExtra("playback_click_type", "Show");
                i.putExtra("isPlayable", true)
                i.putExtra("jsonparcedata", pic as Parcelable);
                startActivityForResult(i, PremiumShowsActivity.ACTIVITYSWITCH)
                return
            }

            val linkedHashMap = HashMap<String, String>()
            if (stringExtra != null) {
                linkedHashMap["catalog_publish_id"] = stringExtra
                url = "catalogdeeplinking"
            }


            if (TextUtils.isEmpty(url)) {
                return
            }
            isDeeplinkingGotRequest = true
            premiereviewModel.getServerResponse(url, linkedHashMap).observeForever { res ->
                try {
                    isDeeplinkingGotRequest = false
                    UserPreferences.setDeepLink(this@MainActivity, "")
                    if (res != null && !res.contains("Unsatisfiable Request")) {
                        var objc = JSONObject(res)
                        if (!TextUtils.isEmpty(res) || (objc.has("code") && objc.getString(
                                "code").equals(
                                "200",
                                ignoreCase = true
                            ))
                        ) {
                            val resultObject = JSONObject(res)
                            // Only the first publish_content entry is opened; a missing or empty
                            // array does nothing.
                            if (resultObject.has("publish_content")) {
                                val array = resultObject.getJSONArray("publish_content")
                                if (array != null && array.length() > 0) {
                                    val pic = ParceableIntentClass(
                                        array.getJSONObject(0).toString(),
                                        "0"
                                    )
                                    val tabResult = DetailsFragment.getFragment(pic)
                                    var fgn: String? = tabResult.first
                                    var bndle: Bundle? = tabResult.second
                                    let {
                                        val intent =
                                            Intent(this@MainActivity, TitleFragmentActivity::class.java)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("ex_fragment_name", fgn)
                                            .putExtra("ex_bundle", bndle)
                                            .putExtra("ex_screen", "titledetailscreen")
                                        // With CLEAR_TOP and SINGLE_TOP, a details screen already
                                        // in the task is brought forward, clearing screens above
                                        // it, instead of a second copy being stacked.
                                        startActivityForResult(intent, 101)
                                    }
                                }
                            }
                        }
                    } else {
                        POPTVApplication.instance!!.showAlert(
                            POPTVApplication.actviity,
                            resources.getString(R.string.ntw_error),
                            resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* Track Events */
    fun trackEvents() {
        // Sends the current screen name with the time its view began.
        AnalyticsHelper.screenCapturing(screenname, section_view_date)
    }

    /* Set Label Text
    *  @param position
    */
    fun setLabelOnTabs(position: Int) {
        // itdb walks icon_tab and icon_text together: the selected position gets the first color
        // on both icon and label, every other position the second.
        var itdb = 0
        for (i in icon_tab) {
            if (itdb == position) {
                i.setTextColor(Color.parseColor("#ffffff"))
                icon_text.get(itdb).setTextColor(Color.parseColor("#ffffff"))
            } else {
                i.setTextColor(Color.parseColor("#939598"))
                icon_text.get(itdb).setTextColor(Color.parseColor("#939598"))
            }
            itdb++
        }
    }

    /* Fragment Transaction
    *  @Get & @Set method class
    */
    fun getFt(): FragmentTransaction? {
        return ft
    }

    /**
     * setSelectionOfTab ignores tabs 1 to 3 while ft is null, so setting it to null disables them
     * until tab 0 runs displayFragment again.
     */
    fun setFt(ft: FragmentTransaction?) {
        this.ft = ft
    }

    fun getFm(): FragmentManager? {
        return fm
    }

    fun setFm(fm: FragmentManager?) {
        this.fm = fm
    }


    /*
        * Fragment Transaction
        * @param fragment, tag, isrefresh
        *
    */
    protected fun displayFragment(fragment: Fragment?, tag: String, isrefresh: Boolean) {
        // Reuses the stored manager, defaulting to supportFragmentManager, and flushes queued
        // commits first so isAdded below reflects them. An added fragment is brought forward by
        // hiding every added entry of Fragments and showing it in the shared ft, committed at the
        // end; a new one is added with fade animations in its own committed transaction, on top of
        // whatever is shown.
        try {
            /* Upd fragment manager */
            fm = if (fm == null) supportFragmentManager else fm
            if (fm!!.executePendingTransactions()) {
                ft = if ((fm != null)) (fm!!.beginTransaction()) else null
            } else {
                ft = if (fm != null) fm!!.beginTransaction() else null
            }

            var isNewFragment = false
            if (fragment!!.isAdded) {
                for (i in Fragments.indices) {
                    if (Fragments[i].isAdded) {
                        ft?.hide(Fragments[i])
                    }
                }
                // The settings fragment gets update("") each time its tab is shown again.
                if (tag.equals("MORE_SETTINGS", ignoreCase = true) && fragment is MoreSettingFragment) {
                    val settingsfragment = fragment
                    settingsfragment.update("")
                }
                ft?.show(fragment)
                isNewFragment = true
            } else {
                // Adding the home fragment for the first time closes a showing progress dialog.
                if (tag.equals("mypoptv", ignoreCase = true)) {
                    if (dialog != null) {
                        if (dialog!!.isShowing) dialog!!.cancel()
                    }
                }
                // Restores state saved in the intent under the same tag; with no such extra the
                // state is null and the fragment starts fresh.
                fragment.setInitialSavedState(intent?.getParcelableExtra<Parcelable>(tag) as Fragment.SavedState?)
                // A fragment left under the same tag is removed in a separate transaction, so the
                // add below does not leave two with one tag.
                val slidingScreenFragment = fm?.findFragmentByTag(tag)
                if (slidingScreenFragment != null) {
                    fm?.beginTransaction()?.remove(slidingScreenFragment)?.commit()
                }
                ft?.setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.fadein,
                    R.anim.fadeout
                )?.add(R.id.framelayout, fragment, tag)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()
            }

            // the add branch has already committed its own transaction
            if (isNewFragment) ft?.commitAllowingStateLoss()
        } catch (s: IllegalStateException) {
            s.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
          * Method For Selection of Tab Poptv, KIDS, Search, More Settings
          * @param position,isrefresh
    */
    fun setSelectionOfTab(position: Int, isrefresh: Boolean) {
        // Kids mode replaces the whole frame with the kids home and hides the tab options,
        // whatever position was asked. Otherwise tab 0 always displays, while tabs 1 to 3 need an
        // ft from an earlier displayFragment; tabs 2 and 3 also return early when already current,
        // so isrefresh does not redisplay them: tapping Search twice shows it once.
        try {
            if (UserPreferences.getCurrentSelectedMode(this@MainActivity).equals(PoptvModeSelection.kids.name)) {
                val mActivityBinding = viewBinding!!
                mActivityBinding.include2.mTabBar.tabBarOptions.visibility = View.GONE
                screenname = "kidslistscreen"
                section_view_date = GlobalMethod.getAPIDate()
                // replace removes every fragment in framelayout, so on leaving kids mode
                // displayFragment adds the tabs again.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.framelayout, homeKidsFragment!!, "kidslistscreen")
                    .commitAllowingStateLoss()
            } else {
                val mActivityBinding = viewBinding!!
                mActivityBinding.include2.mTabBar.tabBarOptions.visibility = View.VISIBLE
                currentTab = position
                setLabelOnTabs(position)
                // Runs before screenname and section_view_date are overwritten, so the event
                // reports the screen being left, with its start time.
                trackEvents()
                when (position) {
                    0 -> {
                        screenname = getString(R.string.home_screens)
                        section_view_date = GlobalMethod.getAPIDate()
                        POPTVApplication.currentpage = 0
                        displayFragment(homeFragment, "mypoptv", isrefresh)
                    }
                    1 -> {
                        if (ft == null) return
                        POPTVApplication.currentpage = 1
                        section_view_date = GlobalMethod.getAPIDate()
                        screenname = getString(R.string.library_screens)
                        displayFragment(myPopzFragment, "POPZ", isrefresh)
                    }
                    2 -> {
                        if (ft == null) return
                        screenname = "Search"
                        section_view_date = GlobalMethod.getAPIDate()
                        if (POPTVApplication.currentpage == 2)
                            return
                        POPTVApplication.currentpage = 2
                        displayFragment(mSearchedFragment, "SEARCH", isrefresh)
                    }
                    3 -> {
                        if (ft == null) return
                        screenname = "More"
                        section_view_date = GlobalMethod.getAPIDate()
                        if (POPTVApplication.currentpage == 3)
                            return
                        POPTVApplication.currentpage = 3
                        displayFragment(moreSettingFragment, "MORE_SETTINGS", isrefresh)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the analytics name for a tab and stores it in screenname. An unknown position such
     * as -1 returns "", after setting screenname to the home name.
     */
    fun getScreenName(position: Int): String {

        when (position) {
            0 -> {
                val home = getString(R.string.home_screens)
                screenname = home
                return home
            }
            1 -> {
                val library = getString(R.string.library_screens)
                screenname = library
                return library
            }
            2 -> {
                screenname = "Search"
                return "Search"
            }
            3 -> {
                screenname = "More"
                return "More"
            }
            else ->{
                screenname=getString(R.string.home_screens)
                return ""
            }
        }
    }

























    /**
     * Merges the fresh profile into the saved login details and passes the result to
     * setProfileNImage. Each key is copied with optString, which writes a JSON null as the text
     * "null"; the named fields are then rewritten with "" for nulls, and date_of_birth is also
     * copied to year_birth. A null or empty profile still applies the saved details.
     */
    fun userProfileSSOInformations(jsonObject: JSONObject?) {
        try {
            val mUserProfileObject: JSONObject =
                UserPreferences.getUserLoginDetails(this@MainActivity).let {
                    if (it.isNotBlank()) JSONObject(it) else JSONObject()
                }
            if (jsonObject != null && jsonObject.length() > 0) {
                for (key in jsonObject.keys()) {
                    mUserProfileObject.put(key, jsonObject.optString(key))
                }
                // user_id also goes to insTancep2pInfo; the copy loop has already put it into the
                // profile.
                if (jsonObject.has("user_id")) {
                    insTancep2pInfo.put("user_id", jsonObject.getString("user_id"))
                }
                if (jsonObject.has("first_name")) {
                    mUserProfileObject.put(
                        "first_name",
                        if (jsonObject.isNull("first_name")) "" else jsonObject.getString(
                            "first_name"
                        )
                    )
                    insTancep2pInfo.put(
                        "name",
                        if (jsonObject.isNull("first_name")) "" else jsonObject.getString("first_name")
                    )
                }
                if (jsonObject.has("date_of_birth")) {
                    val year_of_birth =
                        if (jsonObject.isNull("date_of_birth")) "" else jsonObject.getString("date_of_birth")
                    mUserProfileObject.put("date_of_birth", year_of_birth)
                    mUserProfileObject.put("year_birth", year_of_birth)
                }
                if (jsonObject.has("pin")) {
                    val pin =
                        if (jsonObject.isNull("pin")) "" else jsonObject.getString("pin")
                    mUserProfileObject.put("pin", pin)
                    mUserProfileObject.put("pin", pin)
                }
                if (jsonObject.has("email")) {
                    val email =
                        if (jsonObject.isNull("email")) "" else jsonObject.getString("email")
                    mUserProfileObject.put("email", email)
                }
                if (jsonObject.has("profileimage")) {
                    mUserProfileObject.put(
                        "profileimage",
                        if (!jsonObject.isNull("profileimage")) jsonObject.getString(
                            "profileimage"
                        ) else ""
                    )
                }
            }
            setProfileNImage(mUserProfileObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gender goes to preferences; name and picture go to insTancep2pInfo. For signed-in users, a
     * non-empty subscriptionexpirydate that differs from the last stored one is saved, and three
     * reminders with ids 1024, 1025 and 1026 are scheduled: at the expiry, and at offsets -5 and
     * +1 through setAddDate. A repeated expiry returns early, so reminders are not rescheduled on
     * every profile refresh; a null userInfo throws and is caught.
     */
    fun setProfileNImage(userInfo: JSONObject?) {
        try {
            if (userInfo!!.has("gender")) {
                val gender = userInfo.getString("gender")
                UserPreferences.setUserPreferences(
                    this,
                    gender,
                    UserPreferences.USER_GENDER
                )
            }
            if (userInfo.has("first_name")) {
                insTancep2pInfo.put(
                    "name",
                    userInfo.getString("first_name")
                )
            }
            if (userInfo.has("profileimage")) {
                insTancep2pInfo.put(
                    "profileimage",
                    userInfo.getString("profileimage")
                )
            }
            if (userInfo.has("subscriptionexpirydate")) {
                val expiredate = userInfo.getString("subscriptionexpirydate")
                if (!userRepository.getUserLoginAccessType().equals("guest", ignoreCase = true)) {
                    if (!TextUtils.isEmpty(expiredate)) {
                        if (UserPreferences.getSurveyUserSubscriptionNotifiy(this@MainActivity)
                                .equals(expiredate, ignoreCase = true)
                        ) {
                            return
                        }
                        UserPreferences.setSurveyUserSubscriptionNotifiy(
                            this,
                            expiredate
                        )
                        GlobalMethod.setReminder(
                            this@MainActivity,
                            expiredate,
                            1024,
                            null,
                            resources.getString(R.string.notify_expired)
                        )
                        GlobalMethod.setReminder(
                            this@MainActivity,
                            GlobalMethod.setAddDate(expiredate, -5),
                            1025,
                            null,
                            resources.getString(R.string.notify_expired)
                        )
                        GlobalMethod.setReminder(
                            this@MainActivity,
                            GlobalMethod.setAddDate(expiredate, +1),
                            1026,
                            null,
                            resources.getString(R.string.notify_expired)
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }














    /**
     * Every response is logged. 1106 is parsed on an IO coroutine, and the dialog is cancelled in
     * the finally without waiting for it; 5011 only ends the deep-link request state.
     */
    override fun onResponse(
        serverResponse: String?,
        requestCode: Int,
        returnParams: HashMap<String, String>
    ) {
        GlobalMethod.write("RESPONE===" + serverResponse + "======" + requestCode + "===" + returnParams)
        when (requestCode) {
            1106 -> {
                try {
                    CoroutineScope(Dispatchers.IO).launch {
                        onResponseJob(serverResponse)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }finally {
                    dialog!!.cancel()
                }
            }
            5011 -> {
                isDeeplinkingGotRequest = false
                dialog!!.cancel()
            }
        }
    }





    /**
     * super is never called, so the default back handling neither pops the fragment back stack nor
     * finishes. From tab 0 the screen finishes unless a download or peer receive runs and
     * getDownloadCatalogList returns a title, in which case the task moves to the back; from any
     * other tab, a "change_tab" broadcast returns to tab 0.
     */
    override fun onBackPressed() {

            if (POPTVApplication.currentpage == 0) {
                val isPopspotService:Boolean =POPTVApplication.isDownloading||POPTVApplication.isReceiving_from_onePeer
                if(!isPopspotService
                    || ControlDBHelper.getDownloadCatalogList() == null) {
                    finish()
                } else {
                    moveTaskToBack(true)
                }
            } else {
                // Switch back to the first tab
                val i = Intent("com.poptv.updateitems")
                i.putExtra("action", "change_tab")
                i.putExtra("page", 0)
                sendBroadcast(i)

            }

    }



    override fun onUserLeaveHint() {

        super.onUserLeaveHint()
    }


    override fun onResume() {
        super.onResume()
        try {
            POPTVApplication.actviity=this
            // trackEvent sets start_App_time to "" after reporting, so a null or shorter-than-4
            // value here starts a new usage period.
            if (POPTVApplication.start_App_time== null ||POPTVApplication.start_App_time!!.length<4) {
                val mApiDate = GlobalMethod.getAPIDate()
                POPTVApplication.start_App_time = mApiDate
                UserPreferences.setUserKeyValuePreferences(this, POPTVApplication.start_App_time, "event_date_time")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only for logged-in users, and only once per period: when start_App_time contains "-", the
     * usage event is sent, network usage reported and the time cleared. Called on logout and in
     * onDestroy.
     */
    private fun trackEvent() {
        if(TextUtils.isEmpty(UserPreferences.getUserLogin(this))){
            return
        }
        if(POPTVApplication.start_App_time!=null&&POPTVApplication.start_App_time!!.contains("-")){
            val params:Bundle =Bundle()
            params.putString("section","AppUsage")
            params.putString("event_date_time",POPTVApplication.start_App_time)
            params.putString("item_id","")
            params.putString("content_type","")
            params.putString("content","Total")

            POPTVApplication.instance!!.trackEvent("AppUsage",params)
            ConnectionReceiver.sendNetworkUsage(this)
            POPTVApplication.start_App_time= ""
        }
    }



    /**
     * Observers are removed and usage reported first. The finally blocks then unregister the three
     * receivers, release the downloader and its monitor, cancel downloads and close peer
     * connections; the innermost finally always cancels the dialog, resets the application statics
     * and restores network state.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            try {


                mPlaybackViewModel.reviewInfoLiveData.removeObservers(this)
                mUserInfoViewModel.ssoProfileInformations.removeObservers(this)
                mUserInfoViewModel.updatePromotionDialogue.removeObservers(this)
                mUserInfoViewModel.badgeStatus.removeObservers(this)
                mUserInfoViewModel.logoutMessage.removeObservers(this)
                POPTVApplication.mTitleCachedAlready.clear()
                trackEvent()
                Log.d(TAG, "Destroying helper.")
                mUserInfoViewModel.onGetCleared()
            } catch (e: java.lang.IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {
                try {
                    // The popspots server list is emptied before the receivers are unregistered.
                    ValidateConnectionUtils.popspots_server.clear()
                    unregisterReceiver(bootReciever)
                    unregisterReceiver(receiver)
                    unregisterReceiver(mConnectionReceiver)
                    if(intent.hasExtra("FROM")){
                        intent.removeExtra("FROM")
                    }
                    POPTVApplication.isActiveLibraryTab=false
                    POPTVApplication.CURRENTFILE_TODOWLOAD =""
                    // unBindServiceIfIdle leaves the download service bound while tasks still run.
                    FileDownloader.getImpl().unBindServiceIfIdle()
                    FileDownloadMonitor.releaseGlobalMonitor()
                    RxDownloader.getInstance(this).cencelAllService("onDestroy in MainActivity")
                    clearConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }finally{
                if (appDialog != null) appDialog!!.cancel()
                appDialog=null
                resetDefault()
                POPTVApplication.updateNetwork(true,wifiManager)
            }
        }
    }

    /**
     * Returns the POPTVApplication transfer and scan fields to their starting values, empties the
     * shared maps and lists, cancels downloads and stops InsertDownloadService.
     */
    fun resetDefault() {
        POPTVApplication.isActiveLibraryTab=false
        POPTVApplication.creatingView = false
        RxDownloader.getInstance(this).cencelAllService("resetDefault")
        POPTVApplication.isActivity_Pause = true
        POPTVApplication.isActivePalsTab = true
        POPTVApplication.isReceiving_from_onePeer = false
        POPTVApplication.isNotectedtoPopspot = "false##no"
        POPTVApplication.startTime = 0
        POPTVApplication.scanningWIFITime = 9
        POPTVApplication.CURRENTFILE_TODOWLOAD =""
        POPTVApplication.scanningTime = 0L
        POPTVApplication.gpsScanningTimeDuration = 0L
        POPTVApplication.isThresholdBatteryLimit = false
        POPTVApplication.isStillConnecting=false
        POPTVApplication.scanResult=null
        POPTVApplication.isStillConnecting=false
        POPTVApplication.mSingletonMethod.clear()
        POPTVApplication.requestingtoDownload=0L
        POPTVApplication.manage_percentage_download.clear()
        POPTVApplication.currentlydownloadingfrompeers.clear()
        connectedDevices.clear()
        stopService(Intent(this@MainActivity,InsertDownloadService::class.java))
    }


    override fun onPause() {
        super.onPause()
        // The FROM extra is removed whenever the screen pauses, so it is not seen again after the
        // screen has been in the background.
        if(intent!=null){
            intent.removeExtra("FROM")
        }
    }

    /**
     * Three checks share one flag: a rating prompt when enabled and the last playback reached 85
     * percent, a home refresh when at least half an hour has passed since LAS_USED_TIME, and, only
     * when neither fired, the in-app update check. The security provider is updated in between.
     */
    override fun onPostResume() {
        super.onPostResume()
        var isPlayStore = false
        try {
            if (UserPreferences.getUserKeyValuePreferences(this, INAPP_RATING).equals("1", ignoreCase = true)) {
                // The playback percentage is reset to 0, so one qualifying playback prompts once.
                if (YMLGlobalData.percentagePlayback >= 85) {
                    isPlayStore = true
                    YMLGlobalData.percentagePlayback = 0L
                    mPlaybackViewModel.getReview()
                }

            }
            POPTVApplication.creatingView = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            /**
             * refresh the home screen when at least half an hour has passed since the last use
             * */
            try {
                if (GlobalMethod.checkNetwork()) {
                    val lastUsedTime =
                        UserPreferences.getUserKeyValuePreferences(this, "LAS_USED_TIME")
                    if (lastUsedTime != null && !TextUtils.isEmpty(lastUsedTime) && lastUsedTime.contains(
                            "-"
                        )
                    ) {
                        val apiDate: String = GlobalMethod.getAPIDate()
                        val timeDiff = GlobalMethod.timeDifference(apiDate, lastUsedTime)
                        // The difference is treated as seconds: 2700 / 60 / 60 = 0.75 hours
                        // refreshes and stores the new time, while 1200 gives 0.33 and leaves it.
                        val diffHours = timeDiff / 60f / 60f
                        if (diffHours >= 0.5) {
                            isPlayStore = true
                            UserPreferences.setUserKeyValuePreferences(
                                this@MainActivity,
                                GlobalMethod.getAPIDate(),
                                "LAS_USED_TIME"
                            )
                            mPlaybackViewModel.mplayerStatus.value =
                                PlayerPlayAdsState.reFreshHomeScreen
                        }
                    }
                }
                if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                    ProviderInstaller.installIfNeeded(this)
                }
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
                // A repairable Play services failure shows the platform's error notification.
                GoogleApiAvailability.getInstance().showErrorNotification(this, 22)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (!isPlayStore) {
                    if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                        mAppUpdateManager =
                            POPTVUtils.getInstance(this)
                        if (mAppUpdateManager != null)
                            POPTVUtils.appUpdateManager(
                                mAppUpdateManager!!,
                                this,
                                installStateUpdatedListener,
                                findViewById<View>(R.id.main_fragment_container)
                            )
                    }
                }
            }
        }
    }

    /**
     * Requests a garbage collection before the normal low-memory handling.
     */
    override fun onLowMemory() {
        Runtime.getRuntime().gc()
        super.onLowMemory()
    }

    /**
     * Tears the previous network down in order (disconnect, stop service, unregister client),
     * records device name and model in insTancep2pInfo (empty when unknown), turns Wi-Fi on if
     * needed, then posts startP2pNetwork after initiatontime ms. The post goes through the library
     * tab view's handler, which is null while that view is detached, and then nothing starts.
     */
    fun setNetworkInIt(isIntentNavigation: Boolean) {
        try {
            if (POPTVApplication.network != null)
                POPTVApplication.network!!.disconnectFromDevice()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                if (POPTVApplication.network != null)
                    POPTVApplication.network!!.stopNetworkService(false)

                if (POPTVApplication.network != null)
                    POPTVApplication.network!!.unregisterClient(false)

                val deviceName = Settings.Global.getString(this.contentResolver, "device_name")

                val deviceModel = Build.MODEL
                insTancep2pInfo.put("device_name", if (TextUtils.isEmpty(deviceName)) "" else deviceName)
                insTancep2pInfo.put("device_model", if (TextUtils.isEmpty(deviceModel)) "" else deviceModel)
                if (wifiManager != null && !wifiManager!!.isWifiEnabled) {
                    wifiManager!!.isWifiEnabled = true
                    initiatontime = 2000
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                viewBinding!!.include2.mTabBar.linLibrary.handler?.postDelayed(
                    { this.startP2pNetwork(this, isIntentNavigation) },
                    initiatontime.toLong()
                )
            }
        }
    }

    /**
     * A new popTVp2pView is created on each start, and its network is stored in POPTVApplication.
     * Received data is only logged, and messages go to mLibraryHandler. With isIntentNavigation
     * the dialog closes and the sender or receiver screen opens according to uiState, and its
     * result returns in onActivityResult.
     */
    private fun startP2pNetwork(activity: MainActivity, isIntentNavigation: Boolean) {
        POPTVApplication.mpopTVp2pView = popTVp2pView()

        POPTVApplication.network = POPTVApplication.mpopTVp2pView!!.init(
            activity, "poptv_v_p2p2", 7950, insTancep2pInfo.toString()
            , { _, _ ->
                Log.d(
                    activity.TAG,
                    "onDataReceived: " + insTancep2pInfo
                )},
            activity.mLibraryHandler
        )

        if (isIntentNavigation) {
            if (activity.dialog != null) {
                activity.dialog!!.cancel()
            }
            comunicationinstance = activity.mLibraryHandler
            /*initialize host and client activities*/
            if (POPTVApplication.uiState === popTVp2pView.UiState.HOST_MODE)
                activity.startActivityForResult(Intent(activity, SenderPeersConnection::class.java), activity.REQUEST_SENDER)
            else
                activity.startActivityForResult(Intent(activity, ReceiverPeersConnection::class.java), activity.REQUEST_RECEIVER)
        }
    }

    suspend fun inithostWifiP2pdirect() {
        // Teardown and restart touch handlers and views, so they run on the main thread even when
        // called from the IO coroutine; uiState must be HOST_MODE before setNetworkInIt because
        // startP2pNetwork reads it.
        withContext(Dispatchers.Main) {
            try {
                destroyPeerService()
                clearConnection()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                comunicationinstance =  mLibraryHandler
                POPTVApplication.uiState = popTVp2pView.UiState.HOST_MODE
                setNetworkInIt(true)
            }
        }
    }

    /**
     * Same sequence as host setup, run on the caller's thread, with CLIENT_MODE set before
     * setNetworkInIt.
     */
    fun inithostWifiP2pdirectClientMode() {
        try {
            destroyPeerService()
            clearConnection()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            POPTVApplication.uiState = popTVp2pView.UiState.CLIENT_MODE
            setNetworkInIt(true)
          }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onRequestPermissionsResult: $requestCode , $permissions")
        // 1408 answers the storage request: a grant broadcasts "click_watch_download" to the home
        // fragment, a denial shows an alert with FILE_WRITE_PERMISSION. 1409 runs updateCalendar
        // on a grant, and 1410 is forwarded to the settings fragment.
        when (requestCode) {
            BaseActivity.REQUEST_PERMISSIONS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissions.size > 0) shouldShowRequestPermissionRationale(permissions[0])
            }
            1408 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent("com.seldedor.poptv.fragements.home")
                intent.putExtra("action", "click_watch_download")
                sendBroadcast(intent)
            } else {
                POPTVApplication.instance!!.showAlertToEnablePermissionFinishActivity(
                    this,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.storage_permission),
                    null,
                    FILE_WRITE_PERMISSION
                )
            }
            1409 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //If permissions granted
                updateCalendar()
            }
            1410 -> if (moreSettingFragment != null) moreSettingFragment!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The kids home receives every result first, before the codes below; the settings fragment
        // receives it last, if attached.
        homeKidsFragment?.onActivityResult(requestCode,resultCode,data)
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if(requestCode==111){
                // Result 1 from the details screen opens the sign-in popup after 500 ms on the
                // main thread.
                if(resultCode==1) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        appDialog = CustomeDialouge.showSinginPopUp(
                            this@MainActivity,
                            resources.getString(R.string.msg_signin_popup),
                            resources.getString(R.string.already_subscriber)
                        )
                    }
                }
            }else if(requestCode == 11){
                // A declined update either shows the store update dialog, with _VERSION replaced
                // by the stored version, or records the current version code.
                if(resultCode!=RESULT_OK){
                    if(GlobalMethod.isNotifytoupdateUponcompareVersion(this)){
                         CustomeDialouge.setUpdateDialogFromAppStore(this,resources.getString(R.string.update_title),resources.getString(R.string.updates_title_msg).replace(Regex("_VERSION"),UserPreferences.getCurrentVersion(POPTVApplication.actviity)))
                    }else{
                        UserPreferences.setCurrentVersion(this,GlobalMethod.appp_version_code(POPTVApplication.actviity) )
                    }
                }
            }
            else if(requestCode == REQUEST_RECEIVER){
                // Accepted receiver setup switches to client mode and reposts 207 with the waiting
                // socket, so the marked titles are inserted; a refusal disconnects, cancels
                // sockets and stops the network service.
                if(Activity.RESULT_OK == resultCode){
                    //That's good, magic WIFI settings done
                    try {
                        POPTVApplication.uiState = popTVp2pView.UiState.CLIENT_MODE
                        mLibraryHandler.obtainMessage(207, waiting_for_confirmation_SocketInfo).sendToTarget()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }else{
                    try{
                        POPTVApplication.network?.disconnectFromDevice()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }finally {
                        clearConnectedSocket()
                        POPTVApplication.network?.stopNetworkService(false)
                    }
                }

            }
                else if(requestCode == REQUEST_SENDER){
                    // Accepted sender setup switches to host mode and ends selection mode in the
                    // library list; a refusal disconnects, cancels sockets, stops the service,
                    // closes the Wi-Fi reservation and, 1 s later, turns Wi-Fi on and reconnects.
                    if(Activity.RESULT_OK == resultCode){
                        try {
                            POPTVApplication.uiState = popTVp2pView.UiState.HOST_MODE
                            if( myPopzFragment?.isAdded!!) {

                                if (myPopzFragment!!.getLibrayrAdapter() != null)
                                    myPopzFragment!!.getLibrayrAdapter()!!.disableActionMode()
                            }

                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }else{

                        try{
                            POPTVApplication.network?.disconnectFromDevice()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }finally {
                            clearConnectedSocket()
                            POPTVApplication.network?.stopNetworkService(false)
                            if (POPTVApplication.instance!!.wifiReservation != null)
                                POPTVApplication.instance!!.wifiReservation!!.close()

                            // CLEANUP
                            val handler: Handler = viewBinding!!.include2.fab.handler
                            handler.postDelayed(Runnable {

                                if (!wifiManager!!.isWifiEnabled()) {
                                    wifiManager!!.setWifiEnabled(true)
                                }

                                wifiManager!!.reconnect()


                            }, 1000)
                        }
                    }

                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            if(moreSettingFragment != null && moreSettingFragment?.isAdded!!)
                moreSettingFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * Requests the part at startfrom with type "3", writing startfrom into current_count, then
     * records progress with that same index.
     */
    fun iniateForRequest(
        mRequest_send_another: GSONparseClass,
        currentDeviceSocketInfo: DeviceSocketInfo,
        startfrom: Int

    ) {
        mRequest_send_another.current_count = startfrom.toString() + ""
        mRequest_send_another.type = "3"
        sendFileForReceiving(mRequest_send_another, currentDeviceSocketInfo)
        updateStatus(currentDeviceSocketInfo, startfrom)
    }

    @Synchronized
    fun sendNextFragment(
        currentDeviceSocketInfo: DeviceSocketInfo
    ) {
        try {
            val mRequest = currentDeviceSocketInfo.getmGSONparseClass() as GSONparseClass
            // Example: current_count "4" asks for part 5. A non-numeric count throws and is
            // printed.
            val fragmentCount = mRequest.current_count.toInt()+1
            Log.d(TAG, "NEXT FRAGMENT: $fragmentCount")
            iniateForRequest(
                mRequest,
                currentDeviceSocketInfo = currentDeviceSocketInfo,
                startfrom = fragmentCount
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun sendFileForReceiving(mRequest: GSONparseClass?, socketInfo: DeviceSocketInfo) {
        if ((mRequest != null)) {
            try {
                if (socketInfo.getmSendReceiveFile() != null) {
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
                CoroutineScope(Dispatchers.IO).launch {
                    mClientConnectedDeviceParty!!.forEach { (_, mSocketInfo) ->
                        if (mSocketInfo != null) {
                            val mSendReceiveFile = mSocketInfo.getmSendReceiveFile()
                            if (mSendReceiveFile != null) {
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
     * Records peer progress for one title. It pauses and unbinds FileDownloader, computes a
     * percentage, builds the progress JSON, updates the SingletonMethod and the database, and when
     * the title reaches 100 requests the next title or schedules cancelClientConnection.
     */
    @Synchronized
    fun updateStatus(mRequest_send_anotherd: DeviceSocketInfo, isFragmentIndexDownloading: Int) {
        // Replaced by the number of files already on disk when fragments are being received
        var isFragmentIndexDownloading = isFragmentIndexDownloading
        try {
            val mGSONparseClass = mRequest_send_anotherd.getmGSONparseClass() as GSONparseClass
            POPTVApplication.catalogue_is_downloading = mGSONparseClass.catalog_id
            // FileDownloader tasks are paused, their data cleared and the service unbound every
            // time progress arrives from a peer.
            FileDownloader.getImpl().pauseAll()
            FileDownloader.getImpl().clearAllTaskData()
            FileDownloader.getImpl().unBindService()
            POPTVApplication.isReceiving_from_onePeer = true
            var percentage_download = 0
            var mSingletonMethod: SingletonMethod? = null
            // Fragment path: index over total_count, replaced by the number of files already in
            // directory when it can be listed. Example: total "20" and index 5 give 25; 8 files on
            // disk make the index 8 and the result 40. A total of 0 leaves the percentage at 0.
            if (isFragmentIndexDownloading > -1) {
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
                // Without fragments the counts are divided as longs before rounding: 3 of 8 gives
                // 300 / 8 = 37. A zero total throws, and the catch ends the update.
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
            // Clamped so the stored value never exceeds "100"; the second put below writes the
            // same result again.
            json_manage_Download_Percentage.put(
                    "percentage_download", if (percentage_download > 100) "100" else percentage_download.toString()
            )
            // startfile is total_count once complete, otherwise the fragment index; without
            // fragments it is the raw current_count.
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
                        this, added_statement, json_manage_Download_Percentage, percentage_download.toFloat()
                )
            }
            // Movies are looked up by catalog_id, episodes and series by season_id; either way the
            // result is stored back under catalog_id.
            if (!mGSONparseClass.file_type.equals("episode", ignoreCase = true)
                    && !mGSONparseClass.file_type.equals("series", ignoreCase = true)
            ) {
                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.catalog_id)) mSingletonMethod =
                        POPTVApplication.mSingletonMethod.get(mGSONparseClass.catalog_id)
            } else {
                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.season_id)) mSingletonMethod =
                        POPTVApplication.mSingletonMethod.get(mGSONparseClass.season_id)
            }
            // When none is found, the library adapter is refreshed, catalog_id is tried again, and
            // a fresh SingletonMethod with no handlers and position 0 is made.
            if (mSingletonMethod == null) {
                if(myPopzFragment!=null) {
                   myPopzFragment!!.getLibrayrAdapter()?.notifyDataSetChanged()
                }

                if (POPTVApplication.mSingletonMethod.containsKey(mGSONparseClass.catalog_id)) {
                    mSingletonMethod = POPTVApplication.mSingletonMethod.get(mGSONparseClass.catalog_id)
                }
                if (mSingletonMethod == null) {
                    val newSingletonMethod = SingletonMethod()
                    newSingletonMethod.handler = null
                    newSingletonMethod.viewHandler = null
                    newSingletonMethod.position = 0
                    mSingletonMethod = newSingletonMethod
                }
            }
            if (mSingletonMethod != null) {
                // successFillNumber holds the fragment index or file count; on the -1 path it
                // stays -1.
                mSingletonMethod.successFillNumber = isFragmentIndexDownloading
                mSingletonMethod.fileType = mGSONparseClass.file_type
                mSingletonMethod.titleOwnerId = mGSONparseClass.owner_id
                mSingletonMethod.setJSONObject(json_manage_Download_Percentage)
                POPTVApplication.mSingletonMethod.put(mGSONparseClass.catalog_id, mSingletonMethod)
            }

            GlobalMethod.write("Direcotry_1:" + POPTVApplication.manage_percentage_download)
            GlobalMethod.write("Direcotry_2:" + POPTVApplication.mSingletonMethod)
            // manage_percentage_download keeps the latest progress JSON per catalog_id.
            POPTVApplication.manage_percentage_download.put(mGSONparseClass.catalog_id, json_manage_Download_Percentage)
            ControlDBHelper.updateOnSuccesfullDownloads(
                    mGSONparseClass.catalog_id, if (percentage_download >= 100) 100 else percentage_download, last_fragment_download_path
            )
            // Completion counts once per title: it is recorded as finished and the pending close
            // is cancelled. When getDownloadCatalogList returns a title with a catalog_id, that
            // title is requested with the toast marker reset; otherwise receiving ends and the
            // close is posted 30 s later.
            if (percentage_download >= 100 && !POPTVApplication.currentlydownloadingfrompeers.contains("'" + mGSONparseClass.catalog_id + "'")) {
                POPTVApplication.currentlydownloadingfrompeers.add("'" + mGSONparseClass.catalog_id + "'")
                mClientServerConnectionHandler.removeCallbacks(cancelClientConnection)
                val mGSONparseClas = ControlDBHelper.getDownloadCatalogList()
                GlobalMethod.write("Direcotry nextfile:$mGSONparseClas")
                if (mGSONparseClas != null && !TextUtils.isEmpty(mGSONparseClas.catalog_id)) {
                    doanload_show_progress = 0L
                    sendFileForReceiving(mGSONparseClas, mRequest_send_anotherd)
                } else {
                    POPTVApplication.isReceiving_from_onePeer = false
                    mClientServerConnectionHandler.postDelayed(cancelClientConnection, (30 * 1000).toLong())
                }
            }
            // A title in progress is listed in the same quoted form, even before it completes.
            if (!POPTVApplication.currentlydownloadingfrompeers.contains("'" + mGSONparseClass.catalog_id + "'")) POPTVApplication.currentlydownloadingfrompeers.add("'" + mGSONparseClass.catalog_id + "'")
            // Progress is passed to DownloadsFragmentWorker together with the entry stored under
            // catalog_id.
            DownloadsFragmentWorker.resetPercentageforEpisode(
                    this,
                    percentage_download.toFloat(),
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
            destroyPeerService()
        }
    }

    /**
     * Runs off the main thread for request 1106. The response is the user's profile, which is
     * applied on the main thread the same way as an SSO profile update.
     */
    private suspend fun onResponseJob(serverResponse: String?) {
        try {
            // An empty response is ignored; malformed JSON is printed and nothing is applied.
            if (TextUtils.isEmpty(serverResponse)) return
            val jsonObject = JSONObject(serverResponse!!)
            withContext(Dispatchers.Main) {
                userProfileSSOInformations(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts the download service, which queues the downloads worker that reports progress.
     */
    private fun startDownloadProgressService() {
        stopService(Intent(this, InsertDownloadService::class.java))
        startService(
            Intent(this, InsertDownloadService::class.java)
                .putExtra(InsertDownloadService.ACTION, InsertDownloadService.DOWNLOAD)
        )
    }

    /**
     * Send mode of "init_p2p": packs the titles selected in My Popz into the "share" request and
     * starts this device as the host.
     */
    private suspend fun receiverOnReceiveCoroutine(activity: MainActivity) {
        activity.shareSelectedPopz()
    }
}

/**
 * Preference key; the value "1" enables the rating check in onPostResume.
 */
private const val INAPP_RATING = "IN_APP_RATING"
