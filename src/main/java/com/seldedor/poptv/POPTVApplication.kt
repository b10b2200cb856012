/*
 * Sets up a video-streaming app process when it starts, then moves it between foreground and
 * background work for as long as it lives. onCreate prepares the SDKs, crash forwarding, Koin, the
 * database, the file downloader and the network callback. After that, it registers itself with the
 * process lifecycle. onMoveToForeground and onMoveToBackground then cancel or schedule a restart
 * alarm, WorkManager jobs, a delayed background runnable and a delayed handler message that ends
 * in onActivityCreated. The show* helpers share one dialogueInstace field, and trackEvent adds
 * session, network and user data to each analytics event. The companion object holds process-wide
 * mutable state used by Java callers and finds the login token by querying content providers.
 */
package com.seldedor.poptv

import QuaveNo.PoptvSSOApi
import QuaveNo.RestApiCalls
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.mirarex.poptv.P2pWifiManagerListner
import com.mirarex.poptv.libraryactivity.popTVp2pView
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.seldedor.poptv.Interface.AppExecutor
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.WorkManagerClass.SyncWatchListDetails
import com.seldedor.poptv.WorkManagerClass.UserInfoOnlineStatus
import com.seldedor.poptv.WorkManagerClass.WifiConnectionConfiguration
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.NetworkMonitor
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.di.appModule
import com.seldedor.poptv.presentation.di.viewModelModule
import com.seldedor.poptv.service.AlarmBootReceiver
import com.seldedor.poptv.service.ConnectionReceiver
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.java.KoinJavaComponent
import poptv.library.custom.drm.DecryptedValue

/**
 * Because onCreate adds this object to ProcessLifecycleOwner, the annotated ON_RESUME and ON_STOP
 * methods follow the whole process, not a single activity.
 */
class POPTVApplication : MultiDexApplication(), LifecycleObserver {
    /**
     * Any uncaught exception goes first to the handler that was current when this one was
     * installed, after Crashlytics is configured, so the crash is still reported; then the
     * process ends with status 1.
     */
    private var crashReportHandler: Thread.UncaughtExceptionHandler? = null
    private val handleAppCrash =
        Thread.UncaughtExceptionHandler { thread, error -> crashReportHandler?.uncaughtException(thread, error); System.exit(1) }

    /**
     * Filled lazily by getmFirebaseAnalyticsTracker; trackEvent and setCusotmeUserProperty
     * reassign it from that getter before use.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    var pi: PendingIntent? = null
    var alarms: AlarmManager? = null
    /**
     * The one dialog the show* helpers keep open: each helper cancels the previous dialog before
     * making a new one, and every button callback cancels and nulls it. onConfigurationChanged
     * also forwards configuration changes to it.
     */
    var dialogueInstace: AppDialog? = null
    /**
     * Created in onActivityStopped to post wenINBackgroundRunable after 4 seconds.
     * onMoveToForeground, onTerminate and the next onActivityStopped remove that callback and null
     * the field, so at most one post is pending through it.
     */
    var wenINBackgroundHandler: Handler? = null
    var connectivityManager: ConnectivityManager? = null
    var wifi: WifiManager? = null
    /**
     * When true, trackEvent logs nothing, because its main branch requires this to be false.
     */
    var isDevelopment = false
    /**
     * Set after the "Enable Access in App Settings" dialog is shown, and cleared by either of its
     * buttons, so that dialog is not stacked a second time while open.
     */
    var isShowingEnablePermission = false

    /**
     * Reservation of the local-only hotspot
     */
    var wifiReservation: WifiManager.LocalOnlyHotspotReservation? = null

    /**
     * Returns the shared companion instance, creating it from appContext on first use; before
     * onCreate has set appContext it stays null and null is returned.
     */
    fun getRestApiCallsInstance(): RestApiCalls? {
        if(mRestAPICalls == null) {
            if (appContext != null)
                mRestAPICalls = RestApiCalls(appContext!!)
        }
        return mRestAPICalls
    }

    /**
     * Any exception in the try block skips the rest of that block, but the finally block still
     * runs Koin, database, downloader, lifecycle and network-monitor setup. Those steps therefore
     * happen even when SDK setup fails.
     */
    override fun onCreate() {
        try {
            super.onCreate()
            // Initialize the SDK before executing any other operations
            instance = this
            appContext = this
            FirebaseApp.initializeApp(this)
            FirebaseApp.getInstance()
            // The Facebook SDK application id is read from the same string resource used as the
            // login protocol scheme.
            val appId = resources.getString(R.string.fb_login_protocol_scheme)
            FacebookSdk.setApplicationId(appId)
            FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
            FirebaseMessaging.getInstance().setAutoInitEnabled(true)
            FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(true)
            val envsso: PoptvSSOApi.ENVSSO
            val getEnv = BuildConfig.sso_env
            // BuildConfig.sso_env set to true selects the production SSO environment, and false
            // selects staging; the same flag feeds isCentralizedProduction and isEmulator.
            envsso = if (getEnv)
                PoptvSSOApi.ENVSSO.PRD
            else
                PoptvSSOApi.ENVSSO.STG

            // The SSO client is built once here with the environment chosen above and the language
            // stored at startup.
            PoptvSSOApi("https://sso.streaming-service.example/", "v5", envsso, UserPreferences.getSelectedLanguage(this), 30000, 0, false, true, Constants.CentralizedAliaseToken).build()

            // Created eagerly so that companion code such as getProivderList, which dereferences
            // mRestAPICalls with !!, finds it set.
            mRestAPICalls = RestApiCalls(this)
            getmFirebaseAnalyticsTracker()

            ViewPump.init(
                ViewPump.builder()
                    .addInterceptor(
                        CalligraphyInterceptor(
                            CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                        )
                    )
                    .build()
            )

            // The P2P view starts in host mode for every new process.
            uiState = popTVp2pView.UiState.HOST_MODE

            val mCrashlytics = FirebaseCrashlytics.getInstance()
            mCrashlytics.setCrashlyticsCollectionEnabled(true);
            mCrashlytics.sendUnsentReports();
            // This read must come before the replacement on the next line. Reading it afterward
            // would make handleAppCrash forward to itself and recurse.
            crashReportHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(handleAppCrash)
            // The storage path is written here only when the preference is still empty, as on a
            // first run. onActivityCreated and trackEvent rewrite it later only when it is already
            // non-null.
            if (TextUtils.isEmpty(
                    UserPreferences.getUserKeyValuePreferences(
                        this,
                        SDCARD_INTERNALPATH_KEY
                    )
                )
            ) {
                UserPreferences.setUserKeyValuePreferences(
                    this,
                    getExternalSdCardPath(this),
                    SDCARD_INTERNALPATH_KEY
                )
            }
            // Both system services come from the application context, so they are not tied to any
            // activity's lifetime.
            wifi =
                appContext!!.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            connectivityManager =
                appContext!!.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Applies the stored language to the application's resources; onConfigurationChanged
            // repeats this after each configuration change.
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pageNumber = 0
            // getStartKoin checks for an existing global context, so a second start within the
            // same process does nothing.
            getStartKoin()
            dbHelper = getDatabaseInstace(applicationContext)
            FileDownloader.setup(this)
            FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(
                    FileDownloadUrlConnection.Creator(
                        FileDownloadUrlConnection.Configuration()
                            .connectTimeout(30000) // set connection timeout.
                            .readTimeout(30000) // set read timeout.
                    )
                )
                .commit()
            FileDownloader.getImpl().setMaxNetworkThreadCount(8)
            // The onMoveToForeground and onMoveToBackground callbacks only start arriving after
            // this registration.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

            // A new NetworkMonitor is built here, another one in onTerminate to stop the callback,
            // and another in mHandler on every return to the foreground.
            val mNetworkMonitor = NetworkMonitor(this)
            mNetworkMonitor.startNetworkCallback()
        }
    }

    /**
     * Starts Koin with the app and view-model modules only when no global Koin context exists.
     * requestToServer relies on this, because it resolves UserInfoViewModel from Koin.
     */
    fun getStartKoin() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidLogger(Level.NONE)
                androidContext(this@POPTVApplication.applicationContext)
                modules(this@POPTVApplication.modules)
            }
        }
    }

    /**
     * Property initialisers run when the object is constructed, so this list is already set when
     * onCreate calls getStartKoin, even though it appears later in the class.
     */
    private val modules = listOf(appModule, viewModelModule)

    /**
     * Picks a storage directory by free space. A writable candidate under /mnt/ is returned only
     * when it has strictly more free bytes than the app's external files directory. For example,
     * 10 GB free on the card against 4 GB internal returns the card path, while equal or smaller
     * card space returns the external files path. If no candidate directory is writable, the
     * external files path is returned. Any exception, including a null from the !! dereferences,
     * is caught and the method returns null.
     */
    fun getExternalSdCardPath(ctx: Context?): String? {
        try{
            val paths = arrayOf<String?>("external_sd/Android/data/" + appContext!!.packageName,
                "ext_sd/Android/data/" + appContext!!.packageName,
                "external/Android/data/" + appContext!!.packageName,
                "extSdCard/Android/data/" + appContext!!.packageName)
            var sdCardPath: String? = null
            // The last writable candidate directory is used
            for (path in paths) {
                val file = File("/mnt/", path)
                if (file.isDirectory && file.canWrite())
                    sdCardPath = file.absolutePath
            }
            // getExternalFilesDir can return null when shared storage is unavailable, and ctx
            // itself may be null. In both cases the method falls back to appContext's directory.
            val externalPath: String? = if (ctx != null && ctx.getExternalFilesDir("") != null) {
                ctx.getExternalFilesDir("")!!.path
            }else{
                null
            }
            if(externalPath == null) return appContext!!.getExternalFilesDir("")!!.path

            // freeSpace counts bytes free on the partition holding the path.
            val availableMemory1: Long = File(externalPath).freeSpace
            val availableMemory2: Long
            if (sdCardPath != null) {
                val sdCardDirectory = File(sdCardPath)
                availableMemory2 = sdCardDirectory.freeSpace
            }else{
                return appContext!!.getExternalFilesDir("")!!.path
            }

            if(availableMemory2 > availableMemory1){
                return sdCardPath
            }else{
                return appContext!!.getExternalFilesDir("")!!.path
            }
        }catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The result of getSystemService is not kept; only the side effects of the call happen here.
     */
    override fun attachBaseContext(base: Context) {
        MultiDex.install(this)
        super.attachBaseContext(base)
        getSystemService(LAYOUT_INFLATER_SERVICE)
    }

    /**
     * The stored locale is reapplied on every configuration change, so the chosen language
     * overrides whatever the new configuration carries. The open dialog, if any, is then told
     * about the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this))
            if (dialogueInstace != null)
                dialogueInstace!!.onConfigurationChange(true)
        } catch (e: Exception) {
            e.printStackTrace()
            dialogueInstace!!.cancel()
            dialogueInstace = null
        }

    }

    /**
     * Resets the companion's static state, stops the pending handler work and cancels all download
     * services. stopKoin sits in finally, so Koin is stopped even if a reset step throws. Android
     * only calls onTerminate in emulated process environments, not on production devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        try{
            pageNumber = 0
            UserPreferences.setUserKeyValuePreferences(
                this,
                "0",
                "LOCATION_PERMISSION_REQUEST_SESSION"
            )
            if(wenINBackgroundHandler != null){
                // Drops a background runnable that is still pending, so it cannot fire after
                // teardown.
                wenINBackgroundHandler?.removeCallbacks(wenINBackgroundRunable)
                wenINBackgroundHandler = null
            }
            // Message 1100 is the delayed message onMoveToForeground posts; removing it stops
            // mHandler from calling onActivityCreated later.
            mHandler.removeMessages(1100)

            val mNetworkMonitor = NetworkMonitor(this)
            mNetworkMonitor.stopNetworkCallback()

            isActiveLibraryTab = false
            creatingView = false

            // Cancels every download service through RxDownloader, using the "resetDefault"
            // argument.
            RxDownloader.getInstance(appContext).cencelAllService("resetDefault")

            isActivity_Pause = true
            isActivePalsTab = true
            isReceiving_from_onePeer = false
            isNotectedtoPopspot = "false##no"
            startTime = 0
            scanningWIFITime = 9
            CURRENTFILE_TODOWLOAD = ""
            scanningTime = 0
            gpsScanningTimeDuration = 0
            isThresholdBatteryLimit = false
            isStillConnecting = false
            scanResult = null
            isStillConnecting = false
            // These maps and lists are val fields shared across the process, so they are cleared
            // in place rather than reassigned.
            mSingletonMethod.clear()
            requestingtoDownload = 0
            manage_percentage_download.clear()
            currentlydownloadingfrompeers.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            stopKoin()
        }
    }

    /**
     * Runs on every process-level resume. It cancels the restart-downloads alarm that
     * onActivityStopped set, clears notifications and the badge, and drops a pending background
     * runnable. It also records the session start and reloads the API and video base URLs from
     * preferences. Finally it reposts message 1100 with a 3000 ms delay, after removing an earlier
     * copy, so only one copy is ever queued.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        GlobalMethod.write(TAG_LOGIN + ": MOVE TO FOREGROUND")
        // Read by onActivityStopped as the AppUsage event time and cleared there once the event is
        // sent.
        start_App_time = GlobalMethod.getAPIDate()
        if(alarms != null && pi != null) {
            // The alarm is cancelled through the same PendingIntent that scheduled it, and both
            // fields are nulled so the next stop builds fresh ones.
            alarms!!.cancel(pi!!)
            alarms = null
            pi = null
        }

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        UserPreferences.setPUSH_COUNT_NUMBER(appContext, "0")
        GlobalMethod.setBadge(appContext, 0)

        if(wenINBackgroundHandler != null){
            wenINBackgroundHandler?.removeCallbacks(wenINBackgroundRunable)
            wenINBackgroundHandler = null
        }
        UserPreferences.setUserKeyValuePreferences(
            appContext,
            GlobalMethod.getAPIDate(),
            "event_date_time"
        )
        mRestAPICalls = getRestApiCallsInstance()
        // HOST is taken here exactly as stored. onActivityCreated, which runs about 3 seconds
        // later through mHandler, replaces an empty or "null" value with HOST_DEFAULT.
        HOST = UserPreferences.getAPIURL(appContext)
        GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(appContext)

        mHandler.removeMessages(1100)
        mHandler.sendEmptyMessageDelayed(1100, 3000)
    }

    /**
     * Runs on every process-level stop. It resets the session preferences for location permission,
     * proxy and PIN, and records the last-used time. It then runs onActivityStopped with the
     * activity last stored in actviity, and requests a fresh FCM token.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        UserPreferences.setUserKeyValuePreferences(
            this,
            "0",
            "LOCATION_PERMISSION_REQUEST_SESSION"
        )
        // Setting these session keys to "0" means the next foreground session starts with them
        // cleared.
        UserPreferences.setUserKeyValuePreferences(appContext, "0", "PROXY_IS_SESSION")
        UserPreferences.setUserKeyValuePreferences(
            appContext,
            GlobalMethod.getAPIDate(),
            "LAS_USED_TIME"
        )
        UserPreferences.setUserKeyValuePreferences(appContext, "0", "SESSION_FOR_PIN")
        // Clears the stored mobile-data connection state by writing an empty string.
        UserPreferences.setConnectedToMobileData(appContext, "")
        onActivityStopped(actviity)
        setFCMToken()
    }

    /**
     * Posted 4 seconds after onActivityStopped on the main thread. It marks the app as in the
     * background and then moves the database read to the disk IO executor. updateNetwork(true, …)
     * runs only when the list of film parts still to download is null or empty, so saved popspot
     * Wi-Fi networks are left alone while downloads are queued.
     */
    var wenINBackgroundRunable = Runnable {
        GlobalMethod.write(TAG_LOGIN + "app is in background")
        isInBackground = true
        GlobalMethod.write(TAG_LOGIN + "app is in background $isInBackground")
        AppExecutor.getInstance().diskIO().execute {
            try {
                val mFilmPartListInfo =
                    ControlDBHelper.getFilmPartNeedToDownloadList(appContext)
                if(mFilmPartListInfo == null || mFilmPartListInfo.size <= 0) {
                    // A new WifiManager is fetched from appContext here rather than reusing the
                    // instance field, since this lambda is a plain Runnable.
                    val wifi = appContext!!.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                    updateNetwork(true, wifi)
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handler() with no looper binds to the thread that builds the Application, which is the main
     * thread, so handleMessage runs on the UI thread. It does not check msg.what, so any message
     * sent to it runs this body. It restarts the network callback and, when an activity is stored,
     * either only resets the foreground flags for a guest login or calls onActivityCreated for any
     * other login type.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            instance?.let { NetworkMonitor(it).startNetworkCallback() }
            val application = actviity
            if (application != null) {
                val mUserRepositoryImpl = UserRepositoryImpl(application)
                val lognigationAspect =
                    mUserRepositoryImpl.getUserLoginAccessType()
                if (lognigationAspect.equals("guest", ignoreCase = true)) {
                    creatingView = false
                    isInBackground = false
                    isActivity_Pause = false
                    actviity = application
                    isActivity_Pause = false
                } else onActivityCreated(application)
            }
        }
    }

    /**
     * Marks the app as in the foreground and stores the activity as actviity. It resolves HOST:
     * for example, a stored URL of "null", an empty string or a null falls back to HOST_DEFAULT.
     * The activity is then appended to Constants.activity. The storage path is recomputed only
     * when that preference already exists. Last, it calls onActivityResumed to queue the
     * online-status work.
     */
    fun onActivityCreated(activity: Activity?) {
        try {
            creatingView = false
            isInBackground = false
            isActivity_Pause = false
            actviity = activity
            isActivity_Pause = false
            HOST = if (UserPreferences.getAPIURL(appContext) != null && !TextUtils.isEmpty(
                    UserPreferences.getAPIURL(appContext)
                ) && !UserPreferences.getAPIURL(appContext).equals("null", ignoreCase = true)
            ) {
                UserPreferences.getAPIURL(appContext)
            } else {
                HOST_DEFAULT
            }

            Constants.activity.add(activity)
            if (UserPreferences.getUserKeyValuePreferences(
                    activity,
                    SDCARD_INTERNALPATH_KEY
                ) != null
            ) {
                UserPreferences.setUserKeyValuePreferences(
                    activity,
                    getExternalSdCardPath(activity),
                    SDCARD_INTERNALPATH_KEY
                )
            }
            onActivityResumed(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only for a non-empty login. Earlier work under the same tag is cancelled before the new
     * request is enqueued, so this path keeps at most one such job queued. The job carries input
     * "type" = "2" and waits for any connected network.
     */
    fun onActivityResumed(activity: Activity?) {
        try {
            if (UserPreferences.getUserLogin(appContext).length > 0) {
                val instance = WorkManager.getInstance(appContext!!)
                instance.cancelAllWorkByTag(UserInfoOnlineStatus.WORK_INFO_MANAGER_KEY)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val type =
                    Data.Builder().putString("type", "2").build()
                val request: WorkRequest =
                    OneTimeWorkRequest.Builder(UserInfoOnlineStatus::class.java)
                        .setConstraints(constraints)
                        .addTag(UserInfoOnlineStatus.WORK_INFO_MANAGER_KEY).setInputData(type)
                        .build()
                instance.enqueue(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the user information to req_interface asynchronously on the main thread, passing
     * requestCode through unchanged. The view model is resolved from Koin, so getStartKoin must
     * already have run.
     */
    fun requestToServer(
        req_interface: NetworkInterface?,
        mActivity: Context?,
        requestCode: Int
    ) {
        try {
            // Each request observes userInformations until its first value reaches req_interface,
            // then stops, so a later update does not call it again.
            CoroutineScope(Dispatchers.Main).launch {
                // Lazy inject ViewModel
                val viewModel by KoinJavaComponent.inject<UserInfoViewModel>(UserInfoViewModel::class.java)
                // The lazy delegate resolves the view model here, on its first access, and the
                // refresh starts before the observer below is attached.
                viewModel.refreshUserInformations(viewModel)

                viewModel.userInformations.observeForever(object : Observer<JSONObject> {
                    override fun onChanged(value: JSONObject) {
                        viewModel.userInformations.removeObserver(this)
                        // The JSON object is passed as its string form with an empty header map;
                        // the catch block below sends null in its place instead.
                        req_interface?.onResponse(
                            value.toString(),
                            requestCode,
                            HashMap()
                        )
                    }
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
            req_interface?.onResponse(null, requestCode, HashMap())
        }

    }

    /**
     * Sends an implicit broadcast that asks listening components to log out, with action "logout"
     * and isNotify "1". It is synchronized on the application instance.
     */
    @Synchronized
    fun getUserLogout() {
        val iLogOut = Intent("com.poptv.updateitems")
        iLogOut.putExtra("action", "logout")
        iLogOut.putExtra("isNotify", "1")
        sendBroadcast(iLogOut)

    }

    /**
     * This block runs only for a logged-in user who is not a guest. It logs the session as an
     * AppUsage event, replaces the queued watch-list sync job and schedules an exact alarm. That
     * alarm broadcasts RE_START_DOWNLOADS to AlarmBootReceiver after 540000 ms, which is 9
     * minutes, unless onMoveToForeground cancels it first. For every user, the background runnable
     * is then rescheduled for 4 seconds later.
     */
    fun onActivityStopped(activity: Activity?) {
        if (!UserRepositoryImpl(applicationContext).getUserLoginAccessType().equals("guest", ignoreCase = true)) {
            if (UserPreferences.getUserLogin(applicationContext) != null && UserPreferences.getUserLogin(
                    applicationContext
                ).length > 0
            ) {
                val mbundleInfo = Bundle()
                mbundleInfo.putString("section", "AppUsage")
                mbundleInfo.putString(
                    "event_date_time",
                    start_App_time
                )
                mbundleInfo.putString(
                    "item_id",
                    UserPreferences.getUserLogin(applicationContext)
                )
                mbundleInfo.putString("content_type", "")
                mbundleInfo.putString("content", "Total")
                // instance is the companion field set in onCreate; this local name is shadowed
                // only from the next block onward.
                instance!!.trackEvent("AppUsage", mbundleInfo)
                ConnectionReceiver.sendNetworkUsage(applicationContext)
                // Clearing the time means a second stop without a foreground in between logs an
                // empty time. trackEvent then replaces that empty value with the current date.
                start_App_time = ""

                val instance = WorkManager.getInstance(appContext!!)
                // Cancelling by tag first means repeated stops replace the sync job instead of
                // adding more.
                instance.cancelAllWorkByTag(SyncWatchListDetails.SYNC_WORKMANAGER)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request: WorkRequest =
                    OneTimeWorkRequest.Builder(SyncWatchListDetails::class.java)
                        .setConstraints(constraints)
                        .addTag(SyncWatchListDetails.SYNC_WORKMANAGER).build()
                instance.enqueue(request)


                val poptvContext: Context? = activity
                val intent = Intent(poptvContext, AlarmBootReceiver::class.java)
                // The explicit package and action make the broadcast reach only this app's
                // AlarmBootReceiver, under the action that receiver is sent.
                intent.`package` = "com.seldedor.poptv"
                intent.action = "RE_START_DOWNLOADS"
                intent.putExtra("action", "RE_START_DOWNLOADS")
                // With the same request code 0 and an intent that matches, getBroadcast hands back
                // the existing PendingIntent if one is still active. onMoveToForeground therefore
                // cancels the same alarm every time.
                pi = PendingIntent.getBroadcast(
                    poptvContext,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
                // setExactAndAllowWhileIdle needs API 23, so on API 22 and lower no alarm is
                // scheduled, although pi is still assigned.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    alarms = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    alarms!!.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 540000,
                        pi
                    )
                }
            }
        }
        // Removing any earlier post before creating a new Handler keeps just one runnable pending.
        if(wenINBackgroundHandler != null){
            wenINBackgroundHandler?.removeCallbacks(wenINBackgroundRunable)
            wenINBackgroundHandler = null
        }
        wenINBackgroundHandler = Handler()
        wenINBackgroundHandler?.postDelayed(wenINBackgroundRunable, 4 * 1000)
    }

    /**
     * Only requests garbage collection; nothing held by the application is released here.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
        Runtime.getRuntime().gc()
    }

    /**
     * Synchronized so that concurrent first calls create only one analytics instance on this
     * object.
     */
    @Synchronized
    fun getmFirebaseAnalyticsTracker(): FirebaseAnalytics {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
        return mFirebaseAnalytics!!
    }

    /**
     * Sets analytics user properties only when a login is stored and the JSON has a non-empty
     * "user_id". The analytics user id is the stored login, and the JSON id goes to user_sso_id.
     * user_name falls back to the login when "first_name" is absent. AgeGroup falls back to "6"
     * when the preference is null. For gender, a null preference sets null, an empty value or
     * "null" sets "na", and anything else is lowercased, so "Male" becomes "male".
     */
    fun setCusotmeUserProperty(json_userinfo: JSONObject) {
        try {
            if (TextUtils.isEmpty(UserPreferences.getUserLogin(appContext))) return
            if (!"playstore".equals("playstore", ignoreCase = true)) return
            mFirebaseAnalytics = getmFirebaseAnalyticsTracker()
            GlobalMethod.write("BUNDLE_Prop $json_userinfo")
            if (json_userinfo.has("user_id") && !TextUtils.isEmpty(json_userinfo.getString("user_id"))) {
                if(mFirebaseAnalytics != null){
                    mFirebaseAnalytics!!.setUserId(UserPreferences.getUserLogin(appContext))
                    mFirebaseAnalytics!!.setUserProperty("userId", UserPreferences.getUserLogin(appContext))
                    mFirebaseAnalytics!!.setUserProperty("user_sso_id", if (json_userinfo.has("user_id")) json_userinfo.getString("user_id") else "")
                    mFirebaseAnalytics!!.setUserProperty("user_name", if (json_userinfo.has("first_name")) json_userinfo.getString("first_name") else UserPreferences.getUserLogin(appContext))
                    mFirebaseAnalytics!!.setUserProperty("AgeGroup", if (UserPreferences.getUserPreferences(appContext, UserPreferences.USER_AGE_GROUP) == null) "6" else UserPreferences.getUserPreferences(appContext, UserPreferences.USER_AGE_GROUP))
                    val genderkey = UserPreferences.getUserPreferences(appContext, UserPreferences.USER_GENDER)
                    mFirebaseAnalytics!!.setUserProperty("gender", if (genderkey == null) null else if (TextUtils.isEmpty(genderkey) || genderkey.equals("null", ignoreCase = true)) "na" else genderkey.lowercase(Locale.getDefault()))
                    mFirebaseAnalytics!!.setUserProperty(SUBScRIPTION_TYPE, GlobalMethod.getUserSubscription(appContext))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds session, network and user fields to an event and logs it, unless isDevelopment is true.
     * The event time must be a string with a date, a space and a time. It is converted to epoch
     * milliseconds for the bundle, while the string form is kept for splitting. Any parse or
     * format error is caught and the event is silently dropped.
     */
    @Synchronized
    fun trackEvent(category: String?, bundle: Bundle) {
        try {
            if (UserPreferences.getUserKeyValuePreferences(
                    appContext,
                    SDCARD_INTERNALPATH_KEY
                ) != null
            ) {
                UserPreferences.setUserKeyValuePreferences(
                    appContext,
                    getExternalSdCardPath(appContext),
                    SDCARD_INTERNALPATH_KEY
                )
            }

            // A Long already stored under event_date_time is thrown away and replaced with the
            // current date string, since the code below works on the string form.
            if(bundle.get("event_date_time") is Long)
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
            var event_date_time = if (TextUtils.isEmpty(
                    bundle.getString("event_date_time")
                )
            ) GlobalMethod.getAPIDate() else bundle.getString("event_date_time")
            if (!isDevelopment && event_date_time != null && event_date_time.length > 0) {
                // The key is removed first so that the same name can be stored as a Long,
                // replacing the String value.
                if (bundle.containsKey("event_date_time")) bundle.remove("event_date_time")
                bundle.putLong(
                    "event_date_time",
                    DateTimeUtils.inDateFormate(event_date_time)!!.time
                )
                mFirebaseAnalytics = getmFirebaseAnalyticsTracker()
                // Quotes and spaces are stripped, so "App Usage" becomes "AppUsage". A name of one
                // character or less is not logged, and a null category makes the !! throw, which
                // is caught.
                val eventaction = category!!.replace("\"", "").replace(" ", "")
                if (eventaction.length > 1) {
                    // When a network is available, ConnectionType is the current SSID without
                    // quotes; otherwise it is "Offline".
                    bundle.putString(
                        "ConnectionType", if (GlobalMethod.isNetworkAvailable(
                                this
                            )
                        ) NetworkState.ssid.replace("\"", "").replace("\"", "") else "Offline"
                    )
                    bundle.putString("macaddress", NetworkState.macAddress)
                    var ageGroup =
                        if (UserPreferences.getUserPreferences(appContext, UserPreferences.USER_AGE_GROUP) == null) "6" else UserPreferences.getUserPreferences(appContext, UserPreferences.USER_AGE_GROUP)
                    if (TextUtils.isEmpty(ageGroup)) ageGroup = ""
                    bundle.putString("AgeGroup", ageGroup)
                    if (event_date_time.length > 0) {
                        val end_date_time = GlobalMethod.getAPIDate()
                        val event_start_time = event_date_time.split(" ").toTypedArray()
                        if (event_start_time.size > 0) {
                            // The text before the first ":" of the time part is taken as the start
                            // hour; a string with no space makes index 1 throw and the event is
                            // dropped.
                            val start_time = event_start_time[1].split(":").toTypedArray()[0]
                            // The end hour is the start hour plus one, kept at two digits. "09"
                            // goes to 10, and since 10 is not below 10 the result is "10", giving
                            // "09-10". "08" gives "09", "15" gives "16", and "23" wraps to "00".
                            val end_time =
                                if (start_time.equals("23", ignoreCase = true)) "00" else if (start_time.toInt() < 10) (if (start_time.toInt() + 1 < 10) "0" else "") + (start_time.toInt() + 1) else (start_time.toInt() + 1).toString()
                            // Measured from the event's start time to now; the units come from
                            // GlobalMethod.timeDifference.
                            val timedDiff = GlobalMethod.timeDifference(end_date_time, event_date_time)
                            val event_start_date = event_date_time.split(" ").toTypedArray()
                            bundle.putString("start_date", event_start_date[0].trim { it <= ' ' })
                            val event_st_time = event_date_time.split(" ").toTypedArray()
                            bundle.putString("event_start_time", event_st_time[1].trim { it <= ' ' })
                            bundle.putFloat("time_on_screen", timedDiff)
                            bundle.putString(
                                "time_range",
                                start_time + "-" + end_time
                            ) // (e.g: "09-10", "10-11", “11-12”, …. )
                            bundle.putString(
                                "proxy_enable",
                                UserPreferences.getUserKeyValuePreferences(
                                    appContext,
                                    "PROXY_IS_ENABLED"
                                )
                            )
                            if (!bundle.containsKey(SUBScRIPTION_TYPE))
                                bundle.putString(
                                    SUBScRIPTION_TYPE,
                                    GlobalMethod.getUserSubscription(appContext)
                                )

                            if(mFirebaseAnalytics == null) return

                            var access_type = ""
                            val mUserInfo =
                                UserPreferences.getUserLoginDetails(appContext)
                            if (mUserInfo != null) {
                                val userinfo = JSONObject(mUserInfo)
                                // User properties are refreshed from the stored login details on
                                // every logged event.
                                setCusotmeUserProperty(userinfo)
                                // access_type falls back to "main" when user_type is missing or
                                // blank; it is sent as a user property and removed from the event
                                // bundle.
                                access_type = if (userinfo.has("user_type") && !userinfo.getString(
                                        "user_type"
                                    ).isNullOrBlank()
                                ) userinfo.getString(
                                    "user_type"
                                ) else "main"
                                mFirebaseAnalytics!!.setUserProperty("access_type", access_type)
                                mFirebaseAnalytics!!.setUserProperty(
                                    "usermode",
                                    UserPreferences.getCurrentSelectedMode(appContext)
                                )
                            }
                            if (bundle.containsKey("access_type"))
                                bundle.remove("access_type")
                            mFirebaseAnalytics!!.setUserId(UserPreferences.getUserLogin(appContext))
                            mFirebaseAnalytics!!.logEvent(eventaction, bundle)
                            GlobalMethod.write("\n***ANALYTICS*******\nBUNDLE $eventaction\n$bundle\n\n")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the shared dialog with a warning dialog. Its OK button opens the system date
     * settings through actviity, not ctx, with request code 1, and the dialog is dismissed in
     * finally even if that start fails. Its Cancel button dismisses the dialog and finishes ctx.
     */
    fun showAlertTime(
        ctx: Activity?,
        headerTitle: String?,
        message: String?
    ) {
        try {
            if (dialogueInstace != null)
                dialogueInstace!!.cancel()
            dialogueInstace = null
            dialogueInstace = AppDialog.getInstance(ctx)
            dialogueInstace!!.setDialogViews(headerTitle, message, R.drawable.warning)
            dialogueInstace!!.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        val intent = Intent(android.provider.Settings.ACTION_DATE_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        // Together these flags open the date settings in a fresh task that is left
                        // out of history.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        actviity!!.startActivityForResult(intent, 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }finally {
                        dialogueInstace!!.cancel()
                        dialogueInstace = null
                    }
                }

                override fun onCancelClick() {
                    dialogueInstace!!.cancel()
                    dialogueInstace = null
                    ctx?.finish()
                }
            })
            if (dialogueInstace != null)
                dialogueInstace!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; either button dismisses it, sets RESULT_OK with an
     * empty intent and finishes ctx. The caller therefore sees RESULT_OK whichever button is
     * pressed.
     */
    fun showAlertFinishActivity(ctx: Activity, headerTitle: String?,  message: String?, icon_resource_id: Int){
        try{
            if(dialogueInstace != null)
                dialogueInstace!!.cancel()
            dialogueInstace = null
            dialogueInstace = AppDialog.getInstance(ctx).setDialogViews(headerTitle, message, icon_resource_id).apply {
                this.setCancelable(false)
                this.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                            dialogueInstace!!.cancel()
                            dialogueInstace = null
                            val i = Intent()
                            ctx.setResult(Activity.RESULT_OK, i)
                            ctx.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                override fun onCancelClick() {
                    try{
                        dialogueInstace!!.cancel()
                        dialogueInstace = null
                        val i = Intent()
                        ctx.setResult(Activity.RESULT_OK, i)
                        ctx.finish()
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                }
            })
            }
            if(dialogueInstace != null)
                dialogueInstace!!.show()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a cancelable dialog whose OK button reads "app setting". When mIntent is null, OK
     * opens this package's application details screen; otherwise it starts mIntent. Either way the
     * result comes back under requestCode. Only the "Enable Access in App Settings" title sets
     * isShowingEnablePermission, which blocks a repeat of that same dialog until a button clears
     * it.
     */
    fun showAlertToEnablePermissionFinishActivity(ctx: Activity, headerTitle: String, message: String?, mIntent: Intent?, requestCode: Int){
        try{
            if(headerTitle == "Enable Access in App Settings" && isShowingEnablePermission) return
            if(dialogueInstace != null)
                dialogueInstace!!.cancel()
            dialogueInstace = null
            dialogueInstace = AppDialog.getInstance(ctx).apply {
                this.setDialogViews(headerTitle, message, R.drawable.warning)
                this.setCancelable(true)
                this.setOkButtonText(ctx.resources.getString(R.string.app_setting))
                this.setCallback(object : AppDialog.DialogCallback {
                    override fun onOkClick() {
                        try {
                            isShowingEnablePermission = false
                            dialogueInstace!!.cancel()
                            dialogueInstace = null
                            if(mIntent == null) {
                                val intent = Intent()
                                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // Builds a "package:" URI for this app's own package name, which
                                // the details-settings action requires.
                                val uri = Uri.fromParts("package", ctx.packageName, null)
                                intent.data = uri
                                ctx.startActivityForResult(intent, requestCode)
                            }else{
                                ctx.startActivityForResult(mIntent, requestCode)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCancelClick() {
                        dialogueInstace!!.cancel()
                        isShowingEnablePermission = false
                        dialogueInstace = null
                    }
                })
            }
            if(dialogueInstace != null)
                dialogueInstace!!.show()
            if(headerTitle == "Enable Access in App Settings")
                isShowingEnablePermission = true
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both buttons only dismiss the dialog. The returned value is whatever dialogueInstace holds
     * after showing, which is null if AppDialog.getInstance threw.
     */
    fun showAlert(ctx: Context?, headerTitle: String?, message: String?, icon_resource_id: Int): AppDialog? {
        try {
            if (dialogueInstace != null)
                dialogueInstace!!.cancel()
            dialogueInstace = null
            dialogueInstace = AppDialog.getInstance(ctx)
            dialogueInstace!!.setDialogViews(headerTitle, message, icon_resource_id)
            dialogueInstace!!.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    dialogueInstace!!.cancel()
                    dialogueInstace = null
                }

                override fun onCancelClick() {
                    dialogueInstace!!.cancel()
                    dialogueInstace = null
                }
            })
            if (dialogueInstace != null)
                dialogueInstace!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialogueInstace
    }

    companion object {
        @Synchronized
        fun getProviderData(ctx: Context?, providers: String): String {
            var app_login_token = ""
            var cursor: Cursor? = null
            try {
                GlobalMethod.write(TAG_LOGIN + "providers : " + providers)
                val UPDATE_CONTENT_PROVIDER =
                    arrayOf("com.poptv_centralized_services.data.provider")
                val URI_CONTENT_PROVIDER =
                    Uri.parse("content://$providers")
                // acquireContentProviderClient returns null when no provider is registered for the
                // authority, so the query is skipped for such authorities.
                if (ctx!!.contentResolver.acquireContentProviderClient(URI_CONTENT_PROVIDER) != null) {
                    cursor =
                        ctx.contentResolver.query(URI_CONTENT_PROVIDER, UPDATE_CONTENT_PROVIDER,
                            "com.poptv_centralized_services.data.provider", null, null)
                    if (cursor != null) {
                        // The loop exits after its first pass, so only the first row is ever read.
                        while (cursor.moveToFirst()) {
                            app_login_token = cursor.getString(0)
                            break
                        }
                    }
                    GlobalMethod.write(TAG_LOGIN + "providers: " + providers)
                    GlobalMethod.write(TAG_LOGIN + "app_login_token: " + app_login_token)
                    GlobalMethod.write(TAG_LOGIN + "************GET***************")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return app_login_token
        }

        /**
         * Builds the list of provider authorities to query. Each provider entry's "name" is
         * decrypted with the response's "apiinfo" value, and duplicates are skipped. This app's
         * own authority is appended last when missing, so the list is never empty. For example,
         * the package com.seldedor.poptv adds
         * "com.seldedor.poptv.poptv_centralized_services.data.provider". If mRestAPICalls is null,
         * the thrown exception is caught and only that entry remains.
         */
        @JvmStatic
        @Synchronized
        fun getProivderList(): ArrayList<String> {
            val mProviderList = ArrayList<String>()
            try {
                val mUserInfo =
                    mRestAPICalls!!.getCentralizedUserInfo("CENTRALIZED_API_INFO_URL")
                if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo) && mUserInfo.length > 0) {
                    val userinfo = JSONObject(mUserInfo)
                    if (userinfo.has("provider")) {
                        val mPROVIDERTYPE = userinfo.getJSONArray("provider")
                        if (mPROVIDERTYPE != null) {
                            val length = mPROVIDERTYPE.length()
                            for (i in 0 until length) {
                                val mPROVIDER = mPROVIDERTYPE.getJSONObject(i)
                                val mDecrotedText = DecryptedValue.decryptString(
                                    userinfo.getString("apiinfo"),
                                    mPROVIDER.getString("name")
                                )
                                if (!mProviderList.contains(mDecrotedText)) mProviderList.add(
                                    mDecrotedText
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!mProviderList.contains("" + appContext!!.packageName + ".poptv_centralized_services.data.provider")) mProviderList.add(
                "" + appContext!!.packageName + ".poptv_centralized_services.data.provider"
            )
            GlobalMethod.write("mProviderList : $mProviderList")
            return mProviderList
        }

        /**
         * Queries each authority in list order and returns the first non-empty token. Because this
         * app's own provider comes last, a token from another provider takes precedence. The
         * result is "" when none has a token.
         */
        @JvmStatic
        @Synchronized
        fun getLoginToken(ctx: Context?): String {
            var app_login_token = ""
            try {
                val mProviderList =
                    getProivderList()
                if (mProviderList.size > 0) {
                    val sizes = mProviderList.size
                    for (i in 0 until sizes) {
                        val providers = mProviderList[i]
                        app_login_token = getProviderData(ctx, providers)
                        if (!TextUtils.isEmpty(app_login_token) && app_login_token.length > 0) {
                            return app_login_token
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return app_login_token
        }

        /**
         * Does nothing when IS_STREAM_ZONE is "2" or wifiManager is null. When isDisconnect is
         * true, every saved network is checked; otherwise only the one whose SSID matches the
         * current NetworkState.ssid without quotes. Each checked network whose SSID is a key of
         * popspots_server is removed. When disconnecting and at least one was removed, the current
         * network is also removed and disconnected. A scan is started at the end either way.
         */
        fun updateNetwork(isDisconnect: Boolean, wifiManager: WifiManager?) {
            var isReMoved = false
            try {
                if (UserPreferences.getUserKeyValuePreferences(appContext, "IS_STREAM_ZONE") == "2") return
                if (wifiManager == null) return
                val mConfigList = wifiManager.configuredNetworks
                if (mConfigList != null) {
                    val mWifiConfiguration = mConfigList.iterator()
                    while (mWifiConfiguration != null && mWifiConfiguration.hasNext()) {
                        val config = mWifiConfiguration.next()
                        var isconnectededCurrent = true
                        if (!isDisconnect) {
                            isconnectededCurrent =
                                NetworkState.ssid.replace("\"", "").equals(
                                    WifiConnectionConfiguration.trimQuotes(
                                        config.SSID
                                    ), true
                                )
                        }
                        if (isconnectededCurrent && ValidateConnectionUtils.popspots_server != null && ValidateConnectionUtils.popspots_server!!.containsKey(
                                WifiConnectionConfiguration.trimQuotes(config.SSID)
                            )
                        ) {
                            wifiManager.removeNetwork(config.networkId)
                            wifiManager.saveConfiguration()
                            isReMoved = true
                        }
                    }
                }
                if (isDisconnect && isReMoved) {
                    // A networkId of -1 means there is no current network, so removal is skipped
                    // in that case, but the disconnect still runs.
                    if (wifiManager.connectionInfo.networkId != -1)
                        wifiManager.removeNetwork(wifiManager.connectionInfo.networkId)
                    wifiManager.disconnect()
                    wifiManager.saveConfiguration()
                }
                wifiManager.startScan()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmField
        var currentpage = 0
        /**
         * Reset to 0 in onCreate's finally block and again in onTerminate.
         */
        @JvmStatic
        var pageNumber: Long = 0

        @JvmStatic
        fun setActivity(baseActivity: Activity?) {
            // Sets the activity that mHandler, onMoveToBackground, showAlertTime and
            // getControlDBInstance read.
            actviity = baseActivity
        }

        var scanningTime: Long = 0
        var startTime: Long = 0
        var isStillConnecting = false
        @JvmField
        var gpsScanningTimeDuration: Long = 0
        @JvmField
        var isActivePalsTab = true
        @JvmField
        var isNotectedtoPopspot = "false##no"
        @JvmField
        var isReceiving_from_onePeer = false
        var scanningWIFITime: Long = 15
        @JvmField
        var CURRENTFILE_TODOWLOAD = ""
        /**
         * Cleared in place by onTerminate; being a val, it is never replaced.
         */
        @JvmField
        val manage_percentage_download = HashMap<String, JSONObject>()
        @JvmField
        val mSingletonMethod = HashMap<String, SingletonMethod>()
        @JvmField
        var currentlydownloadingfrompeers = ArrayList<String>()
        var isActivity_Pause = false
        @JvmField
        var actviity: Activity? = null
        @JvmField
        var network: P2pWifiManagerListner? = null
        /**
         * Set at the start of onCreate and dereferenced with !! in many methods, so those methods
         * throw if they run before onCreate.
         */
        @JvmStatic
        var appContext: Context? = null
        var mControlDBHelper: ControlDBHelper? = null
        @JvmField
        var isInBackground: Boolean = false
        @JvmField
        var creatingView: Boolean = false
        @JvmField
        var isActiveLibraryTab: Boolean = false
        /**
         * Overwritten from preferences on every onMoveToForeground.
         */
        @JvmField
        var GET_VIDEO_PARENTURL: String = "https://cdn.streaming-service.example"
        @JvmField
        var isDownloading = false
        /** Whether MainActivity shows the download-in-progress animation. */
        var isDownoaloadInProgressAnimationShow = false
        @JvmField
        var isThresholdBatteryLimit = false
        @JvmField
        var uiState: popTVp2pView.UiState? = null
        /**
         * Created in onCreate and lazily by getRestApiCallsInstance; getProivderList dereferences
         * it directly.
         */
        private var mRestAPICalls: RestApiCalls? = null
        @JvmField
        var dbHelper: DataBaseHelper? = null
        /**
         * Follows the same build flag that selects the production or staging SSO environment in
         * onCreate.
         */
        @JvmField
        var isCentralizedProduction: Boolean? = BuildConfig.sso_env
        var mTitleCachedAlready = HashMap<String, String>()
        @JvmField
        var PROJECT_ID: String = "2"
        @JvmField
        var SDCARD_INTERNALPATH_KEY: String = "SDCARD_INTERNALPATH_KEY"
        @JvmField
        var start_App_time: String = ""
        var TAG_LOGIN: String = "AUTO_LOGIN"
        @JvmField
        var SUBScRIPTION_TYPE: String = "subscription_type"
        @JvmField
        var ENABLED_LOGES: String = "ENABLED_LOGES"
        /**
         * Starts equal to HOST_DEFAULT; onMoveToForeground and onActivityCreated replace it with
         * the stored API URL.
         */
        @JvmField
        var HOST: String = "https://api.streaming-service.example/"
        @JvmField
        var HOST_DEFAULT: String = "https://api.streaming-service.example/"

        @JvmStatic
        var instance: POPTVApplication? = null

        var scanResult: ScanResult? = null
        @JvmStatic
        var lastSavedURL = ""
        @JvmField
        var catalogue_is_downloading: String? = null
        @JvmField
        var mpopTVp2pView: popTVp2pView? = null

        /**
         * Re-applies the messaging flags and then fetches the token asynchronously. Only a
         * successful result is stored; a failed task is ignored, so the previously stored token
         * stays. onMoveToBackground calls this on every stop.
         */
        @JvmStatic
        fun setFCMToken() {
            FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
            FirebaseMessaging.getInstance().setAutoInitEnabled(true)
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                //Getting the token from the task result
                val token: String = task.result!!
                UserPreferences.setGCMREGISTRATION(appContext, token)
            }
        }

        /**
         * Opens the database named "poptvdb" through DataBaseHelper.getDatabase; onCreate stores
         * the result in dbHelper.
         */
        @JvmStatic
        fun getDatabaseInstace(ctx: Context?): DataBaseHelper {
            val databaseHelper = DataBaseHelper.getDatabase(ctx, "poptvdb")
            return databaseHelper
        }

        /**
         * In staging builds, where sso_env is false, this always returns false. In production
         * builds it is true for a rooted device, an emulator, or a manufacturer name containing
         * "Genymotion".
         */
        @JvmStatic
        fun isEmulator(): Boolean {
            return BuildConfig.sso_env && (CommonUtils.isRooted(appContext) || CommonUtils.isEmulator(
                appContext
            ) || Build.MANUFACTURER.contains("Genymotion"))
        }

        @JvmStatic
        fun writeToFile(fileName: String, body: String){
        }

        /**
         * Reset to 0 by onTerminate.
         */
        var requestingtoDownload = 0L

        /**
         * Built from the current actviity on the first call, then returned unchanged on later
         * calls, even after actviity changes.
         */
        @JvmStatic
        fun getControlDBInstance(): ControlDBHelper? {
            if (mControlDBHelper == null) {
                mControlDBHelper = ControlDBHelper(actviity)
            }
            return mControlDBHelper
        }
    }
}
