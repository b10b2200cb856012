/*
 * Shows one catalog title and drives its watch, download, trailer, share and watch-party actions.
 * The arguments seed vDetails. requestTitleDetails then fetches fuller data or falls back to the
 * local database, and requestDetailsInfor merges it in before proceedMovieInfoDisplay fills the
 * views and builds either a suggestions grid for movies or season tabs with a paged episode list.
 * Button taps pass through onClick and userActionDownloadsWatch, which check sign-in, subscription
 * and parental rules before opening the player, a watch party or a ServerReponseThread whose
 * results come back on mHandler. The shared params map carries request fields between these steps,
 * and episodeSwipeHelper draws the episodes' swipe-to-delete action.
 */
package com.seldedor.poptv.fragements.kids

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.RectF
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.service.ServerReponseThread
import io.reactivex.processors.PublishProcessor
import java.util.ArrayList
import java.util.HashMap
import kotlin.Lazy
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.seldedor.poptv.Interface.OnLoadMoreListener
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.network.GlobalMethod.write
import com.seldedor.poptv.uiactivity.PlayBackActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.TrafficStats
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.network.UserPreferences
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.ScrollView
import androidx.paging.LoadState
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.database.LibraryData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import android.util.Base64
import poptv.library.custom.drm.PoptvDecryptor
import com.seldedor.poptv.presentation.menu.ManagePinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import android.net.Uri
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager
import java.io.File
import android.content.pm.PackageManager
import android.os.Build
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.uiactivity.CreateWatchParty
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1
import com.seldedor.poptv.uiactivity.ShareContent

/**
 * Screen for one title. The title JSON arrives as a ParceableIntentClass under the "jsonparcedata"
 * argument; the fragment reports back to itself through NetworkInterface.
 *
 * Details screen for one catalog item. It reports a "select_content" analytics event per visible
 * session and routes the watch, download, trailer and watch-party actions.
 *
 * clickedID lives in the companion object, so it is shared by every instance and outlives a
 * recreated fragment. onResume reads it to know which action led away from this screen.
 */
class DetailsFragment : BaseFragment2<VideoDetailsBinding>(VideoDetailsBinding::inflate),
    NetworkInterface {

    /**
     * Publish id of the current title. updateSynopsis, requestDetailsInfor and WatchNow rewrite it
     * from vDetails and fall back to "0" when the key is missing. observData keys the watch-list
     * and download observers on the value it holds when they are created. The downloaded-parts
     * lookups, the share launch and the analytics bundles also read it.
     */
    var catalog_published_id = "0"
    /**
     * Set by updateSynopsis from the "catalog_id" field, or "0" when the field is absent.
     */
    var intent_catalog_id = ""


    /**
     * Result of the last parental check. setRestrictiononPlayback resets it to false and sets it
     * to true on each branch that blocks playback or defers it to a PIN screen. The "replay"
     * broadcast does nothing while it is true.
     */
    private var isRestrcited = false
    /**
     * Working JSON for the title. It starts from the argument parcel. requestDetailsInfor merges
     * server fields into it (each value stored as a string) or replaces it with a database copy.
     * It is the default payload for watch, download, share and analytics.
     */
    var vDetails: JSONObject = JSONObject()
    /**
     * Parsed login details. proceedMovieInfoDisplay and setRestrictiononPlayback reload it from
     * preferences, and setRestrictiononPlayback reads "date_of_birth" from it.
     */
    private var json_userinfo: JSONObject? = null


    /**
     * Taken from the application context in setUPView.
     */
    var wifiManager: WifiManager? = null


    /**
     * Set to true when the PIN screen (request 1102) returns action "cancel". isCancel() and
     * setCancel() expose it.
     */
    private var isCancel = false
    /**
     * Last dialog opened by validateUsers or by the mobile-data prompt in
     * initiateDownload_Confirmation. validateUsers dismisses the previous one before it creates
     * another, and onConfigurationChanged forwards configuration changes to it.
     */
    private var initAppDiagloue: AppDialog? = null
    private var counter = 0

    /**
     * Raw poster path without frontPath. onConfigurationChanged rebuilds the banner URL as
     * frontPath + bannerImage to reload the same image after the layout changes.
     */
    private var bannerImage: String? = null
    /**
     * Time the screen became visible, taken from GlobalMethod.getAPIDate in observeData and in
     * every onStart. It is passed to setPlayBackAction, and trackEvent sends it and then empties
     * it.
     */
    private var startDateTimeOnScreen: String = ""
    /**
     * Shared request parameters. setUPView and requestTitleDetails clear it, setInItPlayerParams
     * and setSeriesItems fill it, the load-more listener raises its "offset", and WatchNow adds
     * "device_id". subscribeForData receives this same map, so edits made while paging show up in
     * later requests.
     */
    var params = HashMap<String, String>()
    /**
     * The download-preparation thread started by the episode download path and by
     * selectoToDownload. onDestroy interrupts it.
     */
    private var serverReponseThread: ServerReponseThread? = null
    /**
     * URL handed to PlayBackActivity. updateSynopsis sets it to the trailer path, and the trailer
     * click may prefix it with frontPath. PlayTheVideo overwrites it with whatever URL it
     * receives, so WatchNow_Online plays the last stored value.
     */
    private var videoUrl: String? = null


    /**
     * Title payload that PlayTheVideo places in the player bundle. WatchNow sets it before any
     * PlayTheVideo call it makes.
     */
    private var parceableIntentClass: ParceableIntentClass? = null

    /**
     * Stream of (API name, params) requests for the episode list. subscribeForData subscribes and
     * pushes the first page, and onLoadMore pushes later pages. Because the processor is hot, a
     * new subscriber sees only requests pushed after it subscribed.
     */
    private val paginator = PublishProcessor.create<Pair<String, HashMap<String, String>>>()

    /**
     * Created in setUPView. inForShareTitle sends the referral request through it, and the answer
     * comes back in onResponse.
     */
    private var mNetworkClassHandler: NetworkClassHandler? = null
    /**
     * Episode holder of the last download tap. initiateEpisodeItemClick stores it.
     * initiateDownload_Confirmation registers a bare SingletonMethod under the stream id when none
     * is known, and update posts message 5139 to the holder's handler.
     */
    private var mEpisodeMethod: SingletonMethod? = null
    /**
     * Created in setUpInfo. Until then checksubscription returns null, which callers treat as not
     * subscribed.
     */
    private var mPlayBackActionUtils: PlayBackActionUtils? = null


    /**
     * Resolved eagerly through Koin's Java API in init. observData watches its mplayerStatus, and
     * onStart writes to it.
     */
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    /**
     * Kept as a Lazy and resolved on the first .value, which happens once the view exists.
     */
    private lateinit var mTitlesViewModel: Lazy<TitlesViewModel>

    /**
     * validateUsers compares the login status from this view model with "guest".
     */
    private val mUserInfoViewModel: UserInfoViewModel by inject()

    /**
     * Main-thread handler given to PlayBackActionUtils and to each ServerReponseThread.
     * handleMessage reacts only to codes 1383 and 1384.
     */
    private var mHandler: Handler
    private var swipeToDismissTouchHelper: ItemTouchHelper

    init {
        // Resolved when the fragment object is constructed, before any view or context exists.
        mPlaybackViewModel = KoinJavaComponent.inject(PlaybackViewModel::class.java).value
        mTitlesViewModel = KoinJavaComponent.inject(
            TitlesViewModel::class.java
        )

        // Setup handlers, to communicate with thread
        mHandler = @SuppressLint("HandlerLeak")
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        object : Handler(Looper.getMainLooper()) {
            // The lock of this @Synchronized is the handler object, not the fragment, so it does
            // not exclude the fragment's own synchronized methods.
            @Synchronized
            override fun handleMessage(msg: Message) {
                // Any message, whatever its code, ends the first-time state set in setUPView.
                isFirstTime = false
                // Code 1383 carries a JSONObject in obj. The dialog is shown cancelable, and the
                // object goes to initiateDownload_Confirmation, whose finally block hides the
                // dialog again.
                if (msg.what == 1383) {
                    try {
                        // The dialog is cancelled before it is shown again, so it appears once
                        // with the cancelable flag applied.
                        if (nDialog != null) {
                            if (nDialog!!.isShowing) {
                                nDialog!!.cancel()
                            }
                            nDialog!!.setCancelable(true)
                            nDialog!!.show()
                        }
                        initiateDownload_Confirmation(msg.obj as JSONObject)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (msg.what == 1384) {
                    try {
                        if (nDialog != null) {
                            if (nDialog!!.isShowing) {
                                nDialog!!.cancel()
                            }
                        }
                        nDialog!!.setCancelable(true)
                        POPTVApplication.instance?.showAlert(
                            requireContext(),
                            resources.getString(R.string.device_configue_titleerror),
                            msg.obj as String, -1
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // The lambda reads binding.recyclerView only when a swipe happens, because the binding
        // does not exist yet while the constructor runs.
        swipeToDismissTouchHelper = episodeSwipeHelper(this) { binding.recyclerView }
    }

    /**
     * Progress dialog. setUPView creates it in a cancelled state, and it is shown around download
     * and share requests. onDestroy and onBackPressed dismiss it and set it to null.
     */
    var nDialog: ProgressDialog? = null


    /**
     * onDestroy deletes the file at this path if one exists.
     */
    private var fileTempPath: String = ""

    /**
     * Set to true by proceedMovieInfoDisplay once a title has been displayed. Only this class can
     * change it.
     */
    var isLaunchPlayeback = false
        private set


    /**
     * Name shown in the header. updateSynopsis takes it from "title", or for episodes from
     * "episode_name" when that field is usable.
     */
    var VideoTitleName = ""
    /**
     * Copy of POPTVApplication.currentpage, taken in setUpInfo and sent as the "tab" request
     * parameter.
     */
    var TAB_SELECTED: String = "0"

    /**
     * Set to true once initiateDownload_Confirmation has handled a download result.
     */
    private var isClickedForDownload = false
    /**
     * Downloaded parts of the current title from ControlDBHelper. A non-empty list means a local
     * copy exists, and WatchNow reads its first element.
     */
    var Video_PLayList: List<MarkToDownload> = ArrayList()
    /**
     * For movies, updateSynopsis stores catalog_publish_id here instead of titleID. storeSeasons
     * matches season titleIDs against this value, and params sends it as "titleID".
     */
    var titleID: String = ""
    /**
     * The "type" field of the title. "series" makes watch and download use the first episode row
     * instead of the title itself.
     */
    var PlayBackType: String = "movie"
    /**
     * Built as type plus "-details", for example "series-details". It is sent as the player click
     * type and action, and as the analytics content_type.
     */
    var PlayBack_action: String = "movie"
    /**
     * Set to true in setUPView and cleared by the first message that mHandler handles.
     */
    var isFirstTime = false
    private var mUniversalImageDownloader = UniversalImageDownloader()

    // Base URL that poster paths are appended to
    private var frontPath = ""

    /**
     * Season id of the title, or "0" when the field is absent or empty. The fallback season JSON
     * and the ControlDBHelper.getSeason lookup use it.
     */
    private var season_id = ""
    /**
     * Suffix appended to the type to form PlayBack_action.
     */
    private var playBackTitletype = "details"


    /**
     * Index of the active season in seasonArray. It stays -1 until storeSeasons finds a season
     * whose titleID matches, and resetArrayList then loads index 0 while it is still negative.
     */
    private var isSelectedSeries = -1
    /**
     * Season list of a series. storeSeasons parses it, showStoredSeasons replaces it with the
     * database copy, and each new ListAdapter receives it.
     */
    var seasonArray: JSONArray = JSONArray()
    /**
     * setBannerImage computes the banner height in lp_port, and setUPView builds lp_land as
     * full-size parameters.
     */
    var lp_port: LinearLayout.LayoutParams? = null
    var lp_land: LinearLayout.LayoutParams? = null
    /**
     * Listens for the "scom.seldedor.movieplayback" action registered in observeData. Only a
     * "SCREEN_ON" status is matched, and that branch does nothing.
     */
    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Two "action" extras are matched, ignoring case. "replay" redraws or refetches the title.
        // "watch_party_created" refreshes the synopsis, restarts pending downloads and broadcasts
        // a "remind_watch_party" request on "com.poptv.updateitems". Intents with any other action
        // have no effect.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.hasExtra("action") && intent.getStringExtra("action").equals(
                        "replay",
                        true
                    )
                ) {
                    // A title that the last parental check blocked is not redrawn.
                    if (isRestrcited) {
                        return
                    }

                    // Rebinds every episode row. The suggestions grid is skipped by the type
                    // check.
                    binding.recyclerView.adapter?.let { if (it is ListAdapter) it.notifyDataSetChanged() }

                    if (vDetails != null) {
                        // When vDetails already holds the full detail fields (total_run_time is
                        // one of them), the screen is redrawn from memory without a request.
                        if (vDetails.has("total_run_time")) {
                            proceedMovieInfoDisplay(vDetails)
                            return
                        }
                    }

                    // Without full details and without a network, an alert is shown that finishes
                    // the activity instead of fetching.
                    if (!GlobalMethod.isNetworkAvailable(requireActivity())) {
                        POPTVApplication.instance?.showAlertFinishActivity(
                            requireActivity(),
                            resources
                                .getString(R.string.warning), resources
                                .getString(R.string.network_connection), -1
                        )
                        return
                    }
                    // Fetches the details again. The response reaches requestDetailsInfor, which
                    // redraws the screen.
                    requestTitleDetails()

                } else if (intent.hasExtra("action") && intent.getStringExtra("action").equals(
                        "watch_party_created",
                        true
                    )
                ) {
                    try {
                        updateSynopsis(vDetails)

                        // Restarts pending downloads while the watch-party change is handled.
                        GlobalMethod.reInitiateDownload(requireContext())

                        // The application's activity reference is updated before the reminder
                        // broadcast is sent.
                        POPTVApplication.actviity = requireActivity()

                        val mIntent = Intent("com.poptv.updateitems")
                        mIntent.putExtra("action", "remind_watch_party")
                        mIntent.putExtra("message", "Remind")
                        requireContext().sendBroadcast(mIntent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Request code for the CreateWatchParty launch in initWatchParty.
     */
    private val WATCH_PARTY = 2214

    companion object {
        private const val EX_SCREEN = "ex_screen"
        private const val EX_SCREEN_DATA = "jsonparcedata"
        const val SCREEN_NAME = "titledetailscreen"
        const val VIEW_ACTION_BAR = "com.play_watch_download.transsionsview"
        const val VIEW_NAME_HEADER_IMAGE = "com.details.transsionsview"
        /**
         * Id of the last action button pressed, or -1. onActivityResult and
         * onRequestPermissionsResult replay it through userActionDownloadsWatch after sign-in, PIN
         * or permission screens. While it equals R.id.t_watch_party, an episode tap opens a watch
         * party instead of playback.
         */
        var clickedID = -1
        var startDateTime = ""

        /**
         * Builds the arguments under the same keys onViewCreated reads, then picks the class name.
         * It returns KidsDetailsFragment when the saved mode equals the kids mode, ignoring case.
         * It returns DetailsFragment otherwise, and also when no application context is set.
         */
        @JvmStatic
        fun getFragment(mTitleInfo: ParceableIntentClass): kotlin.Pair<String, Bundle> {
            val details = Bundle()
            details.putString("ex_screen", "titledetailscreen")
            details.putParcelable("jsonparcedata", mTitleInfo as Parcelable)
            return POPTVApplication.appContext?.let {
                if (UserPreferences.getCurrentSelectedMode(it)
                        .equals(
                            PoptvModeSelection.kids
                                .name, true
                        )
                ) {
                    // This return leaves getFragment directly, while the else branch becomes the
                    // value of the let block. Both paths return the same Pair shape.
                    return kotlin.Pair(KidsDetailsFragment::class.java.name, details)
                } else {
                    kotlin.Pair(DetailsFragment::class.java.name, details)
                }
            } ?: kotlin.Pair(DetailsFragment::class.java.name, details)
        }
    }

    /**
     * Rebuilds the episode list for the current params. It subscribes the paginator to the view
     * model's episode API, installs a fresh ListAdapter and the swipe helper, and pushes the first
     * page request. Each response's episodes.data items are appended to the adapter's array, and
     * episodes.next_page_url is kept in the recycler view's tag for the next load.
     */
    private fun subscribeForData(sparams: HashMap<String,String>, page: Int) {
        // concatMapSingle runs one request at a time, in order. onErrorReturn turns a failed
        // request into an empty ItemListDataInfo, so one network error does not end the
        // subscription and later pages can still be asked for.
        val disposable = paginator
            .onBackpressureDrop()
            .doOnNext { pair ->
                write(
                    "pair_1 $pair"
                )
            }
            .concatMapSingle { pair: Pair<String, HashMap<String, String>> ->
                mTitlesViewModel.value.getEpisodeSignleApi(
                    pair.first, pair.second
                )
                    ?.subscribeOn(Schedulers.io())
                    ?.doOnError { throwable: Throwable? -> }
                    ?.onErrorReturn { ItemListDataInfo() }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mTitlesListObj ->

                val karaokeAdapter = binding.recyclerView.adapter as ListAdapter?
                try {
                    // This callback runs on the main thread because of the observeOn above, so it
                    // may touch views.
                    binding!!.errorMessage.visibility = View.GONE
                    // The model is converted through Gson into org.json, because the adapter works
                    // on JSONArray rows.
                    val jsonObj = Gson().toJson(mTitlesListObj)
                    val jsonObject = JSONObject(jsonObj)
                    if (jsonObject.has("episodes")) {
                        val mList = jsonObject.getJSONObject("episodes")
                            .getJSONArray("data")
                        var nextUrl: String? = null
                        // next_page_url is read only when present and not JSON null. Otherwise the
                        // tag becomes null, which onLoadMore reads as no further page.
                        if (!jsonObject.getJSONObject("episodes").isNull("next_page_url")
                            && jsonObject.getJSONObject("episodes").has("next_page_url")
                        ) {
                            nextUrl = jsonObject.getJSONObject("episodes")
                                .getString("next_page_url")
                        }
                        binding!!.recyclerView.tag = nextUrl
                        write("pair_onLoadMoreR: $nextUrl")
                        // list is the adapter's own backing array, so appending to it changes what
                        // the adapter shows. start is the row count before the append.
                        val list = karaokeAdapter!!.jsonArrayItem
                        val start = karaokeAdapter.itemCount
                        if (mList.length() > 0) {
                            for (i in 0 until mList.length()) {
                                val `object` = mList.getJSONObject(i)
                                list.put(list.length(), `object`)
                            }
                        }
                        // The first page redraws everything. Later pages report only the grown
                        // range, for example 20 existing rows plus 20 new give
                        // notifi_list(adapter, 20, 40).
                        if (start == 0) {
                            karaokeAdapter.notifyDataSetChanged()
                        } else {
                            karaokeAdapter.notifi_list(
                                karaokeAdapter,
                                start,
                                list.length()
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } finally {
                    // setLoaded is called in finally, so it runs after a success and after a
                    // parsing failure alike.
                    karaokeAdapter?.setLoaded()
                }
            }, {
                // Runs only if the stream itself fails. The network toast is shown only while the
                // list is still empty, and rows already shown stay in place.
                val karaokeAdapter = binding!!.recyclerView.adapter as ListAdapter?
                if (karaokeAdapter != null && karaokeAdapter.itemCount < 1) {
                    GlobalMethod.showCustomToastInCenter(
                        requireActivity(),
                        getString(R.string.ntw_error),
                        getString(R.string.network_connection),
                        null
                    )
                }
            })

        // Because the subscription sits in compositeDisposable, setSeriesItems' clear() disposes
        // it before it subscribes again for another season.
        compositeDisposable.add(disposable)
        // When setSeriesItems is the caller, sparams is the shared params map, so this also resets
        // the offset that later load-more steps raise.
        sparams["offset"] = "$page"

        val karaokelayout = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = karaokelayout
        // Nested scrolling is turned off for the list, which sits inside the page's scroll view.
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)

        // A new adapter is created on each call, starting from an empty JSONArray. It shares
        // seasonArray, the title view model and compositeDisposable with the fragment.
        val karaokeAdapter = ListAdapter(
            requireActivity(),
            JSONArray(),
            seasonArray,
            0,
            binding!!.recyclerView,
            viewLifecycleOwner,
            mTitlesViewModel.value,
            compositeDisposable
        )
        binding!!.recyclerView.isNestedScrollingEnabled = false
        karaokeAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(mRecyclerView: RecyclerView) {
                try {
                    write("pair_onLoadMore: " + binding!!.recyclerView.tag)
                    // The tag holds the next page URL. A null or empty tag, or one containing
                    // "null", means there is nothing more to fetch.
                    if (binding!!.recyclerView.tag != null && !TextUtils.isEmpty(
                            binding!!.recyclerView.tag.toString()
                        ) && !binding!!.recyclerView.tag.toString().contains("null")
                    ) {
                        // Offset steps: with params["offset"] = "1", nextUrl is "1" and the offset
                        // becomes "2". Without the key, the same default of "1" applies.
                        var nextUrl = "1"
                        if (params.containsKey("offset")) {
                            nextUrl = params["offset"]!!
                        }
                        params["offset"] = "${nextUrl.toInt() + 1}"
                        // If the next URL still names the current offset (for example "offset=1"
                        // with nextUrl "1") and does not name "page=1", no request is sent. params
                        // keeps the offset raised above.
                        if (binding!!.recyclerView.tag.toString()
                                .contains("offset=$nextUrl") && !binding!!.recyclerView.tag.toString()
                                .contains("page=$nextUrl")
                        ) {
                            return
                        }
                        // Clearing the tag before the push blocks further onLoadMore requests
                        // until the response stores a new next URL.
                        binding!!.recyclerView.tag = null
                        write("pair_params: " + params)
                        // The shared params map itself is pushed, so the request carries the
                        // raised offset.
                        paginator.onNext(
                            Pair.create(
                                "catalogepisodedetail",
                                params
                            )
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // On a failure the adapter's loading state is released, so scrolling can
                    // trigger another attempt.
                    karaokeAdapter.setLoaded()
                    e.printStackTrace()
                }
            }
        })

        // Row taps arrive with an action id in the position argument, and initiateEpisodeItemClick
        // dispatches on it.
        karaokeAdapter.setOnSubscriptionClickListener { mEpisodeMethod, position, txtView ->
            initiateEpisodeItemClick(mEpisodeMethod, position)
        }

        binding!!.recyclerView.adapter = karaokeAdapter
        // Attaches the swipe helper to the list that now holds the new adapter.
        swipeToDismissTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        // Pushes the first page with the caller's map. The subscription above was created first,
        // so the processor delivers this request to it.
        paginator.onNext(Pair.create("catalogepisodedetail", sparams))
    }

    // actionId 80 starts playback, 805 starts a download
    private fun initiateEpisodeItemClick(
        mEpisodeMethod: SingletonMethod,
        position: Int
    ) {
        // Any action id other than 80 or 805 is ignored.
        when (position) {
            80 -> {
                try {
                    val jsonObject = mEpisodeMethod.getJsonObject()
                    val param = jsonObject.toString()
                    val parceablepojo = ParceableIntentClass(param, "0")
                    // If the last button tap was the watch-party button, tapping an episode opens
                    // the watch-party flow for that episode instead of playing it.
                    if (clickedID == R.id.t_watch_party) {


                        initWatchParty(true, jsonObject)

                    } else {
                        val intent = Intent(requireContext(), PlayBackActivity::class.java)
                        intent.putExtra("playback_click_type", "WatchNow")
                        val b = Bundle()
                        b.putParcelable(
                            "jsonparcedata",
                            parceablepojo as Parcelable
                        )
                        intent.putExtra("bundle", b)
                        // Started from the host activity with request code 111, so the result goes
                        // to the activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 111)
                    }
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }

            805 -> {
                try {
                    // The holder is stored in the field so that initiateDownload_Confirmation and
                    // update can reach it later.
                    this.mEpisodeMethod = mEpisodeMethod
                    if (this.mEpisodeMethod == null) {
                        return
                    }

                    // Downloads are refused inside a streaming zone, with an alert.
                    if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                        POPTVApplication.instance?.showAlert(
                            requireContext(), resources.getString(R.string.alert),
                            resources.getString(R.string.not_allowed_download), -1
                        )
                        return
                    }

                    // Only holders whose hMap carries a "details" JSON string can be downloaded.
                    // Others fall through without feedback.
                    if (this.mEpisodeMethod!!.hMap.containsKey("details")) {
                        val details = this.mEpisodeMethod!!.hMap["details"]

                        val detailsObject = JSONObject(details!!)

                        if (validateUsers()) {
                            // checksubscription returns Boolean?, so null (no PlayBackActionUtils
                            // yet) is treated like false.
                            if (checksubscription(detailsObject) == true) {
                                val jsonObjectPlayBacks: JSONObject = ValidateConnectionUtils.getPlabackStreamUrl(
                                    detailsObject,
                                    "download"
                                )

                                var idEpi = "0"

                                // Defaults to "0" when the stream JSON has no catalog_id.
                                if (jsonObjectPlayBacks.has("catalog_id")) {
                                    idEpi = jsonObjectPlayBacks.getString("catalog_id")
                                }
                                // Registers the holder under the stream's catalog_id, so
                                // initiateDownload_Confirmation can find and reset it when the
                                // thread reports back.
                                POPTVApplication.mSingletonMethod.put(
                                    idEpi,
                                    this.mEpisodeMethod!!
                                )


                                if (nDialog != null) {
                                    if (nDialog!!.isShowing) {
                                        nDialog!!.cancel()
                                    }
                                }
                                // The dialog is non-cancelable while the download is being
                                // prepared. The 1383 handler makes it cancelable again.
                                nDialog!!.setCancelable(false)
                                nDialog!!.show()


                                this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                    View.GONE

                                // Request code 112. The thread receives mHandler, whose
                                // handleMessage reacts to codes 1383 and 1384.
                                serverReponseThread = ServerReponseThread(
                                    requireActivity(), detailsObject.toString(),
                                    mHandler, this.mEpisodeMethod, 112
                                )
                                serverReponseThread!!.start()
                            } else {
                                // Without a subscription or without sign-in, the row's
                                // select-to-download control is shown again and the progress
                                // indicator hidden.
                                this.mEpisodeMethod!!.viewHandler.select_to_download_epi.visibility =
                                    View.VISIBLE
                                this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                    View.GONE
                            }
                        } else {
                            this.mEpisodeMethod!!.viewHandler.select_to_download_epi.visibility =
                                View.VISIBLE
                            this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                View.GONE
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun FullScreencall() {
        try {
            // 1024 = WindowManager.LayoutParams.FLAG_FULLSCREEN
            requireActivity().window.setFlags(1024, 1024)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun getMNetworkClassHandler(): NetworkClassHandler? {
        return mNetworkClassHandler
    }

    fun setMNetworkClassHandler(mNetworkClassHandler: NetworkClassHandler?) {
        this.mNetworkClassHandler = mNetworkClassHandler
    }
    /**
     * The following fields are passed as they are to setPlayBackAction when the player state
     * becomes PlayContent.
     */
    private var networkList: List<String?>? = null
    /**
     * Reset to false each time the PlayContent state arrives.
     */
    private var playByPass = false
    /**
     * JSON handed to setPlayBackAction. While it is null the PlayContent state is ignored.
     */
    private var contentListJson: JSONObject? = null
    private var uNow: String? = null
    private var SubTitle: String? = null
    private var recommendation_upnext_json: JSONArray? = null
    private var advertiesmentjsonarr: JSONArray? = null
    private var mplaylitdownload: JSONArray? = null
    private var availableSubtitles: JSONArray? = null
    private var availableAudios: JSONArray? = null

    /**
     * The order matters. setUPView creates nDialog and the click listeners before setUpInfo starts
     * the detail request. observeData runs last, so its watch-list and download observers use the
     * catalog_published_id that setUpInfo may have set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument makes this cast throw, so the screen cannot open without the
        // "jsonparcedata" parcel that getFragment puts in.
        val bundle = arguments?.getParcelable<ParceableIntentClass>("jsonparcedata") as ParceableIntentClass
        setTransitionView()
        setUPView()
        setUpInfo(bundle)
        observeData()
    }

    private fun observeData(){
        // Starts the visible-time stamp used by setPlayBackAction and trackEvent.
        startDateTimeOnScreen = GlobalMethod.getAPIDate()
        val maxHeapSizeInBytes: Long = Runtime.getRuntime().maxMemory()
        // Registered on the activity here. onDestroy unregisters it through requireContext(),
        // which is that same activity while the fragment is attached.
        requireActivity().registerReceiver(mYourBroadcastReceiver, IntentFilter(
            "scom.seldedor.movieplayback"
        ))
        observData()
    }

    private fun setUPView() {

        try {
            // Orientation, title bar and locale are applied to the host activity before any view
            // is filled.
            GlobalMethod.setOrientation(requireActivity())
            mNetworkClassHandler = NetworkClassHandler()
            // Tells the application that a view is being created.
            POPTVApplication.creatingView = true
            GlobalMethod.setDeviceTitleBar(requireActivity())
            LocaleHelper.setLocale(
                requireContext(),
                UserPreferences.getSelectedLanguage(requireContext())
            )
            // In sso_env builds, FLAG_SECURE blocks screenshots and screen recording of this
            // window.
            if (BuildConfig.sso_env) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            FullScreencall()
            POPTVApplication.actviity = requireActivity()
            // The dialog is created and cancelled at once. nDialog is then non-null for later
            // show() calls without being visible at start.
            nDialog = GlobalMethod.createProgressDialogue(requireActivity(), true)
            nDialog!!.cancel()
            isFirstTime = true
            wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Sets the banner height before any poster is loaded.
            setBannerImage()
            lp_land = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Kept invisible until setInItPlayerParams makes it visible with the title data.
            binding.framelayout.visibility = View.INVISIBLE

            // The share fallback image in onResponse is built from this base URL.
            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(requireContext())
            binding.arrow.typeface = GlobalMethod.fontawesomeRegular(requireContext())
            binding.faShare.typeface = GlobalMethod.fontawesome(requireContext())
            binding.linePosterView.ratingbanner.invalidate()
            // Every action button funnels into onClick, which dispatches on the view id.
            binding.titles.setOnDebounceClickListener {
                onClick(binding.titles)
            }
            binding.linePosterView.playTrailers.setOnDebounceClickListener {
                onClick(binding.linePosterView.playTrailers)
            }
            binding.tWatchParty.setOnDebounceClickListener {
                onClick(binding.tWatchParty)
            }
            binding.shareVideo.setOnDebounceClickListener {
                onClick(binding.shareVideo)
            }
            binding.addWatchListLin.setOnDebounceClickListener {
                onClick(binding.addWatchListLin)
            }
            binding.watchNow.setOnDebounceClickListener {
                onClick(binding.watchNow)
            }
            binding.downloadV.setOnDebounceClickListener {
                onClick(binding.downloadV)
            }


            // The watch-party image follows the selected language: the "en" artwork for English,
            // the other artwork for any other language.
            if ("en".equals(
                    UserPreferences.getSelectedLanguage(requireContext()),
                    ignoreCase = true
                )
            ) {
                binding.tWatchParty.setImageResource(R.drawable.ic_watchparty_en)
            } else {
                binding.tWatchParty.setImageResource(R.drawable.ic_watchparty_tg)
            }
            binding.watchNowTv.typeface = GlobalMethod.fontawesomeSolid(requireContext())
            // The arrow passes titlesHeader too, and onClick maps both ids to onBackPressed.
            binding.arrow.setOnDebounceClickListener {
                onClick(binding.titlesHeader)
            }
            binding.titlesHeader.setOnDebounceClickListener {
                onClick(binding.titlesHeader)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }finally {
            // This finally part runs even if an earlier step threw. The gradients, the cleared
            // params, the cast weights and the overscroll effect are set up either way.
            binding.linePosterView.shadow.background = resources.getDrawable(R.drawable.gradient_grey_bottom)
            binding.watchNdownloadLin.background=resources.getDrawable(R.drawable.gradient_grey_bottom)
            params.clear()
            setCastWeight()
            OverScrollDecoratorHelper.setUpOverScroll(binding.scrolllistner)
        }

    }

    private fun setTransitionView() {
        // The same name as VIEW_NAME_HEADER_IMAGE, which the watch-party and share launches also
        // use for their transition.
        ViewCompat.setTransitionName(binding.root, "com.details.transsionsview")
    }

    private fun setUpInfo(bundle: ParceableIntentClass?) {

        // Gets the fragment and mHandler, so its playback and subscription checks can report back
        // here. checksubscription depends on this object.
        mPlayBackActionUtils = PlayBackActionUtils(
            requireActivity(),
            requireContext(),
            this,
            mHandler
        )
        TrafficStats.clearThreadStatsTag()

        if (bundle != null) {
            // selectedTitleJson is required, and a null value throws out of onViewCreated.
            vDetails = JSONObject(bundle.selectedTitleJson!!)
            TAB_SELECTED = POPTVApplication.currentpage.toString()
            // With both titleID and catalog_publish_id present, the id is taken directly.
            // Otherwise a stored database copy replaces vDetails when one exists, and the copy's
            // id is picked up later by updateSynopsis.
            if (vDetails!!.has("titleID") &&
                !TextUtils.isEmpty(vDetails!!.getString("titleID")) && vDetails!!.has(
                    "catalog_publish_id"
                ) && !TextUtils.isEmpty(
                    vDetails!!.getString("catalog_publish_id")
                )
            ) {
                catalog_published_id =
                    if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
            } else {
                val dataJson =
                    ControlDBHelper.getVideoDetails(requireActivity(), vDetails!!.getString("catalog_publish_id"))
                if (dataJson != null) {
                    vDetails = dataJson
                }
            }
            // The answer arrives through requestDetailsInfor, which merges it and draws the
            // screen.
            requestTitleDetails()
        }

    }

    /**
     * The banner height is a share of the full screen height including the navigation bar: 70% in
     * landscape, 39% otherwise. A 2000 px screen with a 120 px bar gives (2120 × 0.39).toInt() =
     * 826 px in portrait.
     */
    private fun setBannerImage() {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val screenHEIGHT = POPTVUtils.getScreenHeight(requireActivity()) + resources.getDimensionPixelSize(resourceId)
        lp_port = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (screenHEIGHT * if (GlobalMethod.getOrientation(requireContext()) == Configuration.ORIENTATION_LANDSCAPE) 0.7f else 0.39f).toInt()
        )
        binding.linePosterView.fragmentcontainer.layoutParams = lp_port


    }

    /**
     * bannerImage keeps the relative path, so a configuration change can rebuild the same URL. The
     * ImageView is cleared before the new load starts.
     */
    private fun setBannerImagePoster(url: String?, licenseURL: String?) {
        bannerImage = licenseURL
        binding.linePosterView.ratingbanner.setImageResource(0)
        mUniversalImageDownloader.setHostpotCloudImageInDisplayer(requireContext(),
            url,
            binding.linePosterView.ratingbanner,
            R.drawable.poster_default,
            licenseURL, UserPreferences.mImageLoaderHandler)

    }

    private fun observData() {
        // Only PlayContent is acted on. Other states, including the hotspotconnected value that
        // onStart posts, fall into the empty branch.
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner){
            when(it){
                PlayerPlayAdsState.PlayContent ->{
                    playByPass = false
                    // The playing-content state needs contentListJson to be already loaded;
                    // while it is not, the state is ignored.
                    val contentJson = contentListJson ?: return@observe
                    // The debug log runs only in sso_env builds.
                    if (BuildConfig.sso_env) Log.i(
                        "DEV_TEST",
                        "WHOLE JSONOBJ$vDetails and PASSJSON $contentJson; fd ${contentJson.getString("first_day_license_duration")} ndl ${contentJson.getString("next_day_license_duration")} if ${contentJson.getString("image_served_duration")}"
                    )
                    // device_backup_time is copied from vDetails only when all three license
                    // fields are present and non-empty. vDetails must then hold that key for
                    // getString to succeed.
                    if (contentJson.has("first_day_license_duration") && !TextUtils.isEmpty(
                            contentJson.getString("first_day_license_duration"))
                        && contentJson.has("next_day_license_duration") && !TextUtils.isEmpty(
                            contentJson.getString("next_day_license_duration"))
                        && contentJson.has("image_served_duration") && !TextUtils.isEmpty(
                            contentJson.getString("image_served_duration")))
                        contentJson.put("device_backup_time",
                            vDetails!!.getString("device_backup_time"))
                    // The safe call skips the action when setUpInfo has not yet created the
                    // helper.
                    mPlayBackActionUtils?.setPlayBackAction(
                        contentJson,
                        uNow,
                        SubTitle,
                        startDateTimeOnScreen,
                        recommendation_upnext_json,advertiesmentjsonarr,
                        mplaylitdownload,availableSubtitles,availableAudios
                    )
                }
                else -> {

                }
            }
        }
        // The last entry decides, as on the kids screen: "1" means the title is in the watch list.
        // The text strings are icon-font glyphs drawn with the font-awesome typeface set in setUPView.
        mTitlesViewModel.value.isAddedInWatchList(catalog_published_id).observe(viewLifecycleOwner){list ->
            if (!list.isNullOrEmpty() && list.last().addRemoveWatchList.equals("1", ignoreCase = true)) {
                binding.addwatchlisttext.text = resources.getString(R.string.remove_from_watch_list)
                binding.addWatchListTv.text =
                    "\uF00D"
            } else {
                binding.addwatchlisttext.text = resources.getString(R.string.add_to_watch_list)
                binding.addWatchListTv.text = "\uF067"

            }
        }
        // A non-empty result means the title has been downloaded. The icon is then drawn in green
        // with a different glyph.
        mTitlesViewModel.value.isTitleAddedInInDownloads(catalog_published_id).observe(viewLifecycleOwner){ list ->
            if (!list.isNullOrEmpty()) {
                binding.downloadText.text = resources.getString(R.string.downloaded)
                binding.downloadonlytext.setTextColor(resources.getColor(R.color.green_tsg))
                binding.downloadonlytext.text = "\uF14A"
            } else {
                binding.downloadText.text = resources.getString(R.string.download)
                binding.downloadonlytext.setTextColor(resources.getColor(R.color.white))
                binding.downloadonlytext.text =
                    "\uF019"
            }
        }

    }



    /**
     * Takes the fragment as an explicit argument, like onWatchListChanged and
     * onDownloadListChanged. On hotspotconnected it hides download, watch-party and share inside a
     * streaming zone and shows them elsewhere, then rebinds the episode rows.
     */
    private fun onPlayerAdsStateChanged(fragment: DetailsFragment, state: PlayerPlayAdsState) {
        if (state.name.equals(
                PlayerPlayAdsState.hotspotconnected.name,
                true
            )
        ) {
            if (ValidateConnectionUtils.isStreamingZone(fragment.requireContext())) {
                fragment.binding.downloadV.visibility = View.GONE
                fragment.binding.tWatchParty.visibility = View.GONE
                fragment.binding.shareVideo.visibility = View.GONE
            } else {
                fragment.binding.downloadV.visibility = View.VISIBLE
                fragment.binding.tWatchParty.visibility = View.VISIBLE
                fragment.binding.shareVideo.visibility = View.VISIBLE
            }
            // With no adapter the condition passes, and the safe cast then does nothing.
            if (fragment.binding.recyclerView.adapter == null ||
                fragment.binding.recyclerView.adapter is ListAdapter
            ) {
                (fragment.binding.recyclerView.adapter as? ListAdapter)?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Marks the watch list as changed in the view model, then styles the icon from the last entry.
     * It shows a yellow check when addRemoveWatchList is "1", and a white plus otherwise,
     * including for null or empty data.
     */
    private fun onWatchListChanged(fragment: DetailsFragment, data: List<LibraryData>?) {
        fragment.mTitlesViewModel.value.getUpdatedWatchList.value =
            TitleLocalListChanges.myWatchList
        fragment.binding.addWatchListTv.typeface =
            GlobalMethod.fontawesome(fragment.requireContext())

        if (data != null && data.isNotEmpty()) {
            if (data.get(data.size - 1).addRemoveWatchList?.equals(
                    "1",
                    true
                ) == true
            ) {
                fragment.binding.addWatchListTv.setTextColor(
                    fragment.resources.getColor(
                        R.color.yellow
                    )
                )
                fragment.binding.addWatchListTv.text =
                    fragment.resources.getString(R.string.fa_check_circle)
            } else {
                fragment.binding.addWatchListTv.setTextColor(
                    fragment.resources.getColor(R.color.white)
                )
                fragment.binding.addWatchListTv.text =
                    fragment.resources.getString(R.string.fa_plus_n_circle)
            }
        } else {
            fragment.binding.addWatchListTv.setTextColor(
                fragment.resources.getColor(R.color.white)
            )
            fragment.binding.addWatchListTv.text =
                fragment.resources.getString(R.string.fa_plus_n_circle)
        }
    }

    /**
     * A non-empty list shows a yellow check on the download icon, and an empty one shows a white
     * arrow. Any running animation on the icon is cleared first in both cases.
     */
    private fun onDownloadListChanged(fragment: DetailsFragment, data: List<LibraryData>) {
        if (data.isNotEmpty()) {

            fragment.binding.downloadTv.clearAnimation()
            fragment.binding.downloadTv.setText(
                fragment.requireContext().resources.getString(
                    R.string.fa_check_circle
                )
            )
            fragment.binding.downloadTv.typeface =
                GlobalMethod.fontawesome(fragment.requireContext())
            fragment.binding.downloadTv.setTextColor(
                fragment.resources.getColor(R.color.yellow)
            )
        } else {

            fragment.binding.downloadTv.clearAnimation()
            fragment.binding.downloadTv.setText(
                fragment.requireContext().resources.getString(
                    R.string.fa_down_arrow
                )
            )
            fragment.binding.downloadTv.typeface =
                GlobalMethod.fontawesome(fragment.requireContext())
            fragment.binding.downloadTv.setTextColor(
                fragment.resources.getColor(R.color.white)
            )
        }
    }



    /**
     * Fills the screen from a detail JSON. updateSynopsis runs in its own try, so a failure there
     * still lets the finally part size the banner, scroll to the top and build the lower list.
     * Movies get a "You may also like" header and a paged grid. Any other type parses its seasons
     * on an IO thread and then builds season tabs on the main thread.
     */
    fun proceedMovieInfoDisplay(vDetails: JSONObject?) {
        try {
            updateSynopsis(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {

                binding.linePosterView.fragmentcontainer.layoutParams = lp_port
                // Login details are reloaded, so later parental checks see the current profile.
                json_userinfo = JSONObject(UserPreferences.getUserLoginDetails(requireContext()))

                isLaunchPlayeback = true


                // Goes through setInItPlayerParams, which runs updateSynopsis again and then fills
                // params and the poster.
                resetPlaybackTitles(false, vDetails)


                // fullScroll plus smoothScrollTo returns the scroll view to the top for the newly
                // shown title.
                binding.scrolllistner.fullScroll(ScrollView.FOCUS_UP)
                binding.scrolllistner.smoothScrollTo(0, 0)


                // The type is compared with "movie" ignoring case. Only movies take the
                // suggestions path.
                if (vDetails!!.has("type") && vDetails.getString("type").equals(
                        "movie",
                        true
                    )
                ) {
                    binding.seriesSelect.removeAllViews()
                    val levels = TextView(requireContext())
                    levels.setPadding(2, 0, 18, 0)
                    levels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
                    val typeface =
                        Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                    levels.setTypeface(typeface, Typeface.BOLD)
                    levels.text = requireContext().resources.getString(
                        R.string.youmayalsolike
                    )
                    levels.setTextColor(resources.getColor(R.color.white))
                    binding.errorMessage.text = ""
                    binding.seriesSelect.addView(levels)
                    // Column count follows the column_width_collections dimension, measured
                    // against POPTVApplication.actviity.
                    val layoutManager = GridRecyclerLayoutManager(
                        POPTVApplication.actviity,
                        resources.getDimension(R.dimen.column_width_collections)
                    )
                    binding.recyclerView.layoutManager = layoutManager


                    val adapterItemAd = HomeItemListPagingDataAdapter(
                        requireActivity()
                    )
                    binding.recyclerView.adapter = adapterItemAd
                    adapterItemAd.apply {
                        categoryId = 0
                        categorystyle = "0"
                        thumbnailType = "0"
                        // Hide the suggestions header when nothing was loaded
                        addLoadStateListener { loadState ->
                            if (loadState.refresh is LoadState.NotLoading) {
                                // The header stays hidden until a refresh finishes with at least
                                // one suggestion.
                                binding.seriesSelect.visibility =
                                    if (adapterItemAd.itemCount > 0) View.VISIBLE else View.GONE
                            }
                        }
                    }

                    // Each PagingData that is emitted is submitted against the fragment's
                    // lifecycle.
                    mTitlesViewModel.value.getYouMayLikeList(vDetails).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { pagingdata ->
                            adapterItemAd.submitData(lifecycle, pagingdata)
                        }
                } else {
                    // storeSeasons runs on an IO thread and signals "done", then showStoredSeasons
                    // runs on the main thread, where it may touch views. The job sits in
                    // compositeDisposable, so a later clear() also disposes it.
                    compositeDisposable.add(
                        Observable.create<String> { emitter: ObservableEmitter<String> ->
                            storeSeasons(vDetails, this, emitter)
                        }.subscribeOn(
                            Schedulers.io()
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { s ->
                                showStoredSeasons(this, s)
                            }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Runs off the main thread, so it only fills fields and the database. It writes seasonArray
     * and isSelectedSeries on the fragment and inserts each season with
     * ServerReponseThread.insertSeasons. It emits a single "done" and never completes the emitter.
     */
    private fun storeSeasons(titleDetails: JSONObject, fragment: DetailsFragment, emitter: ObservableEmitter<String>) {
        // Seasons may arrive either as a JSON string or as an array
        if(titleDetails.has("seasons")) {
            // requestDetailsInfor stores every merged field as a string, so "seasons" taken from a
            // server response arrives here as JSON text.
            if(titleDetails.get("seasons") is String){
                fragment.seasonArray = JSONArray(titleDetails.getString("seasons"))
            }else{
                fragment.seasonArray =  titleDetails.getJSONArray("seasons")
            }
        }

        // Guard: if no season data from server, create a fallback using local IDs
        if (fragment.seasonArray == null || fragment.seasonArray!!.length() < 1) {
            // The fallback is built from the fields: season_id "12" and titleID "345" give one
            // season with seasonTitle "01", label "Season" and no_of_episode "0".
            fragment.seasonArray = JSONArray("[{\"season_id\":\"" + fragment.season_id + "\",\"episode_order\":\"ASC\",\"titleID\":\"" + fragment.titleID + "\",\"seasonTitle\":\"01\",\"label\":\"Season\",\"no_of_episode\":\"0\"}]")

        }

        // Store each season and find which one matches the current titleID
        var i = 0
        val l = fragment.seasonArray!!.length()
        while (i < l) {
            // Every season is stored, whether it matches or not. The loop does not stop at a
            // match, so when several seasons match, the last one becomes active. For example,
            // titleID "345" matches both "345" and "345.0".
            ServerReponseThread.insertSeasons(fragment.seasonArray!!.getJSONObject(i))
            // Match either the plain titleID or the titleID with a ".0" suffix
            if (fragment.seasonArray!!.getJSONObject(i).getString("titleID").equals(fragment.titleID, ignoreCase = true) || fragment.seasonArray!!.getJSONObject(i).getString("titleID").equals(fragment.titleID + ".0", ignoreCase = true)) {
                fragment.isSelectedSeries = i  // Mark this season as the active one
            }
            i++
        }
        emitter.onNext("done")
    }


    /**
     * The signal string is not read; only its arrival matters. The method runs on the main thread
     * because resetArrayList rebuilds views.
     */
    private fun showStoredSeasons(fragment: DetailsFragment, signal: String) {
        // Reload the seasons from the local database using the decrypted token
        fragment.seasonArray = ControlDBHelper.getSeason(fragment.season_id, PoptvDecryptor().decrypt_data(fragment.requireContext(), GlobalMethod.POPTV_ALIASE_API, Base64.decode(POPTVApplication.instance?.getRestApiCallsInstance()!!.getSecurePreferences(fragment.requireContext())
            .getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)))

        // Rebuild the series selector UI tabs
        fragment.resetArrayList(fragment.binding.seriesSelect)
    }

    /**
     * Rebuilds one TextView tab per season, then loads the episodes of the active season through
     * setSeriesItems. It uses index 0 when no season matched, and in that case no tab is drawn
     * highlighted. Tapping another tab stores its index and calls this method again, which
     * refetches the episodes; tapping the active tab does nothing.
     */
    fun resetArrayList(selected_season: LinearLayout) {
        try {
            // Clear all existing tab views before rebuilding
            selected_season.removeAllViews()
            if (seasonArray != null && seasonArray!!.length() > 0) {
                var i = 0
                val length = seasonArray!!.length()
                while (i < length) {
                    // Extract season title or full label to display as the tab label
                    var seasonName: String = if (seasonArray!!.getJSONObject(i).has("seasonTitle")) {
                        // A JSON null seasonTitle becomes an empty name rather than the text
                        // "null".
                        if (!seasonArray!!.getJSONObject(i).isNull("seasonTitle")) seasonArray!!.getJSONObject(i).getString("seasonTitle") else ""
                    } else {
                        ""
                    }
                    // Use the full label if it has real content (non-whitespace-only)
                    if (seasonArray!!.getJSONObject(i).has("label")) {
                        if (!seasonArray!!.getJSONObject(i).isNull("label")) {
                            // A label that is not blank wins over seasonTitle. seasonTitle "01"
                            // with label "Season" shows "Season".
                            if (!TextUtils.isEmpty(seasonArray!!.getJSONObject(i).getString("label").trim { it <= ' ' })) seasonName = seasonArray!!.getJSONObject(i).getString("label")
                        }
                    }
                    // Build the tab TextView programmatically
                    val tv = TextView(requireContext())
                    tv.setPadding(2, 0, 18, 0)
                    tv.textSize = resources.getDimension(R.dimen.font_6)
                    val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                    tv.setTypeface(typeface, Typeface.BOLD)
                    tv.text = seasonName
                    // Highlight the selected tab; dim the rest
                    if (isSelectedSeries == i) {

                        // White marks the active tab, and the other tabs use the dimmer sign-up
                        // colour.
                        tv.setTextColor(resources.getColor(R.color.white))
                        isSelectedSeries = i
                    } else {
                        tv.setTextColor(resources.getColor(R.color.signup_textcolour))
                    }
                    // The tag holds the index as an Int. The click handler reads it back with
                    // parseInt on its text.
                    tv.tag = i
                    // Tapping a tab switches the active season and triggers a full tab/view rebuild
                    tv.setOnClickListener(View.OnClickListener { view ->
                        if (view.tag != null) {
                            // Tapping the already active tab does nothing, which avoids a refetch.
                            if (isSelectedSeries == Integer.parseInt(view.tag.toString())) {
                                return@OnClickListener
                            } // Already selected — no-op
                            isSelectedSeries = Integer.parseInt(view.tag.toString())
                            resetArrayList(selected_season) // Rebuild tabs with new selection
                        }
                    })
                    selected_season.addView(tv)

                    i++
                }
            }
            // Initialise the correct set of episode tabs for the active season
            setSeriesItems(if (isSelectedSeries >= 0) isSelectedSeries else 0, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized wrapper around setInItPlayerParams that prints any failure.
     */
    @Synchronized
    fun resetPlaybackTitles(isEpisodeClicked: Boolean, jsonObject: JSONObject?) {
        // Exceptions from setInItPlayerParams are printed and not passed on.
        try {
            setInItPlayerParams(isEpisodeClicked, jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initialise or reset all playback-related parameters from the server metadata.
     *
     * This:
     * 1. Fills the request parameters for the current title.
     * 2. Shows the poster banner and sets the share thumbnail tag.
     * 3. Shows/hides the trailer button based on trailer availability.
     *
     * @param isEpisodeClicked True if the user tapped an episode (not the series header).
     * @param vDetails         Full JSON metadata object for the current title.
     */
    @Synchronized
    fun setInItPlayerParams(isEpisodeClicked: Boolean, vDetails: JSONObject?) {
        try {
            // The frame hidden in setUPView becomes visible once title data is applied.
            binding.framelayout.visibility = View.VISIBLE

            // Hide the rating view by default; it is shown again when a poster is available.
            binding.linePosterView.shareRatingView.visibility = View.GONE

            // Update the description/synopsis display for the currently selected episode or movie.
            updateSynopsis( vDetails)

            // Build the frontPath base URL (used to construct poster URLs).
            frontPath = GlobalMethod.getUrlToDownload()

            // Populate the request parameters map used across all subsequent API calls.
            params["version"] = "" + GlobalMethod.appp_name_version(requireContext())
            params["ostype"] = "android"
            params["titleID"] = titleID
            params["season_id"] = season_id
            params["tab"] = TAB_SELECTED
            params["user_id"] = UserPreferences.getUserLogin(
                requireContext(),
            )
            // params now describe the title for later episode and download requests. Its season_id
            // is "0" when the title had none.
            params["type"] = PlayBackType

            // Load the best available poster image:
            // Prefer the "posters" field; fall back to "images".
            if (vDetails!!.has("posters") && vDetails.getString("posters").length > 5) {
                // Store the constructed poster URL as the share thumbnail tag
                binding.shareVideo.tag = frontPath + vDetails.getString("posters").trim { it <= ' ' }

                // Download and display the poster into the main banner ImageView
                setBannerImagePoster(frontPath + vDetails.getString("posters").trim { it <= ' ' }, vDetails.getString("posters").trim { it <= ' ' })
                // Reached only when "posters" is longer than 5 characters, so a value such as
                // "null" falls through to "images". The rating view hidden above is shown again
                // here.
                binding.linePosterView.ratingbanner.visibility = View.VISIBLE
                binding.linePosterView.shareRatingView.visibility = View.VISIBLE
            } else if (vDetails.has("images") && vDetails.getString("images").length > 5) {
                // Fallback to "images" field when "posters" is absent: only the share thumbnail tag is set
                val images = vDetails.getString("images").trim { it <= ' ' }
                // With "images" as the only source, the banner is not loaded; only the share
                // thumbnail is set.
                binding.shareVideo.tag = frontPath + images.trim { it <= ' ' }
            }

            // Show/hide the trailer play button by checking availability and content.
            var trailer_str = ""
            // A trailer counts as present when more than 2 characters remain after every "null" is
            // removed. A stray slash in front of "https" is dropped.
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {
                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                    // Strip a stray slash in front of "https"
                    trailer_str = vDetails.getString("trailers").replace("/https", "https")
                }
            }
            // The trailer button shows only when a trailer string survived the checks above.
            if (!TextUtils.isEmpty(trailer_str) && trailer_str.length >= 2) {
                binding.linePosterView.playTrailers.visibility = View.VISIBLE
            } else {
                binding.linePosterView.playTrailers.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Decides whether playback of the title is restricted for the current user, based on a PIN, rating and age check.
    fun setRestrictiononPlayback(vDetails: JSONObject?): Boolean {
        // Records that the PIN path was entered, so an exception after that point still marks the
        // title restricted in the catch block.
        var pinRequired = false
        try {
            isRestrcited = false
            val sessionForPin = UserPreferences.getUserKeyValuePreferences(this.requireContext(), "SESSION_FOR_PIN")
            // A PIN confirmed earlier in the session (SESSION_FOR_PIN set to "1" by
            // onActivityResult after request 1102) skips every check.
            if (sessionForPin.equals("1", ignoreCase = true)) {
                return false
            }
            // A title without a "rating" key throws here. The catch then returns false, because
            // pinRequired is still false.
            vDetails!!.getString("rating")
            if (!TextUtils.isEmpty(vDetails.getString("rating")) && !vDetails.getString("rating")
                    .equals("null", ignoreCase = true) && vDetails.getString("rating").isNotEmpty()
            ) {
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required")
                        .equals("null", ignoreCase = true)
                ) {
                    if (vDetails.getString("pin_required").trim { it <= ' ' }.equals("1", ignoreCase = true)) { // trim()
                        pinRequired = true
                        // A guest gets true here after validateUsers has shown the sign-in popup,
                        // while isRestrcited itself stays false.
                        if (!validateUsers()) {
                            return true
                        }
                        if (vDetails.has("age") && !vDetails.getString("age").equals("null", ignoreCase = true)) {
                            if (vDetails.getString("age").trim { it <= ' ' }.isNotEmpty()) { // trim()
                                // With a manually set clock, the age check is refused and an alert
                                // finishes the activity.
                                if (!GlobalMethod.isTimeAutomatic(this.requireContext())) {
                                    isRestrcited = true
                                    POPTVApplication.instance?.showAlertFinishActivity(
                                        this.requireActivity(), this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.date_time), -1
                                    )
                                } else {
                                    json_userinfo =
                                        JSONObject(UserPreferences.getUserLoginDetails(this.requireContext()))
                                    val userParentalPin = UserPreferences.getUserParentalPin(this.requireContext())
                                    // When GlobalMethod.checkPinandAge fails, the activity is
                                    // closed and true is returned.
                                    if (!GlobalMethod.checkPinandAge(this.requireActivity())) {
                                        this.requireActivity().finishAfterTransition()
                                        return true
                                    }
                                    if (json_userinfo!!.has("date_of_birth") && json_userinfo!!.getString("date_of_birth").length > 1) {
                                        if (!TextUtils.isEmpty(userParentalPin)) {
                                            // The age may arrive as a decimal string; "13.0"
                                            // becomes 13.
                                            val age = vDetails.getString("age")
                                                .trim { it <= ' ' }.toFloat().toInt()
                                            // If GlobalMethod.getUserBirthDateDifferences for the
                                            // date of birth is at least the title age (for example
                                            // 20 against 13), the PIN screen opens with request
                                            // 1102 and playback waits for its result. A lower
                                            // value shows the restriction alert with "PGR" in the
                                            // text replaced by the rating.
                                            if (GlobalMethod.getUserBirthDateDifferences(
                                                    this.requireActivity(),
                                                    json_userinfo!!.getString("date_of_birth").trim { it <= ' ' } // trim()
                                                ) >= age
                                            ) {
                                                isRestrcited = true
                                                val intent = Intent(
                                                    this.requireActivity(), ManagePinActivity::class.java
                                                )
                                                intent.putExtra("request", "confirm_pin")
                                                this.requireActivity().startActivityForResult(intent, 1102)
                                            } else {
                                                isRestrcited = true
                                                POPTVApplication.instance?.showAlertFinishActivity(
                                                    this.requireActivity(),
                                                    this.requireContext().resources.getString(R.string.warning),
                                                    this.requireContext().resources.getString(R.string.message_restrcited_user)
                                                        .replace("PGR", vDetails.getString("rating")),
                                                    R.drawable.warning
                                                )
                                            }
                                        } else {
                                            // A profile with a date of birth but no parental PIN
                                            // is refused with the generic restriction alert.
                                            isRestrcited = true
                                            POPTVApplication.instance?.showAlertFinishActivity(
                                                this.requireActivity(), this.resources.getString(R.string.warning),
                                                this.resources.getString(R.string.restrcited_msg),
                                                R.drawable.warning
                                            )
                                        }
                                    } else {
                                        // A profile without a usable date of birth is also
                                        // refused.
                                        isRestrcited = true
                                        POPTVApplication.instance?.showAlertFinishActivity(
                                            this.requireActivity(), this.resources.getString(R.string.warning),
                                            this.resources.getString(R.string.restrcited_msg),
                                            R.drawable.warning
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a rating the title is not restricted. The downloaded-parts list is still
                // refreshed into Video_PLayList.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this.requireActivity(), catalog_published_id)
                if (Video_PLayList.isNotEmpty()) {
                    isRestrcited = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (pinRequired) {
                isRestrcited = true
            }
        }
        return isRestrcited
    }

    /**
     * Copies ids and display fields from the JSON into fields and views. titleID is first set from
     * "titleID" and then, for movies, replaced by catalog_publish_id. PlayBack_action is built
     * from the type, so type "series" gives "series-details".
     */
    private fun updateSynopsis(vDetails: JSONObject?) {
        try {
            // A null argument throws here, and the catch skips every later step.
            vDetails!!
            catalog_published_id = if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
            intent_catalog_id = if (vDetails.has("catalog_id")) vDetails.getString("catalog_id") else "0"

            // season_id becomes "0" when the key is absent or its value is empty.
            season_id = if (vDetails.has("season_id") && vDetails.getString("season_id") != null && vDetails.getString("season_id").isNotEmpty()) vDetails.getString("season_id") else "0"
            // "type" is required. A missing type throws and leaves the views below unchanged.
            PlayBackType = vDetails.getString("type")
            PlayBack_action = "$PlayBackType-$playBackTitletype"
            // "titleID" is required for every type, even though movies overwrite the value next.
            titleID = vDetails.getString("titleID")
            titleID = if (vDetails.getString("type").equals("movie", ignoreCase = true)
            ) {
                if (vDetails.has("catalog_publish_id")) vDetails.getString(
                    "catalog_publish_id"
                ) else "0"
            } else vDetails.getString("titleID")
            // Every "null" inside the rating text is removed. The rating views are hidden when
            // nothing remains.
            binding!!.pgrating.text=ControlDBHelper.getTypedValues(vDetails,"rating").replace("null".toRegex(), "")
                as CharSequence?

            if (!TextUtils.isEmpty(binding!!.pgrating.getText())) {
                binding!!.vRating.visibility = View.VISIBLE
                binding!!.pgrating.visibility = View.VISIBLE
            } else {
                binding!!.vRating.visibility = View.GONE
                binding!!.pgrating.visibility = View.GONE
            }
            // Year, run time and category come from ControlDBHelper.getTypedValues. The category
            // drops "null" text like the rating does.
            binding!!.publishtime.text=ControlDBHelper.getTypedValues(vDetails,"year") as CharSequence?
            binding!!.totalRunTime.text=ControlDBHelper.getTypedValues(vDetails,"total_run_time") as CharSequence?
            binding!!.txCategoryName.text=ControlDBHelper.getTypedValues(vDetails,"category_name")
                .replace("null".toRegex(), "") as CharSequence?
            if (!TextUtils.isEmpty(binding!!.txCategoryName.getText())) {
                binding!!.vCategoryName.visibility = View.VISIBLE
                binding!!.txCategoryName.visibility = View.VISIBLE
            } else {
                binding!!.vCategoryName.visibility = View.GONE
                binding!!.txCategoryName.visibility = View.GONE
            }
            if (vDetails.getString("type").equals("movie", ignoreCase = true)) {

                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""

            } else if (vDetails.getString("type").equals("series", ignoreCase = true)) {

                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""

            } else if (vDetails.getString("type").equals("episode", ignoreCase = true)) {

                // An episode prefers an episode_name that is non-empty and not "null", and falls
                // back to its title.
                VideoTitleName =
                    ((if (vDetails.has("episode_name") && !TextUtils.isEmpty(vDetails.getString("episode_name")) && !vDetails.getString(
                            "episode_name"
                        ).equals("null", ignoreCase = true)
                    ) vDetails.getString("episode_name") else ("" +
                            if (vDetails.has("title")) vDetails.getString(
                                "title"
                            ) else "")))

            }

            // A blank name keeps the header text from before.
            if (!TextUtils.isEmpty(VideoTitleName)) {
                binding!!.titles.text = VideoTitleName
            }

            // Any earlier click action on the description is removed.
            binding!!.longDesc.setOnClickListener(null)
            val longDesc = if (vDetails.has("synopsis_for_movie")) vDetails.getString("synopsis_for_movie") else ""
            binding!!.longDesc.text = longDesc
            val text = binding!!.longDesc.getText().toString().trim { it <= ' ' }
            // An empty synopsis hides the description. This method does not make it visible again.
            if (text.length < 1) binding!!.longDesc.visibility = View.GONE
            binding!!.linePosterView.fragmentcontainer.visibility = View.VISIBLE

            if (vDetails.has("year") && vDetails.getString("year") != null) {
                // The year is run through html2text, replacing the raw value set above.
                binding!!.publishtime.text = GlobalMethod.html2text(vDetails.getString("year"))
            }
            // The cast row shows only for an actor_name that is present, not JSON null, not empty
            // and not the text "null". The director row follows the same rule.
            if (vDetails.has("actor_name") && vDetails.isNull("actor_name") == false && !TextUtils.isEmpty(
                    vDetails.getString("actor_name")
                )
                && !vDetails.getString("actor_name").equals("null", ignoreCase = true)
            ) {
                binding!!.castLin.visibility = View.VISIBLE
                binding!!.actorName.text =
                    ("" + if (vDetails.has("actor_name")) vDetails.getString("actor_name") else "")
            } else {
                binding!!.castLin.visibility = View.GONE
            }
            if (vDetails.has("director_name") && vDetails.isNull(
                    "director_name"
                ) == false && !TextUtils.isEmpty(vDetails.getString("director_name"))
                && !vDetails.getString("director_name").equals("null", ignoreCase = true)
            ) {
                binding!!.castDirector.visibility = View.VISIBLE
                binding!!.directorName.text =
                    ("" + if (vDetails.has("director_name")) vDetails.getString("director_name") else "")
            } else {
                binding!!.castDirector.visibility = View.GONE
            }

            // Uses the same trailer rule as setInItPlayerParams, so the URL matches whether the
            // trailer button is shown.
            videoUrl =
                if (vDetails.has("trailers") && vDetails.getString("trailers").replace(
                        "null",
                        ""
                    ).length > 2 && !TextUtils.isEmpty("trailers")
                ) vDetails.getString("trailers").replace(
                    "/https",
                    "https"
                ) else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isCancel(): Boolean {
        return isCancel
    }

    fun setCancel(isCancel: Boolean) {
        this.isCancel = isCancel
    }

    /**
     * Dispatches on the request code. 1002 with a non-zero result replays clickedID. 111 (player)
     * with result 1 rechecks sign-in. 1003 closes the screen. 1102 (PIN) with data either marks
     * the action cancelled or records the PIN for the session and replays clickedID.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        GlobalMethod.write("requestCode:$requestCode , responseCode $responseCode , isRES" + (Activity.RESULT_OK == responseCode))
        if (requestCode == 1002) {
            if (responseCode != 0) {
                userActionDownloadsWatch(clickedID)
            }
        } else if (requestCode == 111) {
            if (responseCode == 1) {
                // validateUsers runs 500 ms later on the main thread. For a guest it opens the
                // sign-in popup.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    validateUsers()
                }
            }
        } else if (requestCode == 1003) {
            // Closes the screen through the same path as the back arrow.
            onBackPressed();
        } else if (data != null && requestCode == 1102) {
            if (data.getStringExtra("action").equals("cancel", ignoreCase = true)) {
                isCancel = true
            } else {
                // Writing "1" under SESSION_FOR_PIN makes setRestrictiononPlayback return false
                // for the rest of the session, so the replayed action passes.
                UserPreferences.setUserKeyValuePreferences(requireContext(),"1","SESSION_FOR_PIN")
                userActionDownloadsWatch(clickedID)
            }
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        Runtime.getRuntime().maxMemory()
        System.gc()
    }

    /**
     * Only large screens refresh their layout: the list is redrawn, the banner height is
     * recomputed for the new orientation, the poster is reloaded, the root gets _30sdp padding on
     * every side except the bottom, and the cast weights are reapplied. An open dialog receives
     * the change on any screen size.
     */
    override  fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig);
        if(GlobalMethod.getisLarge(requireContext())){
            val adapter = binding!!.recyclerView.adapter
            // The suggestions grid only redraws. Any other adapter is cast to ListAdapter and told
            // about the change.
            if (adapter is HomeItemListPagingDataAdapter) {
                adapter.notifyDataSetChanged()
            } else if (adapter != null) {
                (adapter as ListAdapter).onConfigurationChange()
            }
            setBannerImage()
            setBannerImagePoster(frontPath + bannerImage, bannerImage)
            val p = resources.getDimension(R.dimen._30sdp).roundToInt()
            binding!!.root.setPadding(p, p, p, 0)
            setCastWeight()
        }
        if(initAppDiagloue!=null){
            initAppDiagloue!!.onConfigurationChange()
        }
    }

    /**
     * Reads two float dimensions as layout weights: the names get detail_cast_left and the labels
     * get detail_cast_right. Both name views share one LayoutParams object and both labels share
     * another.
     */
    private fun setCastWeight() {
        val outValue = TypedValue()
        resources.getValue(R.dimen.detail_cast_left, outValue, true)
        val outValue1 = TypedValue()
        resources.getValue(R.dimen.detail_cast_right, outValue1, true)
        var layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                outValue.float
            )
        var layoutParams1: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                outValue1.float
            )
        binding!!.directorName.layoutParams = layoutParams
        binding!!.director.layoutParams = layoutParams1
        binding!!.actorName.layoutParams = layoutParams
        binding!!.cast.layoutParams = layoutParams1
    }

    /**
     * Downloads a title's playlist file, plus a key file for the "old" method when one is named,
     * into the app folder. It returns the id ThinDownloadManager gives the playlist request, or 0
     * when any step throws. When the playlist finishes, M3U8DownloadStatusListenerV1 plays the
     * local file.
     */
    fun downloadIfMainFileIsnotDownloaded(jsons: JSONObject): Int {
        var downloadIdOne = 0
        try {
            // frontPath is filled only when it is still empty, so a base URL set earlier is kept.
            frontPath = if (TextUtils.isEmpty(frontPath)) {
                GlobalMethod.getUrlToDownload()
            } else {
                frontPath
            }
            val json_Video_url_obj =
                ValidateConnectionUtils.getPlabackStreamUrl(jsons, "download")
            // A missing or empty catalog_id becomes "0" for the root folder.
            val root_id = if (jsons.has("catalog_id") && jsons.getString("catalog_id").isNotEmpty()) {
                jsons.getString("catalog_id")
            } else {
                "0"
            }


            frontPath = if (TextUtils.isEmpty(frontPath)) {
                GlobalMethod.getUrlToDownload()
            } else {
                frontPath
            }

            // The remote folder is frontPath/root/stream. Root "10" with stream catalog_id "11"
            // gives frontPath + "/10/11".
            val Main_M3U8_onlinepath =
                frontPath + "/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
            var Main_M3U8_url = ""


            var main_file_key_Original_url = ""
            var Main_file_key_filpath = ""
            var Main_M3U8_filpath = ""



            if (json_Video_url_obj.has("method")) {
                val method = json_Video_url_obj.getString("method")
                when (method) {
                    "old" -> {

                        // With a comma list only the first name is used: "a.m3u8,b" gives
                        // "a.m3u8".
                        var name_of_fragment = json_Video_url_obj.getString("name_of_fragment")
                        name_of_fragment = name_of_fragment.trim { it <= ' ' }
                        if (name_of_fragment.contains(",")) {
                            name_of_fragment = name_of_fragment.split(",").toTypedArray()[0]
                        }

                        Main_M3U8_url = "$Main_M3U8_onlinepath/$name_of_fragment"

                        // The local folder is ".poptv/<root>/<stream>" under the storage path
                        // saved in preferences, and createDirIfNotExists returns its absolute
                        // form.
                        val relative_folder =
                            ".poptv/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
                        // A name with a ".." segment throws, and the outer catch then makes the
                        // method return 0 before anything is queued.
                        requireRelativePathInsideFolder("$relative_folder/$name_of_fragment")
                        val main_folder_path =
                            InsertDownloadService.createDirIfNotExists(
                                UserPreferences.getUserKeyValuePreferences(
                                    requireContext(),
                                    POPTVApplication.SDCARD_INTERNALPATH_KEY
                                ), relative_folder
                            )
                        Main_M3U8_filpath = main_folder_path + "/" + name_of_fragment


                        // The playlist may name a key file that has to be downloaded next to it
                        if (json_Video_url_obj.has("name_of_key") && !json_Video_url_obj.isNull(
                                "name_of_key"
                            ) && !TextUtils.isEmpty(json_Video_url_obj.getString("name_of_key"))
                        ) {
                            var name_of_key =
                                json_Video_url_obj.getString("name_of_key")
                            name_of_key = name_of_key.trim { it <= ' ' }
                            // The key name is checked against ".." the same way as the playlist
                            // name.
                            requireRelativePathInsideFolder("$relative_folder/$name_of_key")
                            Main_file_key_filpath = main_folder_path + "/" + name_of_key



                            main_file_key_Original_url =
                                "$Main_M3U8_onlinepath/$name_of_key"



                        }


                    }
                    "new" -> {
                        // The "new" method takes the name as given, without comma splitting, and
                        // downloads no key file.
                        var name_of_fragment = json_Video_url_obj.getString("name_of_fragment")
                        name_of_fragment = name_of_fragment.trim { it <= ' ' }

                        val relative_folder =
                            ".poptv/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
                        requireRelativePathInsideFolder("$relative_folder/$name_of_fragment")
                        Main_M3U8_filpath = InsertDownloadService.createDirIfNotExists(
                            UserPreferences.getUserKeyValuePreferences(
                                requireContext(),
                                POPTVApplication.SDCARD_INTERNALPATH_KEY
                            ), relative_folder
                        ) + "/" + name_of_fragment







                        Main_M3U8_url = "$Main_M3U8_onlinepath/$name_of_fragment"


                    }
                }
            }

            // An existing file at the destination is deleted before the new download.
            val file_main_file = File(Main_M3U8_filpath)
            if (file_main_file.exists()) {
                file_main_file.delete()
            }
            val downloadManagerOne = ThinDownloadManager()
            val M3U8MainFileURI = Uri.parse(Main_M3U8_filpath)
            // The key file is queued first, with high priority and no status listener.
            if (!TextUtils.isEmpty(main_file_key_Original_url)) {
                val file_keyfile = File(Main_file_key_filpath)
                if (file_keyfile.exists()) {
                    file_keyfile.delete()
                }
                val M3U8KeyFileURI = Uri.parse(Main_file_key_filpath)
                val downloadRequest = DownloadRequest(Uri.parse(main_file_key_Original_url))
                    .setDestinationURI(M3U8KeyFileURI).setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(DefaultRetryPolicy())
                downloadManagerOne.add(downloadRequest)
            }

            // setDownloadContext stores the local path, which the listener later reads back as the
            // file to play.
            val downloadRequest = DownloadRequest(Uri.parse(Main_M3U8_url))
                .setDestinationURI(M3U8MainFileURI).setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(DefaultRetryPolicy()).setDownloadContext(Main_M3U8_filpath)
                .setStatusListener(M3U8DownloadStatusListenerV1())
            downloadIdOne = downloadManagerOne.add(downloadRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return downloadIdOne
    }

    /**
     * Splits on both separators and rejects any ".." segment. "a/../b" and "a\..\b" fail, while
     * names that only contain dots, such as "..x", pass.
     */
    private fun requireRelativePathInsideFolder(relativePath: String) {
        if (relativePath.split('/', '\\').any { it == ".." }) {
            throw IllegalArgumentException("Invalid download path: $relativePath")
        }
    }


    /**
     * Chooses between local and online playback. With no downloaded parts it plays online.
     * Otherwise the first part's record decides. The "new" method plays locally only above 99%.
     * The "old" method plays an existing file of more than 4 bytes when it is complete, or,
     * outside a streaming zone, when more than 4% is present. Without such a file it downloads the
     * playlist again above 4%, and otherwise plays online.
     */
    @Synchronized
    fun WatchNow(vDetails: JSONObject?) {
        try {
            catalog_published_id = if(vDetails!!.has("catalog_publish_id") && vDetails.getString(
                    "catalog_publish_id"
                ).isNotEmpty()){
                    vDetails.getString("catalog_publish_id")
            } else{
                "0"
            }

            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                requireActivity(), catalog_published_id
            )
            // Set before any PlayTheVideo call below, so the player bundle carries this JSON.
            parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            if (Video_PLayList.size > 0) {
                val s = Gson().toJson(Video_PLayList[0], MarkToDownload::class.java)
                // The stored "videotype" may be a JSON string or a nested object, and both forms
                // are read.
                val innerObject_Json = JSONObject(s).let {
                    val Videotypejsonparse = it["videotype"]
                    if (Videotypejsonparse is String) {
                        JSONObject(it.getString("videotype"))
                    } else {
                        it.getJSONObject("videotype")
                    }
                }
                // With a comma list the first name is kept: "p.m3u8,q" gives "p.m3u8".
                var filename = innerObject_Json.getString("name_of_fragment")
                if (filename.contains(",")) {
                    filename = filename.split(",").toTypedArray()[0]
                } else {
                    filename = innerObject_Json.getString("name_of_fragment")
                }
                var App_Path = JSONObject(s).getString("filefolderpath")

                if (filename.contains(",")) {
                    val dummy_folder_first_part = filename.split(",").toTypedArray()[1]
                    val dummy_folder_second_part = filename.split(",").toTypedArray()[0]
                    App_Path =
                        JSONObject(s).getString("filefolderpath")
                            .replace(dummy_folder_first_part, dummy_folder_second_part)


                }
                val deviceUniqueID = GlobalMethod.getDeviceUniqueID(requireContext())

                // The device id is added to the shared params map.
                params["device_id"] = deviceUniqueID

                var downloadAvailable = 0.0f

                // Whether the local copy is complete
                var percentage_download = false
                if (JSONObject(s).has("percentage_download") && !TextUtils.isEmpty(
                        JSONObject(s).getString("percentage_download")
                    ) && JSONObject(s).getString("percentage_download").isNotEmpty()
                ) {
                    downloadAvailable =
                        JSONObject(s).getString("percentage_download").toFloat()
                    // Only more than 99.0 counts as complete: "99.5" passes and "99.0" does not.
                    percentage_download = downloadAvailable > 99.0f
                }

                val method = innerObject_Json.getString("method")
                when (method) {
                    "old" -> {

                        // Whether enough of the local copy is there to start playing it
                        var partly_downloaded = false
                        if (JSONObject(s).has("percentage_download") && !TextUtils.isEmpty(
                                JSONObject(s).getString("percentage_download")
                            ) && JSONObject(s).getString("percentage_download").isNotEmpty()
                        ) {
                            downloadAvailable =
                                JSONObject(s).getString("percentage_download").toFloat()
                            // More than 4.0 percent counts as enough to start from the local copy.
                            partly_downloaded = downloadAvailable > 4.0f
                        }



                        val fileOne = File(App_Path)
                        // The local file must exist and be longer than 4 bytes.
                        if (fileOne.exists() && fileOne.length() > 4) {
                            if (percentage_download) {
                                PlayTheVideo(App_Path, false)
                            } else {
                                if (!ValidateConnectionUtils.isStreamingZone(requireContext())) {
                                    if (partly_downloaded) {
                                        PlayTheVideo(App_Path, false)
                                    } else {
                                        WatchNow_Online(vDetails)
                                    }
                                } else {
                                    WatchNow_Online(vDetails)
                                }
                            }
                        } else {
                            if (partly_downloaded) {
                                // Without a usable local file, the playlist is fetched again from
                                // the title JSON and played when its download completes.
                                downloadIfMainFileIsnotDownloaded(vDetails)
                            } else {
                                WatchNow_Online(vDetails)
                            }
                        }
                    }
                    "new" -> {
                        if (percentage_download) {
                            PlayTheVideo(App_Path, false)
                        } else {
                            WatchNow_Online(vDetails)
                        }
                    }
                    else -> {
                        // An unknown method streams online.
                        WatchNow_Online(vDetails)
                    }
                }

            } else {
                WatchNow_Online(vDetails)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the poster and rating, then plays videoUrl, which holds the value left by
     * updateSynopsis, the trailer click or the last PlayTheVideo. The argument is not read.
     */
    @Synchronized
    fun WatchNow_Online(jsonObjectMeta: JSONObject?) {
        (binding as VideoDetailsBinding).linePosterView.shareRatingView.visibility = View.VISIBLE
        (binding as VideoDetailsBinding).linePosterView.ratingbanner.visibility = View.VISIBLE

        PlayTheVideo(videoUrl, false)
    }


    /**
     * A relative trailer path is prefixed with frontPath, while a value starting with "http"
     * passes unchanged. Unlike PlayTheVideo, this sends click type "Trailer" and a payload built
     * from the given JSON.
     */
    @Synchronized
    fun playTrailer(vDetails: JSONObject?) {
        try {
            frontPath = GlobalMethod.getUrlToDownload()

            if (videoUrl != null && videoUrl!!.isNotEmpty() && !videoUrl!!.startsWith("http")) {
                videoUrl = frontPath + vDetails!!.getString("trailers")
            }
            val trailerIntentData = ParceableIntentClass(vDetails.toString(), "0")
            val innerIntent = Intent(requireActivity(), PlayBackActivity::class.java)
            innerIntent.putExtra("playback_click_type", "Trailer")
            innerIntent.putExtra("playback_url", videoUrl)
            innerIntent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", trailerIntentData)
            innerIntent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(innerIntent, 111)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stores the URL in videoUrl and opens the player with PlayBack_action as both click type and
     * action, and parceableIntentClass as the payload. isTrailer is not read, and the result goes
     * to the host activity with code 111.
     */
    @Synchronized
    fun PlayTheVideo(videoUrl_v: String?, isTrailer: Boolean) {
        try {
            videoUrl = videoUrl_v
            val innerIntent = Intent(requireActivity(), PlayBackActivity::class.java)
            innerIntent.putExtra("playback_click_type", PlayBack_action)
            innerIntent.putExtra("playback_url", videoUrl)
            innerIntent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            innerIntent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(innerIntent, 111)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Clearing subscriptions, dropping the dialog, interrupting the thread and unregistering the
     * receiver share one try, so a failure skips the steps after it. The finally part always
     * requests garbage collection and deletes fileTempPath.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            try {
                compositeDisposable.clear()
                if (nDialog != null) {
                    nDialog!!.dismiss()
                    nDialog = null
                }
                if (serverReponseThread != null) {
                    serverReponseThread!!.interrupt()
                }
                serverReponseThread = null
                requireContext().unregisterReceiver(mYourBroadcastReceiver)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } finally {
            Runtime.getRuntime().gc()
            System.gc()
            val file = File(fileTempPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            try {
                // Registers the host as the current activity and adds it to Constants.activity
                // once.
                POPTVApplication.setActivity(requireActivity())
                // Each start begins a new visible-time stamp for trackEvent.
                startDateTimeOnScreen = GlobalMethod.getAPIDate()
                if (!Constants.activity.contains(requireActivity())) {
                    Constants.activity.add(requireActivity())
                }
                counter = counter++

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Remind about an enabled proxy once per session, otherwise about cellular data once per day
            val proxyIsSession: String = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_SESSION")
            // Both values are read as strings and compared with "1" and "0".
            val proxyIsEnabled: String = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_ENABLED")

            // PROXY_IS_SESSION goes from "0" to "1" here, so the proxy reminder is broadcast once
            // until that key is reset.
            if (proxyIsEnabled.equals("1", ignoreCase = true) && proxyIsSession.equals("0", ignoreCase = true)) {
                UserPreferences.setUserKeyValuePreferences(requireContext(), "1", "PROXY_IS_SESSION")

                val intent = Intent("com.poptv.updateitems")
                intent.putExtra("action", "proxy_remind_connected")
                intent.putExtra("message", "Remind")
                requireContext().sendBroadcast(intent)
            } else if (NetworkState.isCellularDataActivated) {

                // The stored date is compared with today's date from GlobalMethod.getDate. After
                // sending, today's date is saved, so another start on the same day sends nothing.
                if (!UserPreferences.getConnectedToMobileData(requireContext()).equals(GlobalMethod.getDate(), ignoreCase = true)) {
                    UserPreferences.setConnectedToMobileData(requireContext(), GlobalMethod.getDate())
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "cellular_remind_connected")
                    intent.putExtra("message", "Remind")
                    requireContext().sendBroadcast(intent)
                }
            }
            // Replaces the last player state with hotspotconnected, so the PlayContent branch in
            // observData is not delivered again on return.
            mPlaybackViewModel.mplayerStatus.value = PlayerPlayAdsState.hotspotconnected
        }
    }

    fun trackEvent() {
        try {
            if (vDetails != null) {
                // The event is sent only when owner_id is non-empty and HomeFragment.setSuffix
                // returns text. A missing owner_id throws before the time stamp is cleared.
                if (!TextUtils.isEmpty(startDateTimeOnScreen)) {
                    if (!TextUtils.isEmpty(vDetails!!.getString("owner_id")) &&
                        !TextUtils.isEmpty(HomeFragment.setSuffix(vDetails))
                    ) {
                        val bundle = Bundle()
                        bundle.putString("section", requireActivity().getString(R.string.video_details))
                        bundle.putString("event_date_time", startDateTimeOnScreen)
                        bundle.putString("item_id", if (catalog_published_id != null) catalog_published_id else "")
                        bundle.putString("content_type", PlayBack_action)
                        bundle.putString("OwnerID", vDetails!!.getString("owner_id"))
                        bundle.putString("content", vDetails!!.getString("title"))
                        bundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                        bundle.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                        bundle.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                        bundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                        POPTVApplication.instance?.trackEvent("select_content", bundle)
                    }
                }
            }
            // Emptying the stamp stops a second stop from reporting the same visit. onStart sets a
            // new stamp.
            startDateTimeOnScreen = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the visit each time the screen stops being visible.
     */
    override fun onStop() {
        super.onStop()
        trackEvent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super<BaseFragment2>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request 1032 belongs to sharing, and a grant retries inForShareTitle. Request
                // 1408 belongs to the stored action, and a grant replays clickedID.
                if (requestCode == 1032) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        inForShareTitle()
                    } else if (permissions.size > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        // A denial with "don't ask again" shows the enable-permission alert. Its
                        // request code 1408 routes a later grant to the replay branch.
                        POPTVApplication.instance?.showAlertToEnablePermissionFinishActivity(
                            requireActivity(), resources.getString(R.string.alert),
                            resources.getString(R.string.storage_permission), null,
                            1408
                        )
                    }
                } else if (requestCode == 1408) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        userActionDownloadsWatch(clickedID)
                    } else if (permissions.size > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        POPTVApplication.instance?.showAlertToEnablePermissionFinishActivity(
                            requireActivity(), resources.getString(R.string.alert),
                            resources.getString(R.string.storage_permission), null,
                            1408
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the episode list to the season at position. Its season_id and titleID go into
     * params, everything in compositeDisposable is cleared (including the previous paginator
     * subscription), and subscribeForData starts again at page 1. isSwitchesTime is not read, and
     * an index beyond seasonArray throws and is printed.
     */
    fun setSeriesItems(position: Int, isSwitchesTime: Boolean) {
        if (seasonArray!!.length() > 0) {
            try {
                isSelectedSeries = position
                params.put("season_id", seasonArray!!.getJSONObject(position).getString("season_id"))
                params.put("titleID", seasonArray!!.getJSONObject(position).getString("titleID"))
                // Clearing before resubscribing stops responses for the old season from landing in
                // the new adapter.
                compositeDisposable.clear()
                binding!!.recyclerView.removeAllViews()
                subscribeForData(params, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Needs a network, a signed-in user and a subscription. From the button (false), a movie opens
     * CreateWatchParty directly. Any other type sets clickedID and scrolls to the episode list, so
     * the next episode tap (action 80) calls back here with true and that episode's JSON.
     */
    private fun initWatchParty(isGoToCreatefromEpiosde: Boolean, vDetails: JSONObject?) {
        try {
            if (GlobalMethod.isNetworkAvailable(requireContext())) {
                if (validateUsers() && checksubscription(vDetails) == true) {
                    // A series needs an episode picked first, so point the user to the episode list
                    if (!isGoToCreatefromEpiosde && !vDetails!!.getString("type").equals("movie", ignoreCase = true)) {
                        clickedID = R.id.t_watch_party
                        // Scrolls past the description plus 400 px, toward the episode list.
                        binding!!.scrolllistner.scrollTo(0, binding!!.longDesc.height + 400)
                        GlobalMethod.showCustomToastInCenter(
                            requireActivity(),
                            requireContext().getString(R.string.alert),
                            requireContext().getString(R.string.msg_select_watch_party),
                            requireContext().getString(R.string.icon_view)
                        )
                    } else {
                        val pic = ParceableIntentClass(vDetails.toString(), "0")
                        val intent = Intent(requireActivity(), CreateWatchParty::class.java)
                        intent.putExtra("catalog_published_id", catalog_published_id)
                        intent.putExtra("jsonparcedata", pic as Parcelable)
                        // Uses request code WATCH_PARTY and animates the watch-party button
                        // through the shared transition name.
                        SingleFragmentActivity.launchIntentForResult(
                            requireActivity(),
                            intent,
                            WATCH_PARTY,
                            arrayOf(
                                androidx.core.util.Pair(binding!!.tWatchParty, "com.details.transsionsview") as androidx.core.util.Pair<View, String>
                            )
                        )
                    }
                }
            } else {
                POPTVApplication.instance?.showAlert(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.ntw_error),
                    requireActivity().resources.getString(R.string.ntw_error_msg),
                    R.drawable.no_wifi_icon
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the action of a button id. onClick calls it directly, and onActivityResult and the
     * permission callback call it with the stored clickedID.
     */
    fun userActionDownloadsWatch(clickedID_: Int) {
        when (clickedID_) {

            R.id.t_watch_party -> {
                try {
                    initWatchParty(false, vDetails)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.watch_now -> {
                try {
                    Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireContext(), catalog_published_id)
                    // Playback goes ahead offline when a downloaded copy exists. Otherwise a
                    // network is needed.
                    if (Video_PLayList.size > 0 || GlobalMethod.isNetworkAvailable(requireContext())) {
                        clickWatch()
                    } else {
                        POPTVApplication.instance?.showAlert(requireContext(), requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.download_v -> {
                try {
                    if (checksubscription(vDetails) == true) {
                        Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireContext(), catalog_published_id)
                        // A title that already has downloaded parts is not downloaded again, and a
                        // watch-now toast is shown instead.
                        if (Video_PLayList.size != 0) {
                            GlobalMethod.showCustomToastInCenter(
                                requireActivity(), requireContext().getString(R.string.i_watch_now),
                                requireContext().getString(R.string.watch_now),
                                requireContext().getString(R.string.icon_view)
                            )
                        } else {

                            // A series downloads the first row of the episode list. Any other type
                            // downloads the title JSON.
                            if (PlayBackType.equals("series", true)) {
                                selectoToDownload(getSelectedEpisodeFromAdapter())
                            } else {
                                selectoToDownload(vDetails)
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.play_trailers -> {
                try {
                    if (GlobalMethod.isNetworkAvailable(requireContext())) {
                        // Uses the same trailer rule as updateSynopsis. An unusable value leaves
                        // videoUrl empty, and no trailer plays.
                        videoUrl = if (vDetails!!.has("trailers") && !TextUtils.isEmpty("trailers")) {
                            if (vDetails!!.getString("trailers").replace("null", "").length > 2) {
                                vDetails!!.getString("trailers").replace("/https", "https")
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }

                        // A relative path gets frontPath in front of the raw "trailers" value.
                        if (videoUrl!!.isNotEmpty() && !videoUrl!!.startsWith("http")) {
                            videoUrl = frontPath + vDetails!!.getString("trailers")
                        }

                        if (!TextUtils.isEmpty(videoUrl)) {
                           playTrailer(vDetails)
                        }

                    } else {
                        POPTVApplication.instance?.showAlert(
                            requireActivity(), requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }




    /**
     * Hides the dialog, sets it to null and finishes the host activity with its exit transition.
     */
    fun onBackPressed() {
        nDialog?.cancel()
        nDialog =null
        requireActivity().finishAfterTransition()
    }


    @SuppressLint("SuspiciousIndentation")
    fun onClick(v: View) {
        // Watch, download and trailer first store their id in clickedID, so the action can be
        // replayed after sign-in, PIN or permission screens. The watch-party button does not set
        // it here.
        when (v.getId()) {

            R.id.add_watch_list_lin ->                 try {

                // A guest only gets the sign-in popup, and a title without owner_id is not sent.
                if (validateUsers())
                if (vDetails.has("owner_id")) {
                    // Each tap observes the LiveData the view model returns. The toast text
                    // follows addRemoveWatchList: "1" means added, any other value means removed.
                    mTitlesViewModel.value.addRemoveWatchList(vDetails).observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            val message :String =
                                if (data.addRemoveWatchList.equals("1")) {
                                    requireContext().getString(R.string.added_watch_list)
                                } else {
                                    requireContext().getString(R.string.removed_from_watch_list)
                                }
                            val title :String =
                                if (data.addRemoveWatchList.equals("1")) {
                                    requireContext().getString(R.string.watch_list_now)
                                } else {
                                    requireContext().getString(R.string.removed_watch_list)
                                }
                            val icon_name :String = requireContext().getString(R.string.icon_view)
                                GlobalMethod.showCustomToastInCenter(requireActivity(), message, title,icon_name)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // The back arrow and the header title both close the screen.
            R.id.arrow,R.id.titles_header -> onBackPressed()
            R.id.download_v -> {
                    if(validateUsers()) {
                        clickedID =R.id.download_v
                        userActionDownloadsWatch(R.id.download_v)
                    }
            }

            R.id.play_trailers -> {
                clickedID =R.id.play_trailers
                userActionDownloadsWatch(R.id.play_trailers)
            }
            // Sharing runs without a sign-in check, through the permission and network gate in
            // inForShareTitle.
            R.id.share_video ->inForShareTitle()

            R.id.t_watch_party->initWatchParty(false, vDetails)
            R.id.watch_now -> {
                clickedID =R.id.watch_now
                userActionDownloadsWatch(R.id.watch_now)
            }

            else -> {}
        }
    }

    /**
     * Returns false for the "guest" status after replacing any open dialog with the sign-in popup.
     * Any other status counts as signed in.
     */
    private fun validateUsers(): Boolean {
        return if (mUserInfoViewModel.getUserLoginStatus().equals("guest")) {
            if(initAppDiagloue!= null) {
                initAppDiagloue?.dismiss()
            }
            initAppDiagloue = CustomeDialouge.showSinginPopUp(requireContext(),requireContext().getResources().getString(R.string.msg_signin_popup),requireContext().getResources().getString(R.string.already_subscriber))

            false
        } else {
            true
        }
    }

    /**
     * Needs write-storage permission (requested with code 1032 when missing, answered in
     * onRequestPermissionsResult) and a network. It sends an invite request named
     * "friendactivityrefferal" with code 1110, and onResponse opens the share screen from the
     * answer.
     */
    private fun inForShareTitle() {
        try {
           if(GlobalMethod.hasPermissions(requireContext(),requireActivity(),1032,GlobalMethod.WRITE_EXTERNAL_STORAGE) ) {

               if (GlobalMethod.checkNetwork()) {
                   if (!nDialog!!.isShowing) {
                       nDialog!!.show()
                   }
                   val mParameters = HashMap<String, String>()
                   mParameters["ostype"] = "android"
                   (mParameters as MutableMap<String, String?>)["season_id"] = season_id

                   mParameters["type"] = vDetails.getString("type")
                   // The request's titleID is the publish id, not the titleID field.
                   mParameters["titleID"] = vDetails.getString("catalog_publish_id")
                   mParameters["operation"] = "invite"


                   mNetworkClassHandler?.onRequest(
                       this@DetailsFragment,
                       1110,
                       "friendactivityrefferal",
                       mParameters,
                       null
                   )

                   //server based request
               } else {
                   POPTVApplication.instance?.showAlert(
                       requireContext(), requireContext().getString(R.string.ntw_error),
                       requireContext().resources.getString(R.string.ntw_error_msg),
                       R.drawable.no_wifi_icon
                   )
               }
           }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns the first row of the episode list. It falls back to vDetails when the list is empty,
     * when the adapter is the suggestions grid, or when reading the row fails.
     */
    private fun getSelectedEpisodeFromAdapter(): JSONObject {

        var items :JSONObject = vDetails
        val adapater =binding!!.recyclerView.adapter
        if(adapater!=null && adapater is ListAdapter){
            try{
                if(adapater.getJsonArrayItem().length()>0){
                    items =adapater.getJsonArrayItem().getJSONObject(0)
                }
            }catch (e:java.lang.Exception){

            }
        }
        return items

    }


    fun clickWatch() {
        try {

            // A restricted title stops here. Any PIN screen started by the check replays clickedID
            // through onActivityResult.
            isRestrcited =setRestrictiononPlayback(vDetails)
            if(!isRestrcited) {

                // A series plays the first episode row, and any other type plays the title itself.
                if (PlayBackType.equals("series", true)) {
                    WatchNow(getSelectedEpisodeFromAdapter())
                } else {
                    WatchNow(vDetails)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns null until setUpInfo has created mPlayBackActionUtils, and callers compare the
     * result with true.
     */
    fun checksubscription(vDetails: JSONObject?): Boolean? {
        return mPlayBackActionUtils?.checksubscription(vDetails,null)
    }

    fun selectoToDownload(vDetails: JSONObject?) {
        try {
            // Inside a streaming zone the dialog is hidden and downloading is refused with an
            // alert.
            if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                nDialog?.let { if(it.isShowing) it.cancel() }
                POPTVApplication.instance?.showAlert(requireContext(), resources.getString(R.string.alert), resources.getString(R.string.not_allowed_download), -1)
            } else {
                 if (vDetails != null) {
                    nDialog!!.setCancelable(true)
                    this.nDialog!!.show()
                    val singletonMethod = SingletonMethod()
                    singletonMethod.setHMap(params)

                    // Starts the download preparation with code 112 and a holder carrying params.
                    // The result returns on mHandler as code 1383 or 1384.
                    serverReponseThread =ServerReponseThread(requireActivity(), vDetails.toString(), mHandler, singletonMethod,112)
                     serverReponseThread!!.start()

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets params to titleID, catalog_publish_id and season_id from vDetails; a missing key
     * throws into the catch and nothing is requested. The API name is "catalog_info" when set,
     * otherwise "catalogdetail". The view model is asked when the server list is empty or the
     * network check passes; otherwise vDetails itself is used as the response.
     */
    private fun requestTitleDetails() {

        try {
            params.clear()
            params["titleID"] = vDetails.getString("titleID")
            params["catalog_publish_id"] = vDetails.getString("catalog_publish_id")
            params["season_id"] = vDetails.getString("season_id")
            // A new PremiereViewModel is created on each call instead of being taken from Koin.
            val viewModel = PremiereViewModel(POPTVApplication.instance!!)

            var  apikey ="catalogdetail"
            if (vDetails.has("catalog_info")&& !vDetails.isNull("catalog_info")&&!TextUtils.isEmpty(vDetails.getString("catalog_info"))) {
                apikey = vDetails.getString("catalog_info")
            }

            if(ValidateConnectionUtils.lPopTvServer.size<1 || GlobalMethod.checkNetwork()) {
                // Every value the LiveData emits goes through requestDetailsInfor and redraws the
                // screen.
                viewModel.getServerResponse(apikey, params).observe(viewLifecycleOwner) { given0 ->

                        requestDetailsInfor(given0)
                }
            }else {
                // Passing vDetails as text lets requestDetailsInfor treat it like a server answer.
                requestDetailsInfor(vDetails.toString())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A usable response with a non-null total_run_time is merged into vDetails, saved with
     * UrlUtils.getInsertUpdateLibraryHome and shown. A response without it uses the database copy
     * when that copy has one. An empty, "null" or "Unsatisfiable Request" response tries the
     * database copy, then vDetails itself, and otherwise closes the screen with a network alert.
     */
    private fun requestDetailsInfor( serverResp:String?) {
        try {
            try {
                if (!TextUtils.isEmpty(serverResp) && serverResp != "null" && !serverResp!!.contains("Unsatisfiable Request")) {
                    if (!TextUtils.isEmpty(serverResp) && serverResp.contains("total_run_time")) {
                        val object1 = JSONObject(serverResp)
                        // A JSON null total_run_time counts as missing, and a "message" then gets
                        // the generic network alert rather than the server text.
                        if (object1.has("total_run_time") && !object1.isNull("total_run_time")) {
                            val object2 = JSONObject(serverResp)
                            val iterator = object2.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                try {
                                    val subobject = object2[key]
                                    // Values are stored as their string form, so nested objects
                                    // become JSON text; that is why storeSeasons accepts "seasons"
                                    // as a String.
                                    vDetails.put(key, subobject?.toString() ?: "")
                                } catch (evv: Exception) {
                                    evv.printStackTrace()
                                }
                            }
                            UrlUtils.getInsertUpdateLibraryHome(vDetails)
                            proceedMovieInfoDisplay(vDetails!!)
                        } else if (object1.has("message") && !TextUtils.isEmpty(
                                object1.getString(
                                    "message"
                                )
                            )
                        ) {
                            POPTVApplication.instance?.showAlertFinishActivity(
                                requireActivity(), requireContext().resources.getString(R.string.alert),
                                requireContext().resources.getString(R.string.ntw_error_msg),
                                -1
                            )
                        }
                    } else {
                        val vDetailsTemp: JSONObject? =
                            ControlDBHelper.getVideoDetails(
                                requireActivity(),
                                vDetails.getString("catalog_publish_id")
                            )
                        // The database copy replaces vDetails only if it has full details. The
                        // screen is drawn either way.
                        if (vDetailsTemp != null && vDetailsTemp.has("total_run_time")) {
                            vDetails = vDetailsTemp!!

                            catalog_published_id =
                                if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
                        }
                        proceedMovieInfoDisplay(vDetails!!)
                    }
                } else {
                    val vDetailsTemp: JSONObject? =
                        ControlDBHelper.getVideoDetails(
                            requireActivity(),
                            vDetails.getString("catalog_publish_id")
                        )
                    // Without a usable response, any stored copy replaces vDetails and is drawn.
                    if (vDetailsTemp != null) {
                        vDetails = vDetailsTemp!!

                        catalog_published_id =
                            if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"

                        proceedMovieInfoDisplay(vDetails!!)
                    }
                    if (vDetailsTemp == null) {
                        // With no stored copy, vDetails itself is drawn when it already has the
                        // full details; otherwise the screen closes.
                        if (vDetails.has("total_run_time") && !vDetails.isNull("total_run_time")) {

                            UrlUtils.getInsertUpdateLibraryHome(vDetails)
                            catalog_published_id =
                                if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
                            proceedMovieInfoDisplay(vDetails!!)
                        } else {
                            POPTVApplication.instance?.showAlertFinishActivity(
                                requireActivity(),requireContext().resources.getString(R.string.ntw_error),
                                requireContext().resources.getString(R.string.ntw_error_msg),
                                R.drawable.no_wifi_icon
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
           // The dialog is hidden after every outcome, including failures.
           nDialog?.let { if(it.isShowing)nDialog!!.cancel() }
        }
    }


    override fun onResume() {
        super.onResume()
        if(binding!=null ){
            // Returning with the watch-party hint still pending scrolls back to the top and clears
            // clickedID, so a later episode tap plays instead of opening a watch party.
            if( clickedID == R.id.t_watch_party) {
                binding!!.scrolllistner.smoothScrollTo(0, 0)
                clickedID =-1
            }
        }

    }

    /**
     * Listens to the playlist download started by downloadIfMainFileIsnotDownloaded. Progress is
     * ignored.
     */
    inner class M3U8DownloadStatusListenerV1() : DownloadStatusListenerV1 {
        @Synchronized override fun onDownloadComplete(request: DownloadRequest) {
           try{
               // The download context holds the local playlist path, which is passed to the
               // player.
               PlayTheVideo(request.downloadContext.toString(), false)
            }catch (e : Exception){
               e.printStackTrace()
           }
        }

        /**
         * Any failure shows the key_is_missing alert, whatever the error code.
         */
        override fun onDownloadFailed(request: DownloadRequest, errorCode: Int, errorMessage: String) {
                POPTVApplication.instance?.showAlert(requireActivity(),
                    resources.getString(R.string.alert),
                    resources.getString(R.string.key_is_missing), -1)
        }

        override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long,
            progressd: Int
        ){}
    }

    /**
     * Callback from NetworkClassHandler. A null or "Unsatisfiable Request" response hides the
     * dialog. For code 1110, a JSON answer with "key" opens ShareContent with the response, the
     * poster tag or the default share banner, the header title and catalog_published_id.
     */
    override fun onResponse(serverResponse: String?, requestCode: Int, returnParams: HashMap<String, String>) {
        GlobalMethod.write("RESPONSE $serverResponse , $requestCode , $returnParams")
        try {
                if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
                     requireActivity().runOnUiThread {
                         nDialog?.let { if (it.isShowing) it.cancel() }
                    }
                }
                if (requestCode == 1110) {
                    try {
                         // The work is moved to the UI thread, since this callback may arrive on
                         // another thread and it touches views and the dialog.
                         requireActivity().runOnUiThread {
                            var jsonObj: JSONObject? = null
                            try {
                                nDialog?.let { if (it.isShowing) it.cancel() }
                                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                                    jsonObj = JSONObject(serverResponse)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                jsonObj = null
                            }
                            if (jsonObj != null && jsonObj!!.has("key")) {
                                val intent = Intent(requireContext(), ShareContent::class.java)
                                intent.putExtra("message_info", jsonObj.toString())
                                // Uses the poster URL that setInItPlayerParams stored in the share
                                // button's tag. Without one, it uses the default share banner
                                // under GET_VIDEO_PARENTURL.
                                val s = (
                                    if (binding!!.shareVideo.tag != null) binding!!.shareVideo.tag.toString()
                                     else POPTVApplication.GET_VIDEO_PARENTURL +
                                            "/GBL/metadata/posters/POPTV_sharebanner.jpg"
                                    )
                                intent.putExtra("image_url", s)
                                intent.putExtra("section", "movie_share")
                                intent.putExtra("title", binding!!.titles.text.toString())
                                intent.putExtra("catalog_published_id", catalog_published_id)
                                SingleFragmentActivity.launchIntentForResult(
                                    requireActivity(), intent, 2121,
                                    arrayOf(
                                        androidx.core.util.Pair(binding!!.shareVideo, "com.details.transsionsview")
                                    )
                                )
                            }
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * mHandler calls this with code 1383 after the download thread reports. It clears the stream's
     * entries in mSingletonMethod and manage_percentage_download, refreshes the tapped row, posts
     * an update to the holder, registers a fresh holder when needed and logs a select_content
     * event. The finally part hides the dialog, broadcasts SCAN_WIFIVIEW and then prompts about
     * mobile data or restarts downloads.
     */
    fun initiateDownload_Confirmation(jsonObject: JSONObject) {
        try {
            val jsonObject_streams = ValidateConnectionUtils.getPlabackStreamUrl(
                jsonObject,
                "download"
            )
            var CATALOG_ID: String
            if (jsonObject_streams.has("catalog_id"))
                CATALOG_ID = jsonObject_streams.getString("catalog_id") else CATALOG_ID = "0"
            // Stale entries for this stream id are removed, so progress tracking starts over.
            if (POPTVApplication.mSingletonMethod.containsKey(CATALOG_ID)) {
                POPTVApplication.mSingletonMethod.remove(CATALOG_ID)
            }
            if (POPTVApplication.manage_percentage_download.containsKey(CATALOG_ID)) {
                POPTVApplication.manage_percentage_download.remove(CATALOG_ID)
            }

            isClickedForDownload = true
            POPTVApplication.Companion.isInBackground = false
            val adapter = binding!!.recyclerView.adapter
            if (adapter != null && adapter is ListAdapter) {
                val listAdapter = adapter
                if (listAdapter.itemCount > 0) {
                    if (mEpisodeMethod != null) {
                        // Redraws the row of the tapped episode, or row 0 when no holder is known.
                        listAdapter.notifilist(mEpisodeMethod!!.getPosition())
                    } else {
                        listAdapter.notifilist(0)
                    }
                }
            }
            // Runs before any replacement below, so the message goes to the holder from the
            // episode tap.
            update()

            // When no holder is known for CATALOG_ID, a fresh one is registered with no handler,
            // no view holder, position 0 and the title's type.
            if (mEpisodeMethod == null ||
                !POPTVApplication.mSingletonMethod.containsKey(CATALOG_ID)
            ) {
                mEpisodeMethod = SingletonMethod()
                mEpisodeMethod!!.handler = null
                mEpisodeMethod!!.viewHandler = null
                mEpisodeMethod!!.fileType = PlayBackType
                mEpisodeMethod!!.position = 0
                POPTVApplication.mSingletonMethod.put(CATALOG_ID, mEpisodeMethod!!)
            }


            if (jsonObject.has("owner_id")) {
                val bundle = Bundle()
                bundle.putString(
                    "section",
                    requireContext().getString(R.string.download)
                )
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                // The analytics item is the title's publish id, even for an episode download.
                bundle.putString("item_id", catalog_published_id ?: "")
                bundle.putString("content_type", jsonObject.getString("type"))
                bundle.putString("OwnerID", jsonObject.getString("owner_id"))
                bundle.putString(
                    "content",
                    HomeFragment.setSuffix(jsonObject)
                )

                bundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                bundle.putString(
                    "actor",
                    ControlDBHelper.getTypedValues(vDetails, "actor_name")
                )
                bundle.putString(
                    "director",
                    ControlDBHelper.getTypedValues(vDetails, "director_name")
                )

                bundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", bundle)
            }

        }catch (e : Exception){
            e.printStackTrace()
        }
        finally {
            nDialog?.let { if (it.isShowing) it.cancel() }
            val intent = Intent().setAction("android.poptv.action.SCAN_WIFIVIEW")
            requireActivity().sendBroadcast(intent)
            try {
                // Without Wi-Fi and with mobile-data downloads turned off, the user is asked
                // first. Otherwise downloads restart and a toast request is broadcast.
                if (!NetworkState.isWifiConnected(false) &&
                    !NetworkState.isDownloadsActiveInMobileData
                ) {
                        initAppDiagloue = GlobalMethod.showAlertMobileDataUsage(
                            requireContext(),
                            -1,
                            requireContext().resources.getString(R.string.dwnld_title),
                            requireContext().resources.getString(R.string.title_mark_offline)
                        )

                } else {
                    GlobalMethod.reInitiateDownload(requireContext())
                    // The keys are added to the passed JSON itself before it is sent as
                    // message_json.
                    jsonObject.put("toast_type", "1")
                    jsonObject.put("local_msg", resources.getString(R.string.dwn_msg))
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "show_custom_toast")
                    intent.putExtra("title", resources.getString(R.string.dwnld_title))
                    intent.putExtra("message_json", jsonObject.toString())
                    requireActivity().sendBroadcast(intent)
                }
            } catch (arg2: Exception) {
                arg2.printStackTrace()
            }
        }


    }

    /**
     * Posts message 5139 carrying the holder to the holder's own handler. Nothing is sent while no
     * holder is stored.
     */
    fun update(){
        val mMethod = mEpisodeMethod
        if (mMethod != null){
            val m = mMethod.handler.obtainMessage(5139, mMethod)
            m.sendToTarget()
        }
    }
}

/**
 * The swipe helper of a title's episode list, for DetailsFragment and KidsDetailsFragment: a left swipe on an
 * episode with downloaded parts shows its delete action.
 */
internal fun episodeSwipeHelper(fragment: Fragment, list: () -> RecyclerView): ItemTouchHelper =
    //to catch when the movie is swiped in recycler view
    ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    ) {

        //show half line view with delete icon to enable delete action
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            try {
                // The adapter is looked up on each call. Without one the method returns. Any other
                // adapter type makes the cast throw, and the catch skips drawing.
                val adapter = list().adapter as ListAdapter?
                    ?: return
                if (actionState === ItemTouchHelper.ACTION_STATE_SWIPE) {
                    GlobalMethod.write("DX--" + dX + "---dY---" + dY + "--actionState-" + actionState + "=---isCurrentlyActive--" + isCurrentlyActive)

                    // Get RecyclerView item from the ViewHolder
                    val itemView: View = viewHolder.itemView
                    // The drawn area sits at the right end of the row and is a third as wide as
                    // the swipe: dX = -300 gives a 100 px area.
                    val background = RectF(
                        itemView.right + dX / 3,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    )
                    val inflater =
                        fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The action view is inflated again on every drawn frame.
                    val swipeView: View = inflater.inflate(R.layout.view_swipe_action, null)
                    val action_line: LinearLayout = swipeView.findViewById(R.id.action_line)
                    action_line.setClickable(true)
                    val swiped_posision: ArrayList<String?>? = adapter.swiped_posision
                    // Rows already recorded in swiped_posision hide the action line.
                    if (swiped_posision != null && swiped_posision.contains(viewHolder.bindingAdapterPosition.toString())) {
                        action_line.setVisibility(View.GONE)
                    } else {
                        action_line.setVisibility(View.VISIBLE)
                    }
                    val `object` = adapter.getItem(viewHolder.bindingAdapterPosition)
                    if (`object` != null) {
                        var catalog_publish_id = "0"
                        if (`object`.has("catalog_publish_id")) catalog_publish_id =
                            `object`.getString("catalog_publish_id")
                        val visual = swipeView.findViewById<View>(R.id.visual) as TextView
                        val mute_unmute = swipeView.findViewById<View>(R.id.mute_unmute) as TextView
                        val list = ControlDBHelper.getFilmPartList(
                            fragment.requireContext(),
                            catalog_publish_id
                        )
                        // Only rows with downloaded parts draw the delete view and pass the
                        // movement on. Other rows neither draw nor move.
                        if (list.size > 0) {
                            visual.setTypeface(GlobalMethod.fontawesome(fragment.requireContext()))
                            visual.setText(fragment.requireContext().getResources().getString(R.string.trash_io))
                            mute_unmute.setText(fragment.requireContext().getResources().getString(R.string.i_delete))
                            // Call measure and layout to give the view the same width and height as the RecyclerView
                            swipeView.measure(
                                View.MeasureSpec.getSize(swipeView.measuredWidth),
                                View.MeasureSpec.getSize(swipeView.measuredHeight)
                            )
                            // The view is laid out to the size of the drawn area before it is
                            // painted.
                            swipeView.layout(
                                0,
                                0,
                                Math.round(background.width()),
                                Math.round(background.height())
                            )
                            c.save()
                            // Translate the canvas to the corner of the swiped item and draw the view
                            c.translate(background.left, background.top)
                            swipeView.draw(c)
                            // The row moves by dX / 3.3, slightly less than the revealed area: dX
                            // = -300 moves it about 91 px.
                            super.onChildDraw(
                                c,
                                recyclerView,
                                viewHolder,
                                dX / 3.3f,
                                dY,
                                actionState,
                                isCurrentlyActive
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Use this for up-and-down moves - not needed for a delete.
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // This is called when the item is completely swiped away.
            try {
                val adapter = list().adapter as ListAdapter?
                    ?: return
                val swiped_posision: ArrayList<String?>? = adapter.swiped_posision
                // A left swipe records the position when the row has downloaded parts, and any
                // other direction removes it. The row is redrawn in both cases.
                if (direction === ItemTouchHelper.LEFT) {
                    // left swipe: remember the position when the title has downloaded parts
                    run {
                        val `object` = adapter.getItem(viewHolder.bindingAdapterPosition)
                        if (`object` != null) {
                            var catalog_publish_id = "0"
                            if (`object`.has("catalog_publish_id")) catalog_publish_id =
                                `object`.getString("catalog_publish_id")
                            val list = ControlDBHelper.getFilmPartList(
                                fragment.requireContext(),
                                catalog_publish_id
                            )
                            if (list.size > 0) {
                                // Positions are stored as strings, so "3" is recorded only once.
                                if (!swiped_posision!!.contains("" + viewHolder.bindingAdapterPosition)) {
                                    swiped_posision.add("" + viewHolder.bindingAdapterPosition)
                                }
                            }
                            adapter.notifilist(viewHolder.bindingAdapterPosition)
                        }
                    }
                } else {
                    if (swiped_posision != null) {
                        if (swiped_posision.contains("" + viewHolder.bindingAdapterPosition)) {
                            swiped_posision.remove("" + viewHolder.bindingAdapterPosition)
                        }
                    }
                    // The row is redrawn so that it returns into view without the action.
                    adapter.notifilist(viewHolder.bindingAdapterPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })
