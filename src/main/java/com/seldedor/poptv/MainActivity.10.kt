package com.seldedor.poptv

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.uiactivity.ReceiverPeersConnection
import com.seldedor.poptv.uiactivity.SenderPeersConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    private var TAG = "MAIN_ACTIVITY"

    private val REQUEST_RECEIVER : Int
    private val REQUEST_SENDER : Int

    private var mLibraryHandler   : Handler? = null
    private var dialog: ProgressDialog? = null
    private var moreSettingFragment: Fragment? = null

    private var initiatontime = 0
    private var wifiManager: WifiManager? = null

    companion object {

        @JvmField
        var comunicationinstance: Handler? = null
        @JvmField
        var insTancep2pInfo = JSONObject()

        /*
        * clear Sync of provider
        *
        * @params ctx for context of activity
        *
        * @params providers for uri of provider
        * */
        @JvmStatic
        fun clearProviderData(
            ctx: Context,
            providers: String
        ) {
            try {
                // Passed as selection arguments with a null selection string.
                val ss = arrayOf("com.poptv_centralized_services.data.provider")
                val uri = Uri.parse("content://$providers")
                val provider = ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://$providers"))
                // The delete only runs when a client for the provider could be acquired.
                if (provider != null) ctx.contentResolver.delete(uri, null, ss)
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setNetworkInIt(isIntentNavigation: Boolean) {
        try {
            // Disconnect, stop and unregister run in this order, each guarded by the finally
            // blocks, so a failure in one step does not skip the next or the restart.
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
                // Empty or null names are stored as "" so the info JSON always carries both keys.
                insTancep2pInfo.put("device_name", if (TextUtils.isEmpty(deviceName)) "" else deviceName)
                insTancep2pInfo.put("device_model", if (TextUtils.isEmpty(deviceModel)) "" else deviceModel)
                if (wifiManager != null && !wifiManager!!.isWifiEnabled) {
                    wifiManager!!.isWifiEnabled = true
                    // Gives the radio time to come up before the P2P service starts; the value
                    // stays 2000 for later calls too, since it is never reset to 0.
                    initiatontime = 2000
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                // The restart is posted even when the teardown or Wi-Fi steps above threw, so a
                // network start is always attempted; the delay is 0 unless Wi-Fi was just switched
                // on, then 2000 ms.
                viewBinding!!.include2.mTabBar.linLibrary.handler?.postDelayed(
                    { this.startP2pNetwork(this, isIntentNavigation) },
                    initiatontime.toLong()
                )
            }
        }
    }

    private fun startP2pNetwork(activity: MainActivity, isIntentNavigation: Boolean) {
        POPTVApplication.mpopTVp2pView = popTVp2pView()

        // The previous network reference is replaced here; it was torn down in setNetworkInIt
        // before this runs.
        POPTVApplication.network = POPTVApplication.mpopTVp2pView!!.init(
            activity, "poptv_v_p2p2", 7950, insTancep2pInfo.toString()
            , { _, _ ->
                Log.d(
                    activity.TAG,
                    "onDataReceived: " + insTancep2pInfo
                )},
            activity.mLibraryHandler
        )

        // Only an intent-driven start dismisses the dialog and opens a peer screen; the screen
        // depends on the uiState set before setNetworkInIt.
        if (isIntentNavigation) {
            if (activity.dialog != null) {
                activity.dialog!!.cancel()
            }
            // Published so the peer activities can post to the same handler the network was given.
            comunicationinstance = activity.mLibraryHandler
            /*initialize host and client activities*/
            if (POPTVApplication.uiState === popTVp2pView.UiState.HOST_MODE)
                activity.startActivityForResult(Intent(activity, SenderPeersConnection::class.java), activity.REQUEST_SENDER)
            else
                activity.startActivityForResult(Intent(activity, ReceiverPeersConnection::class.java), activity.REQUEST_RECEIVER)
        }
    }

    suspend fun inithostWifiP2pdirect() {
        // Runs on the main thread because it touches the view binding and starts activities.
        withContext(Dispatchers.Main) {
            try {
                destroyPeerService()
                clearConnection()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                // Set before the restart so the host screen sees this handler even if teardown
                // failed.
                comunicationinstance =  getMLibraryHandler()
                POPTVApplication.uiState = popTVp2pView.UiState.HOST_MODE
                setNetworkInIt(true)
            }
        }
    }

    fun inithostWifiP2pdirectClientMode() {
        try {
            destroyPeerService()
            clearConnection()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Must be set before setNetworkInIt, since startP2pNetwork reads uiState to pick the
            // receiver screen.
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
        when (requestCode) {
            1200 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissions.size > 0) shouldShowRequestPermissionRationale(permissions[0])
            }
            // A granted permission is announced to the home screen by broadcast; a denial shows an
            // alert and finishes the activity.
            1408 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent("com.seldedor.poptv.fragements.home")
                intent.putExtra("action", "click_watch_download")
                sendBroadcast(intent)
            } else {
                POPTVApplication.getInstance()!!.showAlertToEnablePermissionFinishActivity(
                    this,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.storage_permission),
                    null,
                    1214
                )
            }
            1409 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //If permissions granted
                updateCalendar()
            }
            // Results for this code are forwarded to the settings fragment only when it exists;
            // otherwise they are dropped.
            1410 -> if (moreSettingFragment != null) moreSettingFragment!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }



}
