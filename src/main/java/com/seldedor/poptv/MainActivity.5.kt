package com.seldedor.poptv

import android.app.Activity
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.liulishuo.filedownloader.FileDownloadMonitor
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.GlobalMonitor
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.BootUpReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    var icon_tab: ArrayList<TextView> = ArrayList()

    var icon_text: ArrayList<TextView> = ArrayList()

    var linear_clicks: ArrayList<LinearLayout> = ArrayList()

    private var dialog: ProgressDialog? = null
    private var wifiManager: WifiManager? = null
    private val mUserInfoViewModel: UserInfoViewModel by lazy {
        val factory = NetworkServiceHelper.createFactoryMethod(
            this,
            ApiService::class.java,
            this,
            UserInfoViewModel::class.java
        )
        ViewModelProvider(this, factory).get(UserInfoViewModel::class.java)
    }

    private var mConnectionReceiver: ConnectionReceiver? = null
    private var receiver: BroadcastReceiver? = null
    private var bootReciever: BootUpReceiver? = null

    private var mIntentFilter_home: IntentFilter? = null

    private var mIntentFilter_wifi: IntentFilter? = null
    private var mIntentFilter_bootup: IntentFilter? = null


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
            POPTVApplication.currentpage = -1
            GlobalMethod.setOrientation(this@MainActivity)
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity, GlobalMethod.getAPIDate(),
                "event_date_time"
            )
            val mTabBar = viewBinding!!.include2.mTabBar

            // These three lists must stay the same length and in the same order. setSelectionOfTab
            // and the click loop index all of them with one position.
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
            // The progress dialog is created and then cancelled straight away, so it is not shown
            // at launch.
            dialog = GlobalMethod.createProgressDialogue(this@MainActivity, true)
            dialog?.cancel()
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

            wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            POPTVApplication.updateNetwork(false, wifiManager)
            FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl() as FileDownloadMonitor.IMonitor)
            FileDownloader.disableAvoidDropFrame()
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
                // The tab index is stored as a string tag, and the click listener parses it back
                // to an Int. The four lists are filled in the same order (browse, library, search,
                // more), so index i refers to the same tab in each list.
                linear_clicks[i].tag = "" + i
                linear_clicks[i].setOnClickListener { v ->
                    // The tab index is stored in the view's tag
                    val pos = v?.tag!!.toString().toInt()
                    SelectTab(pos)
                }
            }

            viewBinding!!.include2.fab.typeface =
                GlobalMethod.fontawesomeRegular(this@MainActivity)
            mUserInfoViewModel.getBadgeStatus_2()

            // The stored value "450##450" is checked here and triggers a fresh measurement of the
            // device size.
            if (UserPreferences.getDeviceHeight(this@MainActivity)
                    .equals("450##450", ignoreCase = true)
            ) {
                GlobalMethod.getHeightWidthofDevice(this@MainActivity)
            }

            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // each receiver is (re)registered afterwards either way
            try {
                // Each unregister can throw IllegalArgumentException when the receiver is not yet
                // registered, which is the usual case on a fresh create. The nested finally blocks
                // make sure the next register still runs after such a failure. The chain is
                // connection receiver, then receiver, then boot receiver.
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
                        // receiver is never assigned in this file, so it is null at this point. An
                        // IllegalArgumentException from this call or from the unregister after it
                        // is swallowed, and the boot receiver is still registered.
                        registerReceiver(receiver, mIntentFilter_home)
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
            // The finally block runs even if setup above threw. Notification clearing, badge reset
            // and push navigation therefore happen whatever the outcome of the setup.
            val intent = intent
            getIntentData(false, intent)
            val `in` = getSystemService(NOTIFICATION_SERVICE)
            Objects.requireNonNull(`in`, "null cannot be cast to non-null type android.app.NotificationManager")
            (`in` as NotificationManager).cancelAll()
            UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
            GlobalMethod.setBadge(this@MainActivity, 0)
            // catalog_publish_id takes priority over live_movie_id. An extra that is present but
            // empty is treated as absent.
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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
        GlobalMethod.setBadge(this@MainActivity, 0)
        // This mirrors the push handling in onCreate, but uses the Constants keys for the extras.
        if (intent.hasExtra(Constants.CATALOG_PUBLISH_ID)
            && !TextUtils.isEmpty(
                intent.getStringExtra(
                    Constants.CATALOG_PUBLISH_ID
                )
            )
        ) {
            UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
            getNavigation(null, intent.getStringExtra(Constants.CATALOG_PUBLISH_ID))

        } else if (intent.hasExtra(Constants.LIVE_MOVIEID) && !TextUtils.isEmpty(
                intent.getStringExtra(
                    Constants.LIVE_MOVIEID
                )
            )
        ) {
            UserPreferences.setPUSH_COUNT_NUMBER(this@MainActivity, "0")
            getNavigation(intent.getStringExtra(Constants.LIVE_MOVIEID), null)
        }
    }

    /**
     * This starts one collector per view-model flow. Each collector is tied to STARTED, so it
     * stops when the activity stops and resubscribes when it starts again. In every collector,
     * Error and Loading are ignored and only Success is handled.
     */
    private  fun initView() {
        onCreateLambda0()
        onCreateLambda1()
        onCreateLambda2()
        onCreateLambda3()
        onCreateLambda4()
    }

    private fun onCreateLambda0() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mUserInfoViewModel.getBadgeStatus
                    .collectLatest { result ->
                        when(result) {
                            is Result.Error -> {
                            }
                            Result.Loading -> {
                            }
                            is Result.Success -> {
                                doOnSuccess(result)
                            }
                        }
                    }
            }
        }
    }

    private fun onCreateLambda1() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mUserInfoViewModel.getBadgeStatus_2
                    .collectLatest { result ->
                        when(result) {
                            is Result.Error -> {
                            }
                            Result.Loading -> {
                            }
                            is Result.Success -> {
                               doOnSuccess_2(result)
                            }
                        }
                    }
            }
        }
    }

    private fun onCreateLambda2() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mUserInfoViewModel.getShouldNavigateToKidsZone
                    .collectLatest { result ->
                        when(result) {
                            is Result.Error -> {
                            }
                            Result.Loading -> {
                            }
                            is Result.Success -> {
                               doOnSuccess_3(result)
                            }
                        }
                    }
            }
        }
    }

    private fun onCreateLambda3() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mUserInfoViewModel.getBadgeStatus_4
                    .collectLatest { result ->
                        when(result) {
                            is Result.Error -> {
                            }
                            Result.Loading -> {
                            }
                            is Result.Success -> {
                                doOnSuccess_4(result)
                            }
                        }
                    }
            }
        }
    }

    private fun onCreateLambda4() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mUserInfoViewModel.getBadgeStatus_5
                    .collectLatest { result ->
                        when(result) {
                            is Result.Error -> {
                            }
                            Result.Loading -> {
                            }
                            is Result.Success -> {
                                doOnSuccess_5(result)
                            }
                        }
                    }
            }
        }
    }

    private fun doOnSuccess(result: Result.Success<BadgeModel?>) {
        val badgeModel = result.data
        try {
            if (badgeModel != null) {
                if (badgeModel.status) {
                    // When the kids-zone flag is set, the badge is skipped. The fingerprint screen
                    // opens only if the kids zone is not already activated in the app's
                    // package-named preferences.
                    if (badgeModel.result.isIs_navigate_kids_zone) {
                        if (!applicationContext.getSharedPreferences(
                                applicationContext.packageName,
                                Activity.MODE_PRIVATE
                            )
                                .getBoolean(USER_PREFS_CONST.ACTIVATED_KIDZONE, false)
                        ) {
                            val i = Intent(
                                this@MainActivity, FingerPrintActivity::class.java
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                            startActivity(i)
                        }
                    } else {
                        // The badge starts at "0". pending_requests is added to it.
                        // parental_control_requests is added only when parental control is on.
                        // Example: "3" pending with "2" parental requests gives "5". A non-numeric
                        // count throws NumberFormatException, which the outer catch absorbs.
                        var mBadge = "0"
                        if (!StringUtils.isNullOrEmpty(badgeModel.result.pending_requests)) {
                            val maxNum = Integer.parseInt(mBadge)
                            mBadge = (maxNum + Integer.parseInt(
                                badgeModel.result.pending_requests
                            )).toString()
                        }
                        if (badgeModel.result.isParental_control_status) if (!StringUtils.isNullOrEmpty(
                                badgeModel.result.parental_control_requests
                            )
                        ) mBadge =
                            (Integer.parseInt(mBadge) + Integer.parseInt(badgeModel.result.parental_control_requests)).toString()
                        if (!StringUtils.isNullOrEmpty(mBadge)) {
                            UserPreferences.setPUSH_COUNT_NUMBER(
                                this@MainActivity, mBadge
                            )
                            val msgRead = MessageNotReadEvent()
                            msgRead.countmessage = mBadge
                            GlobalMethod.setBadge(
                                this@MainActivity, mBadge.toInt()
                            )
                            EventBus.getDefault().post(msgRead)
                        }
                    }
                }
            } else {
                // A null model shows an error dialog whose dismissal closes the activity.
                GlobalMethod.createErrorDialog(
                    this@MainActivity,
                    GlobalMethod.toHtmlSpan(getString(R.string.base_something_went_wrong)),
                    "200", true).onDebounceClick{ finish() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun doOnSuccess_2(result: Result.Success<BadgeModel?>) {
        try {
        val badgeModel = result.data!!
            // The counter is shown only for a positive pending_requests. Any failure, such as a
            // null result or a non-numeric count, is caught below and hides the counter.
            if (badgeModel.status && badgeModel.result!!.pending_requests.toInt() > 0) {
                val mLaguage = Configuration()
                mLaguage.locale = Locale(
                    UserPreferences.getLANGUAGE_KEY(
                        this@MainActivity
                    )
                )
                viewBinding?.include2?.mTabBar?.bageNCounter!!.text =
                    badgeModel.result!!.pending_requests
                viewBinding?.include2?.mTabBar?.bageNCounter!!.visibility = View.VISIBLE
            } else viewBinding?.include2?.mTabBar?.bageNCounter!!.visibility = View.GONE
            // Clear-credentials resets the login state to the defaults written below and
            // relaunches MainActivity with CLEAR_TOP. finish() then closes this instance.
            if (badgeModel.result!!.isIs_clear_credentials) {
                POPTVApplication.gotRevokedMyProfileCall = false
                UserPreferences.setUserKeyValuePreferences(
                    this@MainActivity, "App Cookie",
                    USER_PREFS_CONST.APP_COOKIE
                )
                UserPreferences.setUSER_KEY(this@MainActivity, "-1")
                UserPreferences.setUserSubscriptions(this@MainActivity, "0")
                UserPreferences.setUserKeyValuePreferences(
                    this@MainActivity, false,
                    USER_PREFS_CONST.USER_LOGIN_STATUS
                )
                UserPreferences.setUserKeyValuePreferences(
                    this@MainActivity, "0", USER_PREFS_CONST.NN_MESSAGE_STATUS
                )
                UserPreferences.setUserKeyValuePreferences(
                    this@MainActivity, "0",
                    USER_PREFS_CONST.PUSH_COUNT_NUMBER
                )
                UserPreferences.setAccessToken(this@MainActivity, "")
                //Logging-out from the sociall media
                Utils.instance!!.onLogoutclear(this@MainActivity)
                val intent1 = Intent(this@MainActivity, MainActivity::class.java)
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent1)
                finish()
            }
        } catch (e: java.lang.Exception) {
            viewBinding?.include2?.mTabBar?.bageNCounter!!.visibility = View.GONE
        }
    }

    private fun doOnSuccess_3(result: Result.Success<IsNavigatetoKidzoneModel?>) {
        val isNavigatetoKidzoneModel = result.data!!
        if (isNavigatetoKidzoneModel.result!!.navigate_kids_zone) {
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity, isNavigatetoKidzoneModel.result!!.show_popup,
                USER_PREFS_CONST.IS_KIDZONE_KEYLOCK_POPUP
            )
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity,
                isNavigatetoKidzoneModel.result!!.confirmation_code,
                USER_PREFS_CONST.KIDZONE_KEYLOCK
            )
            val current_mode: String =
                UserPreferences.getCurrentSelectedMode(
                    applicationContext
                )
            if (current_mode.equals(
                    PoptvModeSelection.kids.name, ignoreCase = true
                )
            ) {
                val mTabBar = viewBinding?.include2?.mTabBar!!
                if (UserPreferences.getUserLoginStatus(
                        this@MainActivity
                    )
                ) {
                    mTabBar.fabLayout.visibility = View.VISIBLE
                } else {
                    mTabBar.fabLayout.visibility = View.GONE
                }
                // This runs the full tab restyle, so it depends on currentpage already holding a
                // valid index.
                setSelectionOfTab(0, false)
                // currentpage is only moved to 0 when it was already set by an earlier selection.
                // While it is still -1 it stays -1, even though setSelectionOfTab(0, false) just
                // ran.
                if (POPTVApplication.currentpage != -1) POPTVApplication.currentpage =
                    0
            } else {
                // When navigation to the kids zone is requested but the current mode is not kids,
                // the view model is asked again.
                mUserInfoViewModel.isNavigatetoKidzone()
            }
        }
    }

    private fun doOnSuccess_4(result: Result.Success<KidsProfileNewModel?>) {
        try {
            val mProfileModel = result.data
            UserPreferences.setUserKeyValuePreferences(
                this@MainActivity, Utils.instance?.gsonInstance?.toJson(mProfileModel?.result),
                USER_PREFS_CONST.KIDS_PROFILE_MODEL_DATA
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun doOnSuccess_5(result: Result.Success<TVProfileNewModel?>) {
        run l1@{
            try {
                val mProfileModel = result.data
                UserPreferences.setUserKeyValuePreferences(
                    this@MainActivity, result.data,
                    USER_PREFS_CONST.LOGIN_RESPONSE_MODEL
                )
                // A missing or empty mobile_code_variable shows an error whose dismissal restarts
                // the app. The early return skips all verification routing below.
                if (mProfileModel?.result!!.mobile_code_variable == null || mProfileModel.result!!.mobile_code_variable
                        .isEmpty()
                ) {
                    GlobalMethod.createErrorDialog(
                        this@MainActivity, resources.getString(
                            R.string.error_phone_cdoe_varify
                        ), "201", true
                    ).onDebounceClick {
                            restartApp()
                    }
                    return@l1
                }
                // A missing or empty is_mobile_verified sends a logged-in user to mobile-number
                // entry. A logged-out user stays on this screen.
                if (result.data!!.result!!.is_mobile_verified == null || result.data!!.result!!.is_mobile_verified
                        .isEmpty()
                ) {
                    UserPreferences.verifymobilenumber = ""
                    if (UserPreferences.getUserLoginStatus(
                            this@MainActivity
                        )
                    ) {
                        val intent = Intent(
                            this@MainActivity,
                            MobileNumberActivity::class.java
                        )
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                        // Assigning flags replaces the SINGLE_TOP flag that addFlags set just
                        // above. The resulting value is every bit except NEW_TASK.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK.inv()
                        startActivity(intent)
                        finish()
                    } else {
                    }
                } else {
                    UserPreferences.setMobile_Code_Variable(
                        this@MainActivity,
                        mProfileModel.result!!.mobile_code_variable
                    )
                    UserPreferences.verifymobilenumber =
                        mProfileModel.result!!.is_mobile_verified
                    // "0" means unverified. A logged-in user goes to mobile-number entry, and a
                    // logged-out user goes to login.
                    if ((mProfileModel.result!!.is_mobile_verified == "0")
                    ) {
                        UserPreferences.setUserKeyValuePreferences(
                            this@MainActivity, false,
                            USER_PREFS_CONST.USER_MOBILE_NUMBER
                        )
                        if (UserPreferences.getUserLoginStatus(
                                this@MainActivity
                            )
                        ) {
                            val intent = Intent(
                                this@MainActivity,
                                MobileNumberActivity::class.java
                            )
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.inv()
                            startActivity(intent)
                            finish()
                        } else {
                            viewBinding?.include2?.mTabBar?.fabLayout?.visibility = View.GONE
                            val intent =
                                Intent(
                                    this@MainActivity,
                                    LoginActivity::class.java
                                )
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        val mphonenumber = Utils.instance!!.getMobileNumber(
                            mProfileModel.result!!.mobile
                                .replace("+", "")
                        )
                        if (!UserPreferences.getUserLoginStatus(
                                this@MainActivity
                            )
                        ) UserPreferences.setUserKeyValuePreferences(
                            this@MainActivity, false,
                            USER_PREFS_CONST.USER_MOBILE_NUMBER
                        )
                        UserPreferences.setLastVerifiedMobileNumber(mphonenumber)
                        val cardVerification: String = UserPreferences.getUser_Card_Verify_Mode(mActivity)
                        val mDataString : String = stringUtil.getValue(this@MainActivity,"fingerPrintData")
                         // The lock screen opens only when fingerprint data is stored, the card
                         // mode is not "0", and the card mode equals the current mode. Modes 3, 4
                         // and 5 use fingerprint unlock; any other mode uses the card-number
                         // screen.
                         if (TextUtils.isEmpty(mDataString).not() && !cardVerification.equals("0",ignoreCase = true) && cardVerification.equals(GlobalMethod.getCurrentMode())) {
                             val intent1 = if (cardVerification.equals("3",ignoreCase = true) || cardVerification.equals("4",ignoreCase = true) || cardVerification.equals("5",ignoreCase = true)) {
                                Intent(this@MainActivity, FingerPrintActivity::class.java)//Fingerprintunlock
                             } else {
                                 Intent(this@MainActivity, CardVerifyActivity::class.java)//Cardnumberunlock
                             }
                            intent1.addFlags(
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                            )
                            startActivity(intent1)
                            overridePendingTransition(0, 0)
                            finish()
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Formats today's date as dd/MM/yyy; the result is not used.
     */
    private val current_Time: Unit
        private get() {
            val date: Date = Calendar.getInstance(Locale.US).time
            val sdf = SimpleDateFormat("dd/MM/yyy", Locale.US)
            sdf.format(date)
        }

    /**
     * Shows the tab at the given position, refreshing it if it is already shown
     *
     * @param position
     */
    private fun SelectTab(position: Int) {
        // Tapping the tab already on screen cannot change the pager, so it posts a refresh through
        // setSelectionOfTab instead. Any other tap only moves the pager item.
        if (viewBinding?.include2?.pager!!.currentItem == position) setSelectionOfTab(
            position,
            true
        ) else viewBinding!!.include2.pager.currentItem = position
    }


    /**
     * This method will manage tab navigation for main tabs
     *
     * @param position
     */
    fun setSelectionOfTab(position: Int, isrefresh: Boolean) {
        // Tab 1 sets the calling mode to "tab"; every other position clears it. The mode is
        // written on every selection, including a refresh of the tab already shown.
        if (position != 1) UserPreferences.setCallingMode(getActivity(), "")
        else UserPreferences.setCallingMode(getActivity(), "tab")
        val mTabBar = viewBinding?.include2?.mTabBar!!
        if (isrefresh) {
            val context: Context = this@MainActivity
            EventBus.getDefault().post(
                RefreshFragments(
                    position,
                    ((ImageView(context).isTicketProcessing()) || (context.isTicketProcessing())) && (position == 2 || position == 3)
                )
            )
        }
        //when selecting the tabs
        icon_tab[POPTVApplication.currentpage].typeface =
            GlobalMethod.fontawesomeRegular(
                this@MainActivity
            )
        icon_text[POPTVApplication.currentpage].setTextColor(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.red_color_app_theme
            )
        )
        icon_tab[position].typeface =
            GlobalMethod.fontawesomeBold(this@MainActivity)
        icon_text[position].setTextColor(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.white
            )
        )
        // Leaving tab 1 for another tab clears the stored current_video_id. Staying on tab 1, or
        // arriving at it, keeps the id.
        if (POPTVApplication.currentpage == 1 && position != 1) UserPreferences.setUserKeyValuePreferences(
            this@MainActivity, "",
            USER_PREFS_CONST.current_video_id
        )
        // currentpage is updated only after the old tab is restyled and after the current_video_id
        // check below, because both read the previous value. Moving this assignment earlier would
        // leave the old tab styled as selected.
        POPTVApplication.currentpage = position
        viewBinding?.include2?.pager!!.currentItem = position
    }

    companion object {
        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val ss = arrayOf(
                    "com.poptv_centralized_services.data.provider"
                )
                val _Uri =
                    Uri.parse("content://$providers")
                // Delete runs only when a client for the authority can be acquired. The
                // single-element array is passed as the selection arguments with a null selection.
                if (ctx.contentResolver
                        .acquireContentProviderClient(Uri.parse("content://$providers")) == null
                ) {
                } else {
                    ctx.contentResolver.delete(_Uri, null, ss)
                }
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
