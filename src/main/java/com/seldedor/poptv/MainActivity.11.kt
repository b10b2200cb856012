package com.seldedor.poptv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import com.mirarex.poptv.DeviceSocketInfo
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.Interface.NetworkInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {
    private var TAG = "MAIN_ACTIVITY"


    private var myPopzFragment : MyPopzFragment? = null

    private var homeKidsFragment: KidsHomeFragment? = null
    private var moreSettingFragment: Fragment? = null

    private var waiting_for_confirmation_SocketInfo: DeviceSocketInfo? = null
    private var wifiManager: WifiManager? = null
    private lateinit var mLibraryHandler: Handler

    private val REQUEST_SENDER = 0
    private val REQUEST_RECEIVER = 0

    /**
     * The kids fragment receives every result first, before the base class and before any
     * request-specific handling below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        homeKidsFragment?.onActivityResult(requestCode,resultCode,data)
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if(requestCode==111){
                if(resultCode==1) {
                    // The sign-in popup is shown half a second later on the main thread rather
                    // than straight away from inside the result callback.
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
                // A non-OK result for request 11 either offers the store update dialog or records
                // the running version code as current, so the comparison starts fresh next time.
                if(resultCode!=RESULT_OK){
                    if(GlobalMethod.isNotifytoupdateUponcompareVersion(this)){
                         CustomeDialouge.setUpdateDialogFromAppStore(this,resources.getString(R.string.update_title),resources.getString(R.string.updates_title_msg).replace(Regex("_VERSION"),UserPreferences.getCurrentVersion(POPTVApplication.actviity)))
                    }else{
                        UserPreferences.setCurrentVersion(this,GlobalMethod.appp_version_code(POPTVApplication.actviity) )
                    }
                }
            }
            else if(requestCode == REQUEST_RECEIVER){
                if(Activity.RESULT_OK == resultCode){
                    //That's good, magic WIFI settings done
                    try {
                        POPTVApplication.uiState = popTVp2pView.UiState.CLIENT_MODE
                        // Message 207 hands the socket info that was waiting for confirmation to
                        // the library handler once the Wi-Fi step succeeded and client mode is
                        // set.
                        mLibraryHandler.obtainMessage(207, waiting_for_confirmation_SocketInfo).sendToTarget()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }else{
                    // Disconnecting may throw; the finally block still clears the connected socket
                    // and stops the network service in every case.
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
                    if(Activity.RESULT_OK == resultCode){
                        try {
                            POPTVApplication.uiState = popTVp2pView.UiState.HOST_MODE
                            if( myPopzFragment?.isAdded!!) {

                                if (myPopzFragment!!.librayrAdapter != null)
                                    myPopzFragment!!.librayrAdapter!!.disableActionMode()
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
                            // Any Wi-Fi reservation is closed before Wi-Fi is re-enabled below.
                            if (POPTVApplication.getInstance()!!.wifiReservation != null)
                                POPTVApplication.getInstance()!!.wifiReservation!!.close()

                            // CLEANUP
                            val handler: Handler = viewBinding!!.include2.fab.handler
                            // The re-enable and reconnect run one second later through the handler
                            // of the fab view, not immediately.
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
            // This runs in finally, so the settings fragment gets the result even when a branch
            // above threw. It only gets it while it is added.
            if(moreSettingFragment != null && moreSettingFragment?.isAdded!!)
                moreSettingFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }
    fun iniateForRequest(
        mRequest_send_another: GSONparseClass,
        currentDeviceSocketInfo: DeviceSocketInfo,
        startfrom: Int

    ) {
        // The count is stored as a decimal string; type "3" marks this message as a fragment
        // request.
        mRequest_send_another.current_count = startfrom.toString() + ""
        mRequest_send_another.type = "3"
        sendFileForReceiving(mRequest_send_another, currentDeviceSocketInfo)
        // The status is updated only after the request has been handed to sendFileForReceiving.
        updateStatus(currentDeviceSocketInfo, startfrom)
    }

    /**
     * Synchronized so that two callers on this activity cannot read the same count and request the
     * same fragment twice.
     */
    @Synchronized
    fun sendNextFragment(
        currentDeviceSocketInfo: DeviceSocketInfo
    ) {
        try {
            val mRequest = currentDeviceSocketInfo.getmGSONparseClass() as GSONparseClass
            // For example, a current_count of "4" requests fragment 5. A non-numeric count throws,
            // the exception is caught, and nothing is sent.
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



    companion object {
        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val ss = arrayOf("com.poptv_centralized_services.data.provider")
                 val uri = Uri.parse("content://$providers")

                // The delete is attempted only when a provider client can be acquired for the
                // authority. If none is found, this only logs.
                if (ctx.getContentResolver().acquireContentProviderClient(Uri.parse("content://$providers")) != null)
                    // The selection is null, so the fixed argument array is passed with no
                    // placeholders to fill.
                    ctx.getContentResolver().delete(uri, null, ss)
                Log.d("LOG", "clearProviderData")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
