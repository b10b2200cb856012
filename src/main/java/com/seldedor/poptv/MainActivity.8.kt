package com.seldedor.poptv

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.liulishuo.filedownloader.FileDownloadMonitor
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.BootUpReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import com.seldedor.poptv.service.InsertDownloadService
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    companion object{
        @JvmField
        var insTancep2pInfo = JSONObject()
        @JvmField
        var connectedDevices: HashMap<String, Any> = LinkedHashMap()
    }

    var section_view_date:String?=null

    private var isDeeplinkingGotRequest = false
    private var dialog: ProgressDialog? = null
    private var bootReciever: BootUpReceiver? = null
    private var mConnectionReceiver: ConnectionReceiver? = null
    private var wifiManager: WifiManager? = null
    private val userRepository: UserRepository = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
    private var appDialog: AppDialog? = null
    private var TAG = "MAIN_ACTIVITY"
    private var receiver: BroadcastReceiver? = null


    private var screenname: String =""
    fun getScreenName(position: Int): String {

        when (position) {
            0 -> {
                val home = getString(R.string.home_screens)
                setScreenname(home)
                return home
            }
            1 -> {
                val library = getString(R.string.library_screens)
                setScreenname(library)
                return library
            }
            2 -> {
                setScreenname("Search")
                return "Search"
            }
            3 -> {
                setScreenname("More")
                return "More"
            }
            else ->{
                // Unknown positions default the screen name to home but return an empty string.
                screenname=getString(R.string.home_screens)
                return ""
            }
        }
    }

























    fun userProfileSSOInformations(jsonObject: JSONObject?) {
        try {
            val mUserProfileObject: JSONObject =
                UserPreferences.getUserLoginDetails(this@MainActivity).let {
                    // A blank stored login gives an empty profile, so the incoming fields become
                    // the whole profile.
                    if (it.isNotBlank()) JSONObject(it) else JSONObject()
                }
            // Every incoming key is first copied as a string; the blocks below then replace a JSON
            // null in selected fields with an empty string instead of the text that optString
            // returns for null.
            if (jsonObject != null && jsonObject.length() > 0) {
                for (key in jsonObject.keys()) {
                    mUserProfileObject.put(key, jsonObject.optString(key))
                }
                if (jsonObject.has("user_id")) {
                    // insTancep2pInfo is shared through the companion object, so this identity is
                    // visible outside this activity.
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
                    // The same value is stored under both keys, so readers of either key see the
                    // same value.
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
            // Called even when jsonObject is null or empty, so the stored profile is always
            // re-applied.
            setProfileNImage(mUserProfileObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setProfileNImage(userInfo: JSONObject?) {
        try {
            // Throws on a null userInfo; the catch below absorbs it, so nothing is stored or
            // scheduled.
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
                // Guest logins get no expiry reminders, even when the profile carries an expiry
                // date.
                if (!userRepository.getUserLoginAccessType().equals("guest", ignoreCase = true)) {
                    if (!TextUtils.isEmpty(expiredate)) {
                        if (UserPreferences.getSurveyUserSubscriptionNotifiy(this@MainActivity)
                                .equals(expiredate, ignoreCase = true)
                        ) {
                            // A matching stored expiry date means the three reminders for this
                            // date already exist, so returning here keeps them from being
                            // scheduled again on every profile update.
                            return
                        }
                        // The date is stored before the reminders are scheduled; if a setReminder
                        // call throws, the catch below swallows it and the date still counts as
                        // notified.
                        UserPreferences.setSurveyUserSubscriptionNotifiy(
                            this,
                            expiredate
                        )
                        // Each reminder has its own request code (1024 on the expiry day, 1025
                        // five days before, 1026 one day after), so scheduling one never replaces
                        // another.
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














    override fun onResponse(
        serverResponse: String?,
        requestCode: Int,
        returnParams: HashMap<String, String>
    ) {
        GlobalMethod.write("RESPONE===" + serverResponse + "======" + requestCode + "===" + returnParams)
        when (requestCode) {
            1106 -> {
                try {
                    // The launch returns at once, so the finally cancels the dialog before
                    // onResponseJob has finished.
                    CoroutineScope(Dispatchers.IO).launch {
                        onResponseJob(serverResponse)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }finally {
                    // Throws if no dialog was created before this response arrived.
                    dialog!!.cancel()
                }
            }
            5011 -> {
                // Clearing the flag lets a later deep link send a new request.
                isDeeplinkingGotRequest = false
                dialog!!.cancel()
            }
        }
    }





    override fun onBackPressed() {

            // On the first tab, back closes the app only when no peer transfer is running or there
            // is no download catalog; otherwise the app moves to the background so the transfer
            // can keep going.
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
            // A missing or shorter-than-4 value counts as unset, so an existing session start
            // survives later resumes.
            if (POPTVApplication.start_App_time== null ||POPTVApplication.start_App_time!!.length<4) {
                val mApiDate = GlobalMethod.getAPIDate()
                POPTVApplication.start_App_time = mApiDate
                UserPreferences.setUserKeyValuePreferences(this, POPTVApplication.start_App_time, "event_date_time")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackEvent() {
        // Without a stored login, no usage event is sent and the start time is kept.
        if(TextUtils.isEmpty(UserPreferences.getUserLogin(this))){
            return
        }
        // Only a start time containing "-" is reported; clearing it afterwards keeps one session
        // from being counted twice.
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



    override fun onDestroy() {
        super.onDestroy()
        try {
            try {


                // Each step is in one try, so the first failure skips the rest, including
                // trackEvent.
                mPlaybackViewModel.getReviewInfoLiveData().removeObservers(this)
                mUserInfoViewModel.getSsoProfileInformations().removeObservers(this)
                mUserInfoViewModel.getUpdatePromotionDialogue().removeObservers(this)
                mUserInfoViewModel.getBadgeStatus().removeObservers(this)
                mUserInfoViewModel.getLogoutMessage().removeObservers(this)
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
                    ValidateConnectionUtils.popspots_server.clear()
                    // Unregistering a receiver that was never registered throws, which skips the
                    // remaining cleanup in this block; the outer finally still runs.
                    unregisterReceiver(bootReciever)
                    unregisterReceiver(receiver)
                    unregisterReceiver(mConnectionReceiver)
                    if(intent.hasExtra("FROM")){
                        intent.removeExtra("FROM")
                    }
                    POPTVApplication.isActiveLibraryTab=false
                    POPTVApplication.CURRENTFILE_TODOWLOAD =""
                    FileDownloader.getImpl().unBindServiceIfIdle()
                    FileDownloadMonitor.releaseGlobalMonitor()
                    RxDownloader.getInstance(this).cencelAllService("onDestroy in MainActivity")
                    clearConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }finally{
                // The dialog is cancelled and the global state reset even when the cleanup block
                // above fails.
                if (appDialog != null) appDialog!!.cancel()
                appDialog=null
                resetDefault()
                POPTVApplication.updateNetwork(true,wifiManager)
            }
        }
    }

    /**
     * Puts the shared POPTVApplication state back to its starting values and stops the insert
     * service, so a new activity does not see stale peer, scan or download state.
     */
    fun resetDefault() {
        POPTVApplication.isActiveLibraryTab=false
        POPTVApplication.creatingView = false
        RxDownloader.getInstance(this).cencelAllService("resetDefault")
        POPTVApplication.activity_Pause = true
        POPTVApplication.isActivePalsTab = true
        POPTVApplication.isReceiving_from_onePeer = false
        POPTVApplication.isNotectedtoPopspot = "false##no"
        POPTVApplication.startTime = 0
        // Scanning time starts from 9, not 0.
        POPTVApplication.scanningWIFITime = 9
        POPTVApplication.CURRENTFILE_TODOWLOAD =""
        POPTVApplication.scanningTime = 0L
        POPTVApplication.gpsScanningTimeDuration = 0L
        POPTVApplication.isThresholdBatteryLimit = false
        POPTVApplication.stillConnecting=false
        POPTVApplication.scanResult=null
        POPTVApplication.stillConnecting=false
        POPTVApplication.mSingletonMethod.clear()
        POPTVApplication.requestingtoDownload=0L
        POPTVApplication.manage_percentage_download.clear()
        POPTVApplication.currentlydownloadingfrompeers.clear()
        connectedDevices.clear()
        stopService(Intent(this@MainActivity,InsertDownloadService::class.java))
    }


    override fun onPause() {
        super.onPause()
        // Removing "FROM" on pause keeps a later resume or recreation from handling the same
        // launch source again.
        if(intent!=null){
            intent.removeExtra("FROM")
        }
    }


}
