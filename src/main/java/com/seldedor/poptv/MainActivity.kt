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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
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
import com.seldedor.poptv.service.BootUpReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.Lazy
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    companion object {

        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            // Any failure, including an unknown authority or a security exception, is printed and
            // swallowed, so callers never see an error from this method.
            try {
                val ss = arrayOf("com.poptv_centralized_services.data.provider")

                // The providers argument is used as the authority of a content URI, so it must be
                // an authority string without the scheme.
                val uri: Uri = Uri.parse("content://$providers")
                val providerClient = ctx.contentResolver.acquireContentProviderClient(
                    Uri.parse("content://$providers")
                )
                // A client is acquired only to test that the provider authority resolves; the
                // delete goes through the content resolver, not this client.
                if (providerClient != null) {
                    // Deletes with a null where clause and the single-element array as selection
                    // arguments; what gets removed depends on the provider's own handling of these
                    // arguments.
                    ctx.contentResolver.delete(uri, null, ss)
                }
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        const val FILE_WRITE_PERMISSION = 1214
        @JvmField
        var insTancep2pInfo: JSONObject = JSONObject()
        @JvmField
        var comunicationinstance: Handler? = null
        @JvmField
        var connectedDevices: java.util.HashMap<String, Any> = LinkedHashMap()

        /**
         * The class initializer loads the native library when MainActivity's companion is first
         * touched, so JNI methods of this app are linked before any instance code runs; a missing
         * library throws UnsatisfiedLinkError here.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    private var moreSettingFragment: Fragment? = null
    private var section_view_date: String? = null
    private var fm: FragmentManager? = null
    private var ft: FragmentTransaction? = null
    private var layout: View? = null
    private var isDeeplinkingGotRequest: Boolean = false
    private var isHostStillInProgress: Boolean = false
    private var waiting_for_confirmation_SocketInfo: com.mirarex.poptv.DeviceSocketInfo? = null
    private var snackbar: Snackbar? = null
    private var appDialog: AppDialog? = null
    private var dialog: ProgressDialog? = null
    private var mConnectionReceiver: ConnectionReceiver? = null
    private var mSnackBar_Listner: Handler? = null
    private var layout_snackbar: Snackbar.SnackbarLayout? = null
    private var mConnectionHandler: Handler? = null
    private var mIntentFilter_wifi: IntentFilter? = null
    private var mIntentFilter_home: IntentFilter? = null
    private var mIntentFilter_bootup: IntentFilter? = null
    private var isWereFileSharing = false
    private var isGettingLogout = false
    private var bootReciever: BootUpReceiver? = null
    private var doanload_show_progress: Long = 0
    /**
     * Both request codes are zero, so results for receiver and sender requests cannot be told
     * apart by code alone.
     */
    private val REQUEST_RECEIVER = 0
    private val REQUEST_SENDER = 0
    private var bundleAddCalendar: Bundle? = null
    var mAppUpdateManager: AppUpdateManager? = null
    /**
     * Resolved eagerly from Koin when the activity is constructed, unlike dbHelper, which stays
     * lazy until its value is read.
     */
    private val userRepository: UserRepository =
        KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
    var mSearchedFragment: SearchedFragment? = null

    private var mClientConnectedDeviceParty: HashMap<String, DeviceSocketInfo?>? = null
    private var mSelectedTitleToBeSend: HashMap<String, GSONparseClass>? = null

    private var mLibraryHandler: Handler? = null

    // Runs when the connection breaks or times out.
    private var mConnectionBreakOrTimeout: Runnable? = null

    private var receiver: BroadcastReceiver? = null

    private var mToast: Runnable? = null

    private val mUserInfoViewModel: UserInfoViewModel by viewModel()

    private val mPlaybackViewModel: PlaybackViewModel by viewModel()

    private var currentTab: Int? = null

    private var homeFragment: HomeFragment? = null
    private var premiumFragment: PremiumFragment? = null
    private var myPopzFragment: MyPopzFragment? = null
    /**
     * Must be assigned before first read or UninitializedPropertyAccessException is thrown.
     */
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener
    private var homeKidsFragment: KidsHomeFragment? = null
    var dbHelper: Lazy<DataBaseHelper> = KoinJavaComponent.inject(DataBaseHelper::class.java)
    var wifiManager: WifiManager? = null
    var icon_tab: ArrayList<TextView> = ArrayList()
    var icon_text: ArrayList<TextView> = ArrayList()

    var linear_clicks: ArrayList<LinearLayout> = ArrayList()

    var Fragments: ArrayList<Fragment> = ArrayList()
    var screenname = ""

    private var initiatontime: Int = 0
    var TAG: String = "MAIN_ACTIVITY"
    /**
     * Same lateinit rule: reading it before assignment throws.
     */
    lateinit var mClientServerConnectionHandler: Handler
    var cancelClientConnection: Runnable? = null

}
