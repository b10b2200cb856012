package com.seldedor.poptv

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.PremiumFragment
import com.seldedor.poptv.fragements.SearchedFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.service.BootUpReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmStatic
import kotlin.Lazy
import org.koin.java.KoinJavaComponent

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    var dbHelper: Lazy<DataBaseHelper> = KoinJavaComponent.inject(DataBaseHelper::class.java)
    val userRepository: UserRepository = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
    var bootReciever: BootUpReceiver? = null


    var dialog: ProgressDialog? = null

    var mConnectionReceiver: ConnectionReceiver? = null
    var mIntentFilter_wifi: IntentFilter? = null
    var mIntentFilter_home: IntentFilter? = null
    var mIntentFilter_bootup: IntentFilter? = null
    var wifiManager: WifiManager? = null

    var icon_tab: ArrayList<TextView?> = ArrayList<TextView?>()
    var icon_text: ArrayList<TextView?> = ArrayList<TextView?>()
    var linear_clicks: ArrayList<LinearLayout?> = ArrayList<LinearLayout?>()

    var homeFragment: HomeFragment? = null
    var homeKidsFragment: KidsHomeFragment? = null
    var premiumFragment: PremiumFragment? = null
    var myPopzFragment: MyPopzFragment? = null
    var mSearchedFragment: SearchedFragment? = null
    var moreSettingFragment: Fragment? = null
    var Fragments: java.util.ArrayList<Fragment?> = java.util.ArrayList<Fragment?>()
    var screenname: String? = ""


    var TAG: String = "MAIN_ACTIVITY"
    /**
     * Both request codes are 0, so they cannot be told apart by code alone.
     */
    val REQUEST_RECEIVER: Int = 0
    val REQUEST_SENDER: Int = 0
    var waiting_for_confirmation_SocketInfo: DeviceSocketInfo? = null
    var mClientConnectedDeviceParty: HashMap<String, DeviceSocketInfo>? = null
    var mSelectedTitleToBeSend: HashMap<String, GSONparseClass>? = null

    /**
     * A value of -1 means no download progress is being shown.
     */
    var doanload_show_progress: Long = -1

    var isHostStillInProgress = false
    var isWereFileSharing = false
    var mConnectionHandler: Handler? = null
    lateinit var mLibraryHandler: Handler

    // Tears down the peer connection in client mode; as host, releases the hotspot and reconnects Wi-Fi
    var mConnectionBreakOrTimeout: Runnable = Runnable {
        try {
            GlobalMethod.write(TAG + "Clearing" + (POPTVApplication.uiState === popTVp2pView.UiState.CLIENT_MODE))
            if (POPTVApplication.uiState === popTVp2pView.UiState.CLIENT_MODE) {//client mode
                destroyPeerService()
                clearConnectedSocket()

                POPTVApplication.isReceiving_from_onePeer = false
                // A forced re-download is only requested when a file share was under way at the
                // moment of the break.
                if (isWereFileSharing) {
                    GlobalMethod.getForceReDownloads(this)
                }
                // Reset after every client teardown so the next session starts without a pending
                // re-download.
                isWereFileSharing = false
            } else {//when host is performing

                if (POPTVApplication.instance!!.wifiReservation != null) {

                    POPTVApplication.instance!!.wifiReservation!!.close()
                    // Cleared after closing so a second run of this runnable does not close the
                    // same reservation again.
                    POPTVApplication.instance!!.wifiReservation = null
                    // The 2000 ms delay gives the hotspot time to shut down after the reservation
                    // closes, before Wi-Fi is switched back on and reconnected.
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


    var isGettingLogout = false
    var isDeeplinkingGotRequest = false

    lateinit var receiver: BroadcastReceiver

    var bundleAddCalendar: Bundle? = null


    var snackbar: Snackbar? = null

    var mSnackBar_Listner: Handler? = null

    var layout_snackbar: Snackbar.SnackbarLayout? = null
    var layout: View? = null

    fun updateCalendar() {
        if (bundleAddCalendar != null) {
            // Only runs when a bundle was stored; with no bundle this method does nothing.
            val e = CalendarHelper()
            // A missing "addToCalendar" key defaults to true, so a bundle without it adds an event
            // rather than querying.
            val calendar = bundleAddCalendar?.getBoolean("addToCalendar", true)
            val title = bundleAddCalendar?.getString("title")
            val movieId = bundleAddCalendar?.getInt("movieId")
            val date = bundleAddCalendar?.getLong("strtDate")
            if (calendar == true) {
                val movieId = bundleAddCalendar?.getInt("movieId")
                // A missing start date becomes 0L and a missing title becomes an empty string
                // before reaching the calendar helper.
                e.addEventToCalendar(this, date ?: 0L, title ?: "", movieId)
            } else {
                // When adding is switched off, existing events are looked up by title and start
                // date instead of a new one being inserted.
                e.queryEvents(this, title ?: "", date ?: 0L, movieId)
            }
        }

    }

    companion object {

         @JvmStatic
         fun clearProviderData(ctx: Context, providers: String) {

                 try {

                 val typestrings = arrayOf<String>(("com.poptv_centralized_services.data.provider"))


                 val uri = Uri.parse("content://$providers")

                 // The delete is issued only when a client for the provider authority can be
                 // acquired; without one, nothing is deleted and only the log line runs.
                 if (ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://$providers")) != null) {

                 // The delete passes no selection clause, only the fixed selection arguments, so
                 // how they are applied is left to the provider.
                 ctx.contentResolver.delete(
                     uri,
                     null, typestrings
                 )

                 }

                 Log.d("LOG", "clearProviderData");

                 } catch (e: Exception) {

                 e.printStackTrace()
                 }
                 }
        }
}
